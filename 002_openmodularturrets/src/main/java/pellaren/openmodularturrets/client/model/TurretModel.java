package pellaren.openmodularturrets.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_12249;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3879;
import net.minecraft.class_630;

/**
 * A turret's three-dimensional shape.
 *
 * <p>Models know nothing about the block entity: the renderer extracts what they need
 * into a {@link Pose}, so the model tree never sees game state.
 */
@Environment(EnvType.CLIENT)
public abstract class TurretModel extends class_3879<TurretModel.Pose> {
    /**
     * One frame's worth of turret state.
     *
     * @param yawDegrees   yaw, in degrees
     * @param pitchDegrees pitch, in degrees
     * @param active       is the turret active
     * @param spinDegrees  the spin angle, for models that rotate rather than aim
     */
    @Environment(EnvType.CLIENT)
    public record Pose(float yawDegrees, float pitchDegrees, boolean active,
                       float spinDegrees) {
        /** The pose an item is drawn in: no aim, not active. */
        public static final Pose ITEM = new Pose(0, 0, false, 0);
    }

    protected TurretModel(class_630 root) {
        // getRenderType below chooses per cull() instead of relying on this fixed function.
        super(root, class_12249::method_75990);
    }

    /** The texture this model is drawn with. */
    public abstract class_2960 getTexture();

    /**
     * Apply the aiming pose. Angles arrive in degrees.
     */
    public abstract void setAim(float yawDegrees, float pitchDegrees);

    /**
     * Apply non-aiming activity: animations keyed to whether the turret is active, or a
     * spin angle. Default no-op.
     */
    public void setActivity(boolean active, float spinDegrees) {
    }

    /**
     * Whether this model culls its back faces; decides which render type it is drawn with.
     * True unless a model overrides it.
     */
    protected boolean cull() {
        return true;
    }

    /** The render type this model is drawn with. */
    public class_1921 getRenderType() {
        // This reads getTexture, so the current activity decides the texture. The melee turret
        // switches to its extended texture when active.
        return cull() ? class_12249.method_75990(getTexture())
                      : class_12249.method_75994(getTexture());
    }

    /**
     * The render type to draw with for this pose, applying its activity first so that
     * the previous pose's activity is not left on the model.
     */
    public class_1921 renderTypeFor(Pose pose) {
        // Order matters: the activity decides the texture, so it must be set before the render
        // type is read.
        setActivity(pose.active(), pose.spinDegrees());
        return getRenderType();
    }

    @Override
    public void method_2819(Pose pose) {
        // Activity is applied here too, so this call alone leaves the model fully posed even
        // without renderTypeFor.
        setAim(pose.yawDegrees(), pose.pitchDegrees());
        setActivity(pose.active(), pose.spinDegrees());
    }
}
