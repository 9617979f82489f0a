/*
 * Renders the lever block entity in two steps: method_74331 copies the block's FACING and the
 * crank rotation sampled at tickProgress into a State, and method_3569 hands that state to submit.
 * submit positions the matrix stack and passes the model plus the crank degrees to the batcher,
 * and LeverModel turns those degrees into one pitch shared by arm and handle. The mesh comes from
 * createLayer, is baked under LAYER in the constructor and is read back by the part names "arm"
 * and "handle". submit is public and static and reads no State, so its caller supplies every
 * value.
 */
package pellaren.openmodularturrets.client.render.blockentity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_11683;
import net.minecraft.class_11954;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_5614;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.block.misc.LeverBlock;
import pellaren.openmodularturrets.blockentity.misc.LeverBlockEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Draws the lever block entity, swinging its arm and handle with the block entity's crank rotation.
 */
@Environment(EnvType.CLIENT)
public class LeverRenderer implements class_827<LeverBlockEntity, LeverRenderer.State> {

    /**
     * Key for the mesh built by createLayer; the constructor passes it to context.method_32140 to
     * get the baked root.
     */
    public static final class_5601 LAYER = new class_5601(OMT.id("lever_block"), "main");
    public static final class_2960 TEXTURE = OMT.id("textures/block/lever_block.png");

    /** Scales the crank rotation in degrees down to the pitch given to the arm and handle. */
    private static final float ANGLE_DIVISOR = 55.0F;

    private final LeverModel model;

    /**
     * The part names looked up in LeverModel must match those created in createLayer.
     */
    public LeverRenderer(class_5614.class_5615 context) {
        model = new LeverModel(context.method_32140(LAYER));
    }

    public static class_5607 createLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();

        // Arm and handle pivot around the same point.
        root.method_32117("arm",
                class_5606.method_32108().method_32101(0, 0).method_32096().method_32097(-1f, -1f, -9f, 2f, 2f, 8f),
                class_5603.method_32090(0f, 16f, 0f));
        // Texture offset (22, 0) keeps the handle's UVs apart from the arm's at (0, 0).
        root.method_32117("handle",
                class_5606.method_32108().method_32101(22, 0).method_32096().method_32097(-1f, 0f, -3f, 2f, 6f, 2f),
                class_5603.method_32090(0f, 16f, 0f));

        // Both texture offsets must fit inside this 32 by 32 texture.
        return class_5607.method_32110(mesh, 32, 32);
    }

    @Override
    public State method_74335() {
        return new State();
    }

    @Override
    public void method_74331(LeverBlockEntity blockEntity, State state, float tickProgress, class_243 cameraPosition,
            class_11683.@Nullable class_11792 breakProgress) {
        // The default implementation runs first; this method only adds facing and crankDegrees.
        class_827.super.method_74331(blockEntity, state, tickProgress, cameraPosition, breakProgress);
        state.facing = blockEntity.method_11010().method_11654(LeverBlock.FACING);
        // Sampled with the frame's tickProgress, so the stored value is the one for this frame.
        state.crankDegrees = blockEntity.getRotation(tickProgress);
    }

    @Override
    public void method_3569(State state, class_4587 matrices, class_11659 batcher, class_12075 states) {
        // Overlay is always the constant class_4608.field_21444; light and break progress come
        // from the state.
        submit(model, state.facing, state.crankDegrees, matrices, batcher, state.field_62676, class_4608.field_21444, state.field_62677);
    }

    public static void submit(LeverModel model, class_2350 facing, float crankDegrees, class_4587 matrices, class_11659 batcher, int light, int overlay,
            class_11683.@Nullable class_11792 breakProgress) {
        // Every transform until the matching pop stays local to this draw; an unbalanced push or
        // pop would shift later draws.
        matrices.method_22903();
        // Move onto the block, turn to the lever's facing, then flip into model space.
        matrices.method_22904(0.5, 1.5, 0.5);
        // A method_10161 value of 2 gives 2 * -90 = -180 degrees about this axis.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(facing.method_10161() * -90f));
        matrices.method_22905(1f, -1f, -1f);
        // crankDegrees is the model's Float argument and ends up in LeverModel.method_2819.
        batcher.method_73489(model, crankDegrees, matrices, class_12249.method_75990(TEXTURE), light, overlay, 0, breakProgress);
        matrices.method_22909();
    }

    /** The arm and handle of the lever, both pitched by the crank rotation. */
    @Environment(EnvType.CLIENT)
    public static final class LeverModel extends class_3879<Float> {

        private final class_630 arm;
        private final class_630 handle;

        public LeverModel(class_630 root) {
            super(root, class_12249::method_75990);
            arm = root.method_32086("arm");
            handle = root.method_32086("handle");
        }

        @Override
        public void method_2819(Float degrees) {
            // A crank rotation of 90 degrees gives 90 / 55, about 1.64, for both parts.
            float angle = degrees / ANGLE_DIVISOR;
            arm.field_3674 = angle;
            handle.field_3674 = angle;
        }
    }

    @Environment(EnvType.CLIENT)
    public static final class State extends class_11954 {

        /**
         * Stays field_11035 and 0 until method_74331 fills it.
         */
        class_2350 facing = class_2350.field_11035;
        float crankDegrees;
    }
}
