package pellaren.openmodularturrets.compat;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;

import pellaren.openmodularturrets.core.world.Pose;

/**
 * Sub-level (moving platform) queries for turrets. Currently always reports a
 * fixed, motionless placement.
 */
public final class SubLevelCompat {
    /**
     * Declared but not read by either query here.
     */
    private static final double TICKS_PER_SECOND = 20.0;

    private SubLevelCompat() {
    }

    /**
     * @return always {@link Pose#IDENTITY}.
     */
    public static Pose poseAt(class_1937 level, class_2338 pos) {
        // Callers get the identity pose, so positions are used as they are, untransformed.
        return Pose.IDENTITY;
    }

    /**
     * @return always a zero velocity.
     */
    public static class_243 velocityAt(class_1937 level, class_243 plotPoint) {
        return class_243.field_1353;
    }
}
