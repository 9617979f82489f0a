/*
 * Adds trap-specific buttons to a camouflage screen through a caller-supplied `adder`. It does
 * nothing unless the host is a `CamoTrapBlockEntity`. Trust is evaluated once, when the widgets
 * are added. Both the trusted-players screen and the disown confirmation return by asking the
 * server to reopen the camouflage menu at `pos`, instead of reopening a screen locally.
 */
package pellaren.openmodularturrets.client.screen;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_7919;

import pellaren.omlib.camo.CamoHost;
import pellaren.omlib.client.compat.ClientNetworkCompat;
import pellaren.omlib.client.screen.DisownConfirm;
import pellaren.omlib.client.screen.TrustedPlayersScreen;
import pellaren.omlib.network.CamoPackets;
import pellaren.omlib.network.OMLibPackets;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.openmodularturrets.blockentity.defense.CamoTrapBlockEntity;

/**
 * Trap-camouflage widgets: a trusted-players button (enabled for admins)
 * and the disown button (owners).
 */
@Environment(EnvType.CLIENT)
public final class TrapCamoExtras {
    private TrapCamoExtras() {
    }

    /**
     * `left`, `top` and `guiWidth` describe the host panel. The trusted button is right-aligned 8
     * pixels inside it; for example, left 100 and width 176 give x = 100 + 176 - 8 - 64 = 204.
     */
    public static void addWidgets(final CamoHost host, final class_2338 pos,
                                  final int left, final int top, final int guiWidth,
                                  final Consumer<class_339> adder) {
        // Other camouflage hosts receive no extra widgets at all.
        if (!(host instanceof final CamoTrapBlockEntity trap)) {
            return;
        }
        final class_310 minecraft = class_310.method_1551();
        final class_4185 trusted = class_4185.method_46430(
                        ScreenTexts.gui("trusted"),
                        button -> openTrustedPlayers(pos))
                .method_46434(left + guiWidth - 8 - 64, top + 22 - 1, 64, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43471(
                        "tooltip.openmodularturrets.trusted_player_gui")))
                .method_46431();
        // The button is added for every trap viewer. `field_22763` is only set true for an admin,
        // so other viewers get it with `field_22763` false, and it is also false when
        // `minecraft.field_1724` is null.
        adder.accept(trusted);
        trusted.field_22763 = minecraft.field_1724 != null
                && trap.getTrustManager().isAdmin(PlayerAdapter.info(minecraft.field_1724));

        // Ownership is checked only at build time, so a change in ownership while the screen is
        // open does not add or remove this button.
        if (minecraft.field_1724 != null
                && trap.getTrustManager().isOwner(PlayerAdapter.info(minecraft.field_1724))) {
            // Placed 4 pixels past the panel's right edge, level with the trusted button.
            adder.accept(DisownConfirm.button(
                    left + guiWidth + 4, top + 22 - 1, 80, pos,
                    () -> ClientNetworkCompat.sendToServer(OMLibPackets.OPEN_CAMO_MENU,
                            new CamoPackets.OpenMenu(pos))));
        }
    }

    /**
     * Opening this screen replaces the current one. Its callback sends the camouflage-menu
     * request, so the server's menu, not a local screen, is what the player returns to.
     */
    private static void openTrustedPlayers(final class_2338 pos) {
        class_310.method_1551().method_1507(new TrustedPlayersScreen(pos,
                () -> ClientNetworkCompat.sendToServer(OMLibPackets.OPEN_CAMO_MENU,
                        new CamoPackets.OpenMenu(pos))));
    }
}
