package pellaren.omlib.block;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2586;
import net.minecraft.class_5819;

import pellaren.omlib.blockentity.OwnedBlockEntity;
import pellaren.omlib.security.TrustHost;

/**
 * The client-side cue on an owned kind of block that has no owner yet: a particle rising
 * from its top.
 */
public final class UnownedMarker {

    private UnownedMarker() {
    }

    /**
     * For a block that is its own owner.
     */
    public static void animateTick(class_1937 level, class_2338 pos, class_5819 random) {
        animateTick(level, pos, pos, random);
    }

    /** The marker is shown at pos when the block at ownerPos has no owner. */
    public static void animateTick(class_1937 level, class_2338 pos, class_2338 ownerPos, class_5819 random) {
        // A missing block entity at ownerPos, or one of another kind, shows no marker.
        if (!isUnowned(level.method_8321(ownerPos))) {
            return;
        }
        // Placed at the top of pos (y + 1) and spread across it at random; the 0.02 is what makes
        // it rise.
        level.method_8406(class_2398.field_11251, pos.method_10263() + random.method_43058(),
                pos.method_10264() + 1.0, pos.method_10260() + random.method_43058(), 0.0, 0.02, 0.0);
    }

    // Only owned kinds of block entities count; any other block carries no marker.
    private static boolean isUnowned(class_2586 blockEntity) {
        // A trust host's owner decides first, even if the block entity is also an
        // OwnedBlockEntity.
        if (blockEntity instanceof TrustHost host) {
            return host.getOwner() == null;
        }
        return blockEntity instanceof OwnedBlockEntity owned && owned.getOwner() == null;
    }
}
