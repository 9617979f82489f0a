/*
 * Draws an arrow-like projectile from flat textured quads instead of a model. The extract step
 * copies the yaw and pitch, interpolated by partialTick, and the entity's tick count into a
 * ProjectileRenderState. The render step uses them to orient the pose, submits a square fin and
 * four rotated shaft quads, then passes the state to the base renderer. Nothing is drawn while the
 * tick count is below hiddenTicks, and halfLength sets the shaft length, the fin position and how
 * much texture width the shaft samples.
 */
package pellaren.openmodularturrets.client.render.entity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

import pellaren.omlib.client.compat.ClientCompat;

/**
 * Draws the rockets and bolts: projectiles built from a handful of crossed
 * quads, so they need no model of their own.
 */
@Environment(EnvType.CLIENT)
public class ArrowShapedRenderer<T extends class_1297> extends class_897<T, ProjectileRenderState> {
    private final class_2960 texture;
    private final int hiddenTicks;
    private final int halfLength;

    public ArrowShapedRenderer(class_5617.class_5618 context, class_2960 texture, int hiddenTicks) {
        this(context, texture, hiddenTicks, 8);
    }

    public ArrowShapedRenderer(class_5617.class_5618 context, class_2960 texture, int hiddenTicks, int halfLength) {
        super(context);
        this.texture = texture;
        this.hiddenTicks = hiddenTicks;
        this.halfLength = halfLength;
    }

    @Override
    public ProjectileRenderState method_55269() {
        return new ProjectileRenderState();
    }

    @Override
    public void method_62354(T entity, ProjectileRenderState state, float partialTick) {
        super.method_62354(entity, state, partialTick);
        // Blends the previous and current yaw by partialTick so rotation stays smooth between
        // ticks; pitch below works the same way.
        state.yRot = class_3532.method_16439(partialTick, entity.field_5982, entity.method_36454());
        state.xRot = class_3532.method_16439(partialTick, entity.field_6004, entity.method_36455());
        state.tickCount = entity.field_6012;
    }

    @Override
    public void method_3936(ProjectileRenderState state, class_4587 poseStack, class_11659 collector, class_12075 camera) {
        // Hidden for the first few ticks of flight.
        if (state.tickCount < hiddenTicks) {
            return;
        }
        poseStack.method_22903();
        // Yaw minus 90 and then pitch orient the local x axis, along which the shaft is laid out;
        // the 45-degree turn sets where the crossed quads lie.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(state.yRot - 90.0f));
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(state.xRot));
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(45.0f));
        // 0.05625 is 0.9/16 per model unit; the shift back along x is half of halfLength, e.g. 4
        // units when halfLength is 8.
        poseStack.method_22905(0.05625f, 0.05625f, 0.05625f);
        poseStack.method_46416(-halfLength / 2.0f, 0.0f, 0.0f);
        class_1921 renderType = class_12249.method_75990(texture);
        int light = state.field_61820;
        // The fin sits one unit in from the shaft's rear end: x = -7 for halfLength 8, and x = -4
        // for halfLength 5.
        int fin = 1 - halfLength;
        // The fin is emitted twice, with opposite winding and x normals of -1 then +1, so both
        // faces show.
        collector.method_73483(poseStack, renderType, (pose, consumer) -> {
            vertex(consumer, pose, fin, -2, -2, 0.0f, 5 / 32.0f, -1, 0, 0, light);
            vertex(consumer, pose, fin, -2, 2, 5 / 32.0f, 5 / 32.0f, -1, 0, 0, light);
            vertex(consumer, pose, fin, 2, 2, 5 / 32.0f, 10 / 32.0f, -1, 0, 0, light);
            vertex(consumer, pose, fin, 2, -2, 0.0f, 10 / 32.0f, -1, 0, 0, light);
            vertex(consumer, pose, fin, 2, -2, 0.0f, 5 / 32.0f, 1, 0, 0, light);
            vertex(consumer, pose, fin, 2, 2, 5 / 32.0f, 5 / 32.0f, 1, 0, 0, light);
            vertex(consumer, pose, fin, -2, 2, 5 / 32.0f, 10 / 32.0f, 1, 0, 0, light);
            vertex(consumer, pose, fin, -2, -2, 0.0f, 10 / 32.0f, 1, 0, 0, light);
        });
        // Texture width scales with length: halfLength 8 gives 16/32 = 0.5, and halfLength 5 gives
        // 0.3125.
        float shaftU = (halfLength * 2) / 32.0f;
        for (int i = 0; i < 4; i++) {
            // The turns accumulate, so the quads lie at 135, 225, 315 and 405 degrees: two crossed
            // planes, each drawn once per face.
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(90.0f));
            collector.method_73483(poseStack, renderType, (pose, consumer) -> {
                vertex(consumer, pose, -halfLength, -2, 0, 0.0f, 0.0f, 0, 1, 0, light);
                vertex(consumer, pose, halfLength, -2, 0, shaftU, 0.0f, 0, 1, 0, light);
                vertex(consumer, pose, halfLength, 2, 0, shaftU, 5 / 32.0f, 0, 1, 0, light);
                vertex(consumer, pose, -halfLength, 2, 0, 0.0f, 5 / 32.0f, 0, 1, 0, light);
            });
        }
        poseStack.method_22909();
        super.method_3936(state, poseStack, collector, camera);
    }

    /**
     * Normals arrive in x, z, y order and are passed on as x, y, z, so the shaft's 0, 1, 0 gives a
     * +z normal for quads lying at z = 0.
     */
    private static void vertex(class_4588 consumer, class_4587.class_4665 pose, int x, int y, int z, float u, float v, int normalX, int normalZ, int normalY, int light) {
        ClientCompat.entityVertex(consumer, pose, x, y, z, u, v, light, normalX, normalY, normalZ);
    }
}
