/*
 * Serves three client requests that name a block position: open the disguise menu, return to the
 * host's parent menu, and set the host's light. Each drops the request silently unless the
 * position is loaded and within 8 blocks of the player, then requires the block entity there to be
 * a CamoHost.
 */
package pellaren.omlib.network;

import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import pellaren.omlib.camo.CamoHost;
import pellaren.omlib.core.camo.CamoLight;
import pellaren.omlib.menu.CamoMenus;

/**
 * Handles the light-settings and sub-menu side of the shared camo protocol. Camo
 * itself is set on the open menu's slot (see {@link pellaren.omlib.menu.CamoMenu}).
 */
public final class CamoPacketHandler {

    /**
     * Squared, so the limit is 8 blocks from the block centre; exactly 8 blocks (64) already
     * fails.
     */
    private static final double MAX_DISTANCE_SQR = 64.0;

    private CamoPacketHandler() {
    }

    public static void handleOpenMenu(CamoPackets.OpenMenu message, class_3222 player) {
        if (!player.method_51469().method_8477(message.pos())
                || player.method_5707(class_243.method_24953(message.pos())) >= MAX_DISTANCE_SQR) {
            return;
        }
        if (player.method_51469().method_8321(message.pos()) instanceof CamoHost host) {
            // The camo-enabled and permission checks happen inside CamoMenus.open.
            CamoMenus.open(player, host);
        }
    }

    public static void handleBack(CamoPackets.Back message, class_3222 player) {
        if (!player.method_51469().method_8477(message.pos())
                || player.method_5707(class_243.method_24953(message.pos())) >= MAX_DISTANCE_SQR) {
            return;
        }
        if (player.method_51469().method_8321(message.pos()) instanceof CamoHost host && host.hasParentMenu()) {
            host.openParentMenu(player);
        }
    }

    public static void handleSetLight(CamoPackets.SetLight message, class_3222 player) {
        if (!player.method_51469().method_8477(message.pos())
                || player.method_5707(class_243.method_24953(message.pos())) >= MAX_DISTANCE_SQR) {
            return;
        }
        if (!(player.method_51469().method_8321(message.pos()) instanceof CamoHost host)
                || !host.isCamoEnabled() || !host.supportsLight()) {
            return;
        }
        // Only a permission failure is reported; the earlier rejections are silent. The value and
        // opacity go to CamoLight as received.
        if (!host.canChangeLight(player)) {
            player.method_64398(class_2561.method_43471("message.omlib.no_permission"));
            return;
        }
        host.setLight(new CamoLight(message.value(), message.opacity()));
    }
}
