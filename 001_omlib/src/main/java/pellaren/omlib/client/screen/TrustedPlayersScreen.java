/*
 * Provides the trusted-players panel for the trust host block entity at a fixed position. Each
 * query looks up that host again in the client world, and each tick reloads the list from the
 * host's trust manager. Add, remove and access-level buttons send packets carrying the position
 * and never change local state, so results show up only after the next refresh. The screen closes
 * itself on any tick where the current player is not an admin of the host. On a simple profile,
 * where OPEN_GUI is not allowed, NONE is shown as "trusted".
 */
package pellaren.omlib.client.screen;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_7919;

import pellaren.omlib.OMLib;
import pellaren.omlib.client.compat.ClientCompat;
import pellaren.omlib.client.compat.ClientNetworkCompat;
import pellaren.omlib.client.compat.CompatScreen;
import pellaren.omlib.core.security.AccessLevel;
import pellaren.omlib.core.security.TrustedPlayer;
import pellaren.omlib.network.OMLibPackets;
import pellaren.omlib.network.TrustPackets;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.omlib.security.TrustHost;

import org.lwjgl.glfw.GLFW;

/**
 * Shared "Trusted Players" GUI: a scrollable player list with add/remove and +/- access-level
 * buttons, usable from any trust host.
 */
@Environment(EnvType.CLIENT)
public class TrustedPlayersScreen extends CompatScreen {

    /**
     * The panel is a 256 by 256 texture centred on screen; child widgets are placed by offsets
     * from its corner.
     */
    private static final class_2960 TEXTURE = OMLib.id("textures/gui/trusted_players.png");
    private static final int WIDTH = 256;
    private static final int HEIGHT = 256;

    /**
     * Identifies the host block; every packet sent from here includes it.
     */
    private final class_2338 pos;
    private final Runnable onBack;

    private int left;
    private int top;
    private class_342 nameField;
    private TrustedPlayerList list;

    public TrustedPlayersScreen(class_2338 pos, Runnable onBack) {
        super(class_2561.method_43471("gui.omlib.trusted_players"));
        this.pos = pos;
        this.onBack = onBack;
    }

    static class_2561 levelName(AccessLevel level) {
        return class_2561.method_43471("gui.omlib.access_level." + level.getSerializedName());
    }

    private Optional<TrustHost> host() {
        // Without a client or world there is no host, so the list is not refreshed and isAdmin is
        // false.
        if (this.field_22787 == null || this.field_22787.field_1687 == null) {
            return Optional.empty();
        }
        // Only a block entity at pos that implements TrustHost counts; anything else behaves like
        // a missing host.
        return this.field_22787.field_1687.method_8321(pos) instanceof TrustHost host ? Optional.of(host) : Optional.empty();
    }

    private boolean isSimpleProfile() {
        // A missing host reads as not simple, so the default labels are used.
        return host().map(host -> !host.getTrustManager().getProfile().allows(AccessLevel.OPEN_GUI)).orElse(false);
    }

    /**
     * On a simple profile the lowest access level is shown as "trusted" instead of "none".
     */
    private class_2561 levelNameForHost(AccessLevel level) {
        return isSimpleProfile() && level == AccessLevel.NONE ? class_2561.method_43471("gui.omlib.access_level.trusted") : levelName(level);
    }

    private boolean isAdmin() {
        // False when there is no player or host, which makes the tick close the screen.
        return this.field_22787 != null && this.field_22787.field_1724 != null
                && host().map(host -> host.getTrustManager().isAdmin(PlayerAdapter.info(this.field_22787.field_1724))).orElse(false);
    }

    @Override
    public void method_25432() {
        // The cursor is remembered while the screen is removed, and restored at the start of
        // method_25426.
        ClientCompat.rememberCursor();
        super.method_25432();
    }

    @Override
    protected void method_25426() {
        ClientCompat.restoreCursor();
        // Centring example: a width of 480 gives left = (480 - 256) / 2 = 112.
        left = (this.field_22789 - WIDTH) / 2;
        top = (this.field_22790 - HEIGHT) / 2;

        // 246 by 212 gives the list 17 visible rows of 12 px.
        list = method_37063(new TrustedPlayerList(left + 5, top + 5, 246, 212));
        // The namer looks up the host every time it is called, so labels follow profile changes
        // without rebuilding the list.
        list.setLevelNamer(this::levelNameForHost);

        nameField = method_37063(new class_342(this.field_22793, left + 11, top + 231, 100, 18, class_2561.method_43471("gui.omlib.add_trusted_player")));
        nameField.method_1880(16);
        nameField.method_47400(tooltip("tp_text_field"));

        method_37063(class_4185.method_46430(class_2561.method_43470("+"), button -> addPlayer())
                .method_46434(left + 114, top + 230, 33, 20).method_46436(tooltip("add_trusted_player")).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("-"), button -> removeSelected())
                .method_46434(left + 148, top + 230, 33, 20).method_46436(tooltip("remove_trusted_player")).method_46431());

