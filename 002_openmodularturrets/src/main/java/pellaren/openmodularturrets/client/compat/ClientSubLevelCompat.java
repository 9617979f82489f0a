package pellaren.openmodularturrets.client.compat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;

import pellaren.openmodularturrets.core.world.Pose;

@Environment(EnvType.CLIENT)
public final class ClientSubLevelCompat {
    /**
     * Holds only static methods, so it is never instantiated.
     */
    private ClientSubLevelCompat() {
    }

    /**
     * The pose a block at {@code pos} is rendered with. Always the identity here: no
     * sub-level transform is applied.
     */
    public static Pose renderPoseAt(class_2338 pos, float partialTick) {
        // The partial tick is ignored because the identity pose does not vary from frame to frame.
        return Pose.IDENTITY;
    }
}
