/*
 * Draws the plasma shot as a baked model part. createLayer defines a part named shot from two
 * zero-thickness 4x4 boxes crossing at the origin. The constructor looks that part up under LAYER,
 * so the layer must be registered for LAYER before this renderer is built. Each frame the shot is
 * turned by the interpolated yaw and pitch, scaled by SCALE, and submitted with the stored light
 * value.
 */
package pellaren.openmodularturrets.client.render.entity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_897;

import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.entity.projectile.PlasmaProjectile;

/**
 * The plasma shot, drawn from a layer-based model part.
 */
@Environment(EnvType.CLIENT)
public class PlasmaRenderer extends class_897<PlasmaProjectile, ProjectileRenderState> {
    public static final class_5601 LAYER = new class_5601(OMT.id("plasma"), "main");
    private static final class_2960 TEXTURE = OMT.id("textures/entity/projectile/plasma.png");
    private static final float SCALE = 0.675f;
    private final class_630 shot;

    public PlasmaRenderer(class_5617.class_5618 context) {
        super(context);
        this.shot = context.method_32167(LAYER).method_32086("shot");
    }

    /**
     * The shot mesh: two crossed 4x4 planes.
     */
    public static class_5607 createLayer() {
        class_5609 mesh = new class_5609();
        // One box is flat in x and the other flat in z, both spanning -2 to 2 on their other two
        // axes and both sampling from texture offset 0,0, so the two planes cross at the centre
        // and show the same image.
        mesh.method_32111().method_32117("shot",
                class_5606.method_32108()
                        .method_32101(0, 0).method_32097(0.0f, -2.0f, -2.0f, 0.0f, 4.0f, 4.0f)
                        .method_32101(0, 0).method_32097(-2.0f, -2.0f, 0.0f, 4.0f, 4.0f, 0.0f),
                class_5603.field_27701);
        // 16x16 is the texture size the UVs are laid out against.
        return class_5607.method_32110(mesh, 16, 16);
    }

    @Override
    public ProjectileRenderState method_55269() {
        return new ProjectileRenderState();
    }

    @Override
    public void method_62354(PlasmaProjectile entity, ProjectileRenderState state, float partialTick) {
        super.method_62354(entity, state, partialTick);
        // Interpolates yaw and pitch by partialTick exactly as ArrowShapedRenderer does.
        state.yRot = class_3532.method_16439(partialTick, entity.field_5982, entity.method_36454());
        state.xRot = class_3532.method_16439(partialTick, entity.field_6004, entity.method_36455());
        state.tickCount = entity.field_6012;
    }

    @Override
    public void method_3936(ProjectileRenderState state, class_4587 poseStack, class_11659 collector, class_12075 camera) {
        poseStack.method_22903();
        // Unlike the arrow shape there is no 45-degree turn and no hidden start; SCALE shrinks the
        // part uniformly.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(state.yRot - 90.0f));
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(state.xRot));
        poseStack.method_22905(SCALE, SCALE, SCALE);
        collector.method_73491(shot, poseStack, class_12249.method_76000(TEXTURE),
                state.field_61820, class_4608.field_21444, null);
        poseStack.method_22909();
        super.method_3936(state, poseStack, collector, camera);
    }
}
