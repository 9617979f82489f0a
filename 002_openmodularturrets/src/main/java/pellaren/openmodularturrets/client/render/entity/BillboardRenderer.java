/*
 * Draws a projectile as one textured square turned toward the camera, using the base render state
 * with no extra fields. The quad is sized by the constructor's size and is submitted between a
 * pose push and pop before the base renderer runs.
 */
package pellaren.openmodularturrets.client.render.entity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import pellaren.omlib.client.compat.ClientCompat;

/**
 * A camera-facing sprite, such as the bullet: a single quad facing the viewer,
 * so no model is needed.
 */
@Environment(EnvType.CLIENT)
public class BillboardRenderer<T extends class_1297> extends class_897<T, class_10017> {
    private final class_2960 texture;
    private final float size;

    public BillboardRenderer(class_5617.class_5618 context, class_2960 texture, float size) {
        super(context);
        this.texture = texture;
        this.size = size;
    }

    @Override
    public class_10017 method_55269() {
        return new class_10017();
    }

    @Override
    public void method_3936(class_10017 state, class_4587 poseStack, class_11659 collector, class_12075 camera) {
        poseStack.method_22903();
        // Scaling before the camera rotation makes the unit quad size blocks wide (0.5 for the
        // bullet) and turns it to face the viewer.
        poseStack.method_22905(size, size, size);
        poseStack.method_22907(camera.field_63081);
        int light = state.field_61820;
        collector.method_73483(poseStack, class_12249.method_75994(texture), (pose, consumer) -> {
            // A unit square centred on the origin, drawn once with full UV; v is 1 on the lower
            // edge and 0 on the upper.
            ClientCompat.entityVertex(consumer, pose, -0.5f, -0.5f, 0.0f, 0.0f, 1.0f, light, 0.0f, 1.0f, 0.0f);
            ClientCompat.entityVertex(consumer, pose, 0.5f, -0.5f, 0.0f, 1.0f, 1.0f, light, 0.0f, 1.0f, 0.0f);
            ClientCompat.entityVertex(consumer, pose, 0.5f, 0.5f, 0.0f, 1.0f, 0.0f, light, 0.0f, 1.0f, 0.0f);
            ClientCompat.entityVertex(consumer, pose, -0.5f, 0.5f, 0.0f, 0.0f, 0.0f, light, 0.0f, 1.0f, 0.0f);
        });
        poseStack.method_22909();
        super.method_3936(state, poseStack, collector, camera);
    }
}
