/*
 * Client screen for the disguise menu: a slot panel, optional light sliders, an optional back
 * button and any registered extra widgets, over the player inventory. The constructor sizes the
 * panel from whether the menu shows light. Init restores a cursor saved within the last two
 * seconds, adds the widgets and enables the sliders only if the host lets the local player change
 * light. The host block entity is looked up again from the client level at the menu's position on
 * each use, so a missing or replaced block entity gives an empty result. Releasing a slider and
 * pressing back each send a packet to the server carrying the menu position.
 */
package pellaren.omlib.client.screen;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_5244;

import pellaren.omlib.camo.CamoHost;
import pellaren.omlib.client.compat.ClientCompat;
import pellaren.omlib.client.compat.ClientNetworkCompat;
import pellaren.omlib.core.camo.CamoLight;
import pellaren.omlib.menu.CamoMenu;
import pellaren.omlib.network.CamoPackets;
import pellaren.omlib.network.OMLibPackets;

/**
 * The disguise slot menu: a small slot panel (with optional light sliders, and a back button when
 * the host has a parent menu) over the player inventory. Mods add widgets per host via
 * {@link CamoScreenExtras}.
 */
@Environment(EnvType.CLIENT)
public class CamoScreen extends class_465<CamoMenu> {

    /**
     * Panel width in pixels, also used to right-align the back button: 176 - 8 - 50 = 118 leaves
     * an 8px margin after a 50px button.
     */
    private static final int WIDTH = 176;
    /**
     * Each slot background starts one pixel above and left of the slot position, so this 18px
     * square frames a 16px item.
     */
    private static final int SLOT_SIZE = 18;

    // Panel palette.
    private static final int PANEL = 0xFF585858;
    private static final int PANEL_LIGHT = 0xFF767676;
    private static final int PANEL_SHADOW = 0xFF323232;
    /**
     * SLOT fills the square, SLOT_SHADOW darkens the top and left edges and SLOT_LIGHT brightens
     * the bottom and right edges, which makes the slot look sunken.
     */
    private static final int SLOT = 0xFF464646;
    private static final int SLOT_SHADOW = 0xFF232323;
    private static final int SLOT_LIGHT = 0xFF9A9A9A;
    private static final int LABEL_COLOR = 0xFF000000;

    /**
     * Sliders sit at panel x + 8, so 160px wide ends 8px before the right edge of the 176px panel.
     */
    private static final int SLIDER_WIDTH = 160;
    /**
     * Offsets from the panel top. They are only used when the menu shows light.
     */
    private static final int SLIDER_VALUE_Y = 48;
    private static final int SLIDER_OPACITY_Y = 72;

    /**
     * Both stay null unless init ran with showsLight. sendLight reads both, and it is only reached
     * from their own callbacks.
     */
    private LightSlider valueSlider;
    private LightSlider opacitySlider;

    public CamoScreen(CamoMenu menu, class_1661 inv, class_2561 title) {
        super(menu, inv, title);
        this.field_2792 = WIDTH;
        // Height and inventory label row come from CamoMenu so they match its slot layout; the
        // label sits 11px above the inventory top.
        this.field_2779 = CamoMenu.imageHeight(menu.showsLight());
        this.field_25270 = CamoMenu.inventoryTop(menu.showsLight()) - 11;
    }

    // Looks up the host block entity at the menu's position on each use.
    private Optional<CamoHost> host() {
        // Without a client or a level there is no host to find.
        if (field_22787 == null || field_22787.field_1687 == null) {
            return Optional.empty();
        }
        return field_22787.field_1687.method_8321(this.field_2797.getPos()) instanceof CamoHost host
                ? Optional.of(host) : Optional.empty();
    }

    @Override
    public void method_25432() {
        // Saved before closing so a screen that opens within two seconds can put the pointer back
        // via restoreCursor.
        ClientCompat.rememberCursor();
        super.method_25432();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Consumes the saved cursor: it moves the pointer only if it was remembered within two
        // seconds, and clears the saved time either way.
        ClientCompat.restoreCursor();
        Optional<CamoHost> host = host();
        if (this.field_2797.showsLight()) {
            // With no host, the sliders start from CamoLight.DEFAULT.
            CamoLight light = host.map(CamoHost::getLight).orElse(CamoLight.DEFAULT);
            // The sliders stay visible but inactive unless the host exists, a local player exists
            // and the host allows that player to change light.
            boolean editable = host.isPresent() && field_22787 != null && field_22787.field_1724 != null
                    && host.get().canChangeLight(field_22787.field_1724);

            // Both sliders share sendLight, so releasing either one sends both current levels
            // together.
            valueSlider = this.method_37063(new LightSlider(this.field_2776 + 8, this.field_2800 + SLIDER_VALUE_Y,
                    ScreenTexts.gui("light_value"), light.value(), this::sendLight));
            opacitySlider = this.method_37063(new LightSlider(this.field_2776 + 8, this.field_2800 + SLIDER_OPACITY_Y,
                    ScreenTexts.gui("light_opacity"), light.opacity(), this::sendLight));
            valueSlider.field_22763 = editable;
            opacitySlider.field_22763 = editable;
        }
        // The back button is 50x20 at panel offset (118, 21).
        if (host.map(CamoHost::hasParentMenu).orElse(false)) {
            this.method_37063(class_4185.method_46430(ScreenTexts.gui("back"), b -> back())
                    .method_46434(this.field_2776 + WIDTH - 8 - 50, this.field_2800 + 22 - 1, 50, 20)
                    .method_46431());
        }
        // Extra widgets registered for this host.
        host.ifPresent(h -> CamoScreenExtras.addWidgets(h, this.field_2797.getPos(), this.field_2776, this.field_2800, WIDTH,
                w -> this.method_37063(w)));
    }

