package pellaren.omlib.client.camo;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_7923;

import pellaren.omlib.camo.CamoBlock;

/**
 * What the camo models need to know about the camo blocks.
 */
@Environment(EnvType.CLIENT)
public final class CamoModels {

    private CamoModels() {
    }

    /**
     * The tint index of the block's own overlay quads, drawn over its disguise; -1 when it has
     * none, as no camo block registers a tinted overlay.
     */
    public static int overlayTintIndex(class_2680 state) {
        return -1;
    }

    /** Every registered camo block, of any namespace. */
    public static List<class_2248> camoBlocks() {
        // Scans the whole registry on every call, so other mods' CamoBlocks count too; it only
        // sees blocks already registered.
        return class_7923.field_41175.method_10220().filter(block -> block instanceof CamoBlock).toList();
    }
}
