package pellaren.openmodularturrets.blockentity.turret;

import net.minecraft.class_238;
import net.minecraft.class_243;

import pellaren.omlib.core.world.Face;
import pellaren.openmodularturrets.core.world.Box;
import pellaren.openmodularturrets.core.world.Pose;
import pellaren.openmodularturrets.core.world.Vector3;

/**
 * The frame a turret fires from: its pose, its face, its centre in world space, its up
 * direction and the velocity of the platform carrying it. A stationary base has the identity
 * pose and zero velocity, and every conversion is a pass-through.
 */
public record TurretMount(Pose pose,
                          Face face,
                          class_243 centre,
                          class_243 up,
                          class_243 velocity) {

    /** Carries a plot-space point to world space. */
    public class_243 toWorld(class_243 plotPoint) {
        // With the identity pose this returns the same point as given.
        return toVec3(pose.toWorld(toVector(plotPoint)));
    }

    /** Carries a plot-space box to the world-space box that holds it. */
    public class_238 toWorld(class_238 plotBox) {
        Box world = pose.toWorld(new Box(plotBox.field_1323, plotBox.field_1322, plotBox.field_1321,
                plotBox.field_1320, plotBox.field_1325, plotBox.field_1324));
        return new class_238(world.minX(), world.minY(), world.minZ(), world.maxX(), world.maxY(), world.maxZ());
    }

    /** Carries a world-space point into the shooter's own frame. */
    public class_243 toLocal(class_243 worldPoint) {
        return toVec3(pose.toLocal(toVector(worldPoint)));
    }

    /** Turns a world-space direction into the shooter's frame. */
    public class_243 toLocalDirection(class_243 worldDirection) {
        // Uses the direction transform, so the platform's translation does not apply; only
        // rotation does.
        return toVec3(pose.directionToLocal(toVector(worldDirection)));
    }

    public boolean isOnContraption() {
        // Any pose other than the identity counts as a contraption, even one that is not moving.
        return !pose.isIdentity();
    }

    static Vector3 toVector(class_243 vec) {
        return new Vector3(vec.field_1352, vec.field_1351, vec.field_1350);
    }

    static class_243 toVec3(Vector3 vector) {
        return new class_243(vector.x(), vector.y(), vector.z());
    }
}