    private void sendLight() {
        // Sends value and opacity as levels 0..15, rounded from the slider positions.
        ClientNetworkCompat.sendToServer(OMLibPackets.CAMO_LIGHT,
                new CamoPackets.SetLight(this.field_2797.getPos(), valueSlider.level(), opacitySlider.level()));
    }

    private void back() {
        ClientNetworkCompat.sendToServer(OMLibPackets.CAMO_BACK, new CamoPackets.Back(this.field_2797.getPos()));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // This hook draws nothing; the panel itself is painted in method_2389.
        ClientCompat.renderContainerBackground(this, graphics, mouseX, mouseY, partialTick);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        method_2380(graphics, mouseX, mouseY);
        class_1735 slot = this.field_2787;
        // Only the phantom disguise slot gets the hint, and only while it is empty.
        if (slot != null && slot.field_7874 == CamoMenu.PHANTOM_SLOT && !slot.method_7681()) {
            // Host-specific hint for the empty disguise slot; the generic hint otherwise.
            class_2561 hint = host()
                    .map(h -> h.disguiseRules().slotHint())
                    .orElse(class_2561.method_43471("tooltip.omlib.camouflage_slot"));
            ClientCompat.renderTooltip(graphics, this.field_22793, hint, mouseX, mouseY);
        }
    }

    /** Title, inventory and disguise-slot labels. */
    @Override
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        // The inventory label's y was set in the constructor from the menu layout.
        graphics.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, LABEL_COLOR, false);
        graphics.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, LABEL_COLOR, false);
        // Drawn at fixed panel-relative coordinates (8, 27).
        graphics.method_51439(this.field_22793, ScreenTexts.gui("disguise").method_27693(":"), 8, 27, LABEL_COLOR, false);
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        // right and bottom are the exclusive panel edges used by every fill below.
        int right = this.field_2776 + this.field_2792;
        int bottom = this.field_2800 + this.field_2779;
        // Panel body with a lit top/left edge and a shadowed bottom/right edge.
        graphics.method_25294(this.field_2776, this.field_2800, right, bottom, LABEL_COLOR);
        // Overdraws the black fill inset by one pixel, leaving a 1px black outline.
        graphics.method_25294(this.field_2776 + 1, this.field_2800 + 1, right - 1, bottom - 1, PANEL);
        graphics.method_25294(this.field_2776 + 1, this.field_2800 + 1, right - 1, this.field_2800 + 2, PANEL_LIGHT);
        graphics.method_25294(this.field_2776 + 1, this.field_2800 + 1, this.field_2776 + 2, bottom - 1, PANEL_LIGHT);
        // The shadow edges start at +2 so they don't cover the corner pixel where the two light
        // edges meet.
        graphics.method_25294(right - 2, this.field_2800 + 2, right - 1, bottom - 1, PANEL_SHADOW);
        graphics.method_25294(this.field_2776 + 2, bottom - 2, right - 1, bottom - 1, PANEL_SHADOW);
        // Slot backgrounds in the usual 3D border style.
        for (class_1735 slot : this.field_2797.field_7761) {
            // The -1 offsets make the 18px frame surround the slot's item area.
            slotBackground(graphics, this.field_2776 + slot.field_7873 - 1, this.field_2800 + slot.field_7872 - 1);
        }
    }

    private static void slotBackground(class_332 graphics, int x, int y) {
        graphics.method_25294(x, y, x + SLOT_SIZE, y + SLOT_SIZE, SLOT);
        graphics.method_25294(x, y, x + SLOT_SIZE - 1, y + 1, SLOT_SHADOW);
        graphics.method_25294(x, y, x + 1, y + SLOT_SIZE - 1, SLOT_SHADOW);
        // The light strips reach the far corner pixel, while the shadow strips stop one pixel
        // short of it.
        graphics.method_25294(x + 1, y + SLOT_SIZE - 1, x + SLOT_SIZE, y + SLOT_SIZE, SLOT_LIGHT);
        graphics.method_25294(x + SLOT_SIZE - 1, y + 1, x + SLOT_SIZE, y + SLOT_SIZE, SLOT_LIGHT);
    }

    // --- value sliders ---------------------------------------------------------------------

    /** A slider over the light range 0..15; reports via callback on release. */
    @Environment(EnvType.CLIENT)
    private static final class LightSlider extends class_357 {

        private final class_2561 label;
        private final Runnable onChange;

        private LightSlider(int x, int y, class_2561 label, int initial, Runnable onChange) {
            // The 0..15 level maps to the slider's 0..1 position, e.g. 15 gives 1.0 and 7 about
            // 0.467. The message passed here is replaced by method_25346 right after.
            super(x, y, SLIDER_WIDTH, 20,
                    class_5244.field_39003, initial / 15.0);
            this.label = label;
            this.onChange = onChange;
            method_25346();
        }

        int level() {
            // Rounds the position to the nearest level: 0.5 * 15 = 7.5 rounds to 8. The clamp
            // keeps the result in range.
            return CamoLight.clamp((int) Math.round(field_22753 * 15.0));
        }

        @Override
        protected void method_25346() {
            // Shows the label followed by ": " and the current level, e.g. ": 8".
            method_25355(label.method_27661().method_27693(": " + level()));
        }

        @Override
        protected void method_25344() {
            // Snaps the raw position to one of 16 steps, so level() and the stored position always
            // agree.
            field_22753 = level() / 15.0;
        }

        @Override
        public void method_25357(class_11909 input) {
            super.method_25357(input);
            // Runs after release only, so a drag sends one packet rather than one per movement.
            onChange.run();
        }
    }
}
