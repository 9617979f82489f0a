package pellaren.openmodularturrets.client.render.blockentity;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_11683;
import net.minecraft.class_11954;
import net.minecraft.class_12075;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_827;

import pellaren.omlib.core.world.Face;
import pellaren.openmodularturrets.block.turret.TurretBlock;
import pellaren.openmodularturrets.blockentity.turret.TurretBlockEntity;
import pellaren.openmodularturrets.client.model.TurretModel;
import pellaren.openmodularturrets.client.model.TurretModels;
import pellaren.openmodularturrets.core.turret.TurretMath;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.Vector3;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3f;
import org.joml.Quaternionf;

/**
 * Draws a Turret block with the baked model of its {@link TurretType}, posed from the block entity each frame and
 * turned onto the face it is mounted on.
 */
@Environment(EnvType.CLIENT)
public class TurretRenderer implements class_827<TurretBlockEntity, TurretRenderer.State> {

    private final Map<TurretType, TurretModel> models;

    public TurretRenderer(class_5614.class_5615 context) {
        // Only turret types present in this baked map are drawn. Any other type renders nothing.
        models = TurretModels.bake(context.comp_4539());
    }

    @Override
    public State method_74335() {
        return new State();
    }

    @Override
    public void method_74331(TurretBlockEntity blockEntity, State state, float tickProgress, class_243 cameraPosition,
            class_11683.@Nullable class_11792 breakProgress) {
        class_827.super.method_74331(blockEntity, state, tickProgress, cameraPosition, breakProgress);
        // The state is cleared before the early returns, so a concealed turret or one with no
        // model never keeps the model from an earlier extraction.
        state.model = null;
        // A concealed Turret draws nothing.
        if (blockEntity.method_11010().method_11654(TurretBlock.CONCEALED)) return;
        TurretModel model = models.get(blockEntity.getTurretType());
        // A turret type with no baked model leaves the state empty, and the submit step then skips
        // it.
        if (model == null) return;
        state.model = model;
        // Yaw, pitch and spin are all interpolated with the same partial tick, so the parts stay
        // in step.
        state.pose = new TurretModel.Pose(blockEntity.getRenderYaw(tickProgress), blockEntity.getRenderPitch(tickProgress), blockEntity.isActive(),
                blockEntity.getRenderSpin(tickProgress));
        state.face = blockEntity.getFace();
        // The render type depends on the pose and is chosen here, during extraction, not when the
        // model is drawn.
        state.renderType = model.renderTypeFor(state.pose);
    }

    @Override
    public void method_3569(State state, class_4587 matrices, class_11659 batcher, class_12075 states) {
        // This check covers both concealed turrets and turrets with an unknown type.
        if (state.model == null || state.renderType == null) return;
        matrices.method_22903();
        // Center on the block, then turn the mount onto its face.
        matrices.method_22904(0.5, 0.5, 0.5);
        // The translation to the block centre comes first, so the mount turns about the middle of
        // the block rather than its corner.
        matrices.method_22907(rotationFor(state.face));
        submitModel(state.model, state.pose, state.renderType, matrices, batcher, state.field_62676, class_4608.field_21444, state.field_62677);
        matrices.method_22909();
    }

    /**
     * Submits a turret model in the given pose.
     *
     * @param model      the baked model
     * @param pose       the turret's current pose
     * @param renderType the render type to draw the model with
     * @param matrices   the current transformations
     * @param batcher    the receiver of the submitted model
     * @param light      the packed light
     * @param overlay    the packed overlay
     * @param breakProgress block-break progress ({@code null} outside breaking blocks)
     */
    public static void submitModel(TurretModel model, TurretModel.Pose pose, class_1921 renderType, class_4587 matrices, class_11659 batcher, int light, int overlay,
            class_11683.@Nullable class_11792 breakProgress) {
        // Pushes and pops its own transform, so callers such as method_3569 keep their own
        // transform afterwards.
        matrices.method_22903();
        // Move up one block, then flip into model space.
        matrices.method_22904(0, 1f, 0);
        matrices.method_22905(1f, -1f, -1f);
        batcher.method_73489(model, pose, matrices, renderType, light, overlay, 0, breakProgress);
        matrices.method_22909();
    }

    /**
     * The rotation built from the frame {@link TurretMath} gives for a face.
     */
    public static Quaternionf rotationFor(Face face) {
        TurretMath.Frame frame = TurretMath.frame(face);
        Vector3 r = frame.right(), u = frame.up(), f = frame.forward();
        // Right, up and forward become the matrix's columns.
        Matrix3f matrix = new Matrix3f(
                (float) r.x(), (float) r.y(), (float) r.z(),
                (float) u.x(), (float) u.y(), (float) u.z(),
                (float) f.x(), (float) f.y(), (float) f.z());
        // setFromNormalized assumes an orthonormal matrix. The frame's right, up and forward
        // vectors must be unit length and at right angles to each other, or the rotation comes out
        // skewed.
        return new Quaternionf().setFromNormalized(matrix);
    }

    // Render distance in blocks.
    @Override
    public int method_33893() {
        // Turrets stay drawn up to 96 blocks away.
        return 96;
    }

    @Environment(EnvType.CLIENT)
    public static final class State extends class_11954 {

        @Nullable
        TurretModel model;
        /**
         * These defaults only matter before the first extraction. A state whose model is null is
         * never drawn.
         */
        TurretModel.Pose pose = TurretModel.Pose.ITEM;
        Face face = Face.UP;
        @Nullable
        class_1921 renderType;
    }
}
