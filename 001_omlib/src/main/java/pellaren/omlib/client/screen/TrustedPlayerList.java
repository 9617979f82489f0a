/*
 * Shows a vertically scrollable, clickable list of trusted players inside a fixed rectangle.
 * setEntries replaces the contents, keeps the selection only if its UUID is still present, and
 * clamps the scroll offset. Scrolling moves the view one row per wheel step, a click maps its Y to
 * an entry, and rendering draws only the rows in view. Each row shows the player's name followed
 * by an access-level label from levelNamer, which the owning screen can swap.
 */
package pellaren.omlib.client.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6381;
import net.minecraft.class_6382;

import pellaren.omlib.core.security.AccessLevel;
import pellaren.omlib.core.security.TrustedPlayer;

/**
 * Scrollable list of trusted players. Access level labels come from a replaceable namer so hosts
 * can relabel them ("trusted" for a simple profile).
 */
@Environment(EnvType.CLIENT)
public class TrustedPlayerList extends class_339 {

    /**
     * Row pitch used by hit-testing, row layout and the visible-row count; changing it moves all
     * three together.
     */
    private static final int ROW_HEIGHT = 12;
    private static final int PADDING = 3;

    private final List<TrustedPlayer> entries = new ArrayList<>();
    /**
     * The selection is held as a UUID rather than an index, so it follows the same player when
     * setEntries reorders the list.
     */
    private UUID selected;
    private int scrollRows;
    /**
     * Default labels; TrustedPlayersScreen replaces this with its host-aware namer right after
     * creating the list.
     */
    private Function<AccessLevel, class_2561> levelNamer = TrustedPlayersScreen::levelName;

    public TrustedPlayerList(int x, int y, int width, int height) {
        super(x, y, width, height, class_2561.method_43473());
    }

    /** @param levelNamer maps an access level to the label shown after each entry */
    public void setLevelNamer(Function<AccessLevel, class_2561> levelNamer) {
        this.levelNamer = levelNamer;
    }

    public void setEntries(List<TrustedPlayer> players) {
        entries.clear();
        entries.addAll(players);
        // A selected player who is missing from the new entries is dropped, so getSelected then
        // returns empty.
        if (selected != null && entries.stream().noneMatch(entry -> entry.getUuid().equals(selected))) {
            selected = null;
        }
        // Clamps after the list shrinks: with 17 visible rows, going from 25 entries at offset 8
        // to 20 entries gives min(8, 3) = 3.
        scrollRows = Math.max(0, Math.min(scrollRows, maxScroll()));
    }

    public Optional<TrustedPlayer> getSelected() {
        return entries.stream().filter(entry -> entry.getUuid().equals(selected)).findFirst();
    }

    private int visibleRows() {
        // field_22759 acts as the height here: a height of 212 gives (212 - 6) / 12 = 17 rows.
        return (this.field_22759 - PADDING * 2) / ROW_HEIGHT;
    }

    private int maxScroll() {
        // 20 entries in 17 rows allow offsets 0 to 3; a list that fits in view gives 0.
        return Math.max(0, entries.size() - visibleRows());
    }

    public boolean scroll(double mouseX, double mouseY, double delta) {
        if (!method_25405(mouseX, mouseY)) {
            return false;
        }
        // Only the sign of delta counts, so one step moves exactly one row; a positive delta moves
        // toward the top.
        scrollRows = Math.max(0, Math.min(maxScroll(), scrollRows - (int) Math.signum(delta)));
        return true;
    }

    @Override
    public void method_25348(class_11909 event, boolean doubleClick) {
        select(event.comp_4799());
    }

    private void select(double mouseY) {
        // The int cast truncates toward zero, so clicks within the top padding (e.g. -2 / 12) map
        // to row 0, not -1. Otherwise 25 px below the padding at offset 1 gives 25 / 12 = 2, + 1 =
        // row 3.
        int row = (int) ((mouseY - method_46427() - PADDING) / ROW_HEIGHT) + scrollRows;
        // A click below the last entry clears the selection.
        selected = (row >= 0 && row < entries.size()) ? entries.get(row).getUuid() : null;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        class_327 font = class_310.method_1551().field_1772;
        // Drawing is limited to the widget's bounds until the closing call after the loop.
        graphics.method_44379(method_46426(), method_46427(), method_46426() + this.field_22758, method_46427() + this.field_22759);
        // Fewer rows are drawn when the entries run out before the view does.
        int rows = Math.min(visibleRows(), entries.size() - scrollRows);
        for (int i = 0; i < rows; i++) {
            TrustedPlayer entry = entries.get(scrollRows + i);
            int rowY = method_46427() + PADDING + i * ROW_HEIGHT;

            if (entry.getUuid().equals(selected)) {
                // The highlight runs from one pixel above the row to one pixel above the next row,
                // inset one pixel on each side.
                graphics.method_25294(method_46426() + 1, rowY - 1, method_46426() + this.field_22758 - 1, rowY + ROW_HEIGHT - 1, 0x80FFFFFF);
            }

            class_2561 text = class_2561.method_43470(entry.getName() + ", ").method_10852(levelNamer.apply(entry.getAccessLevel()));
            graphics.method_51439(font, text, method_46426() + PADDING + 2, rowY + 1, 0xFFFFFFFF, false);
        }
        graphics.method_44380();
    }

    @Override
    protected void method_47399(class_6382 output) {
        // Narration gives the selected player's name and nothing when there is no selection.
        getSelected().ifPresent(entry -> output.method_37034(class_6381.field_33788, class_2561.method_43470(entry.getName())));
    }
}