        // These change the selected player's access level
        method_37063(class_4185.method_46430(class_2561.method_43470("-"), button -> changeSelected(-1))
                .method_46434(left + 185, top + 230, 23, 20).method_46436(tooltip("tp_decrease_access")).method_46431());
        // Access changes go as a delta of -1 or +1; the server decides the resulting level.
        method_37063(class_4185.method_46430(class_2561.method_43470("+"), button -> changeSelected(1))
                .method_46434(left + 226, top + 230, 23, 20).method_46436(tooltip("tp_increase_access")).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43471("gui.omlib.back"), button -> back())
                .method_46434(left + WIDTH + 5, top + 10, 80, 20).method_46431());

        // Filling the list here means it is populated before the first tick refresh.
        refreshList();
    }

    private static class_7919 tooltip(String key) {
        return class_7919.method_47407(class_2561.method_43471("tooltip.omlib." + key));
    }

    private void refreshList() {
        host().ifPresent(host -> list.setEntries(host.getTrustManager().getTrustedPlayers()));
    }

    private void back() {
        onBack.run();
    }

    private void addPlayer() {
        // Surrounding spaces are removed and a blank entry sends nothing.
        String name = nameField.method_1882().trim();
        if (name.isEmpty()) {
            return;
        }
        ClientNetworkCompat.sendToServer(OMLibPackets.ADD_TRUSTED_PLAYER, new TrustPackets.Add(pos, name));
        // The field is cleared as soon as the packet is sent, whether or not the server accepts
        // the name.
        nameField.method_1852("");
    }

    private void removeSelected() {
        // With no selection nothing is sent.
        list.getSelected().ifPresent(entry -> ClientNetworkCompat.sendToServer(OMLibPackets.REMOVE_TRUSTED_PLAYER, new TrustPackets.Remove(pos, entry.getUuid())));
    }

    private void changeSelected(int delta) {
        list.getSelected().ifPresent(entry -> ClientNetworkCompat.sendToServer(OMLibPackets.CHANGE_ACCESS_LEVEL, new TrustPackets.ChangeAccess(pos, entry.getUuid(), delta)));
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // Close the screen once the player is no longer an admin of the host
        if (!isAdmin()) {
            this.method_25419();
            return;
        }
        refreshList();
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // Enter is handled before the default key handling, and only when the name field has
        // focus.
        return addOnEnter(event.comp_4795()) || super.method_25404(event);
    }

    private boolean addOnEnter(int keyCode) {
        // Both the main Enter key and the keypad Enter add the player.
        if (nameField.method_25370() && (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)) {
            addPlayer();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onScroll(double mouseX, double mouseY, double delta) {
        // The list consumes the scroll only when the pointer is over it.
        return list.scroll(mouseX, mouseY, delta);
    }

    @Override
    protected void renderPanel(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        ClientCompat.blit(graphics, TEXTURE, left, top, 0, 0, WIDTH, HEIGHT);

        graphics.method_51439(this.field_22793, class_2561.method_43471("gui.omlib.add_trusted_player").method_27693(":"), left + 10, top + 220, 0xFF000000, false);
        // This label's position must match the hover box in renderForeground.
        graphics.method_51439(this.field_22793, class_2561.method_43471("gui.omlib.permissions"), left + 186, top + 220, 0xFF000000, false);
    }

    @Override
    protected void renderForeground(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Hovering the permissions label describes the selected player's permissions
        int labelWidth = this.field_22793.method_27525(class_2561.method_43471("gui.omlib.permissions"));
        // The hover box starts at the label's position and uses the label's rendered width, with a
        // height of 11 px starting 2 px above its text.
        boolean overLabel = mouseX >= left + 186 && mouseX < left + 186 + labelWidth && mouseY >= top + 218 && mouseY < top + 229;
        if (overLabel) {
            // With a player selected, the tooltip key comes from describe; otherwise a general
            // description of access levels is shown.
            class_2561 text = list.getSelected()
                    .map(entry -> class_2561.method_43471("tooltip.omlib." + describe(entry, isSimpleProfile())))
                    .orElse(class_2561.method_43471("tooltip.omlib.info_access_level"));
            ClientCompat.renderTooltip(graphics, this.field_22793, text.method_27661().method_27692(class_124.field_1068), mouseX, mouseY);
        }
    }

    private static String describe(TrustedPlayer entry, boolean simpleProfile) {
        if (simpleProfile) {
            // Simple profiles have two states: NONE reads as trusted, and any higher level as able
            // to manage.
            return entry.getAccessLevel() == AccessLevel.NONE ? "tp_trusted" : "tp_can_manage";
        }
        // Each of the four access levels maps to its own tooltip suffix under "tooltip.omlib.".
        return switch (entry.getAccessLevel()) {
            case NONE -> "tp_none";
            case OPEN_GUI -> "tp_can_open_gui";
            case CHANGE_SETTINGS -> "tp_can_change_settings";
            case ADMIN -> "tp_can_administer";
        };
    }
}
