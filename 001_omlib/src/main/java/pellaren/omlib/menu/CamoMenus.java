package pellaren.omlib.menu;

import net.minecraft.class_3222;

import pellaren.omlib.camo.CamoHost;
import pellaren.omlib.compat.MenuCompat;

/**
 * Opens the shared disguise screen on a {@link CamoHost} with camo enabled, for players
 * who may change either its camo or its light.
 */
public final class CamoMenus {

    private CamoMenus() {
    }

    public static void open(class_3222 player, CamoHost host) {
        // Players with only light permission may open the screen too. Camo changes are refused
        // later, when setDisguiseFrom checks canSetCamo.
        if (!host.isCamoEnabled() || !(host.canSetCamo(player) || host.canChangeLight(player))) {
            return;
        }
        // The screen title is the name of the block at the host's position.
        MenuCompat.open(player,
                player.method_51469().method_8320(host.getBlockPos()).method_26204().method_9518(),
                host.getBlockPos(), (containerId, inventory, menuPlayer) ->
                        CamoMenu.server(containerId, inventory, host));
    }
}
