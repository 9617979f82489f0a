/*
 * Renders the lever as an item by passing a LeverModel to LeverRenderer.submit. The nested Unbaked
 * record carries no data. Each instance builds the model from LeverRenderer.LAYER through the
 * context it is given, and the renderer keeps that model for every draw.
 */
package pellaren.openmodularturrets.client.render.item;

import com.mojang.serialization.MapCodec;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10515;
import net.minecraft.class_11659;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_4587;
import net.minecraft.class_811;

import pellaren.openmodularturrets.client.render.blockentity.LeverRenderer;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;
import org.joml.Vector3fc;

/**
 * Item renderer for the lever: submits a {@link LeverRenderer.LeverModel} facing south through
 * {@link LeverRenderer#submit}.
 */
@Environment(EnvType.CLIENT)
public final class LeverSpecialRenderer implements class_10515<Void> {
    /**
     * Built once by Unbaked.method_65698 and reused for every draw.
     */
    private final LeverRenderer.LeverModel model;

    private LeverSpecialRenderer(final LeverRenderer.LeverModel model) {
        this.model = model;
    }

    @Override
    public void method_65694(final @Nullable Void argument, final class_811 context, final class_4587 poseStack, final class_11659 collector, final int packedLight, final int packedOverlay, final boolean glint, final int outline) {
        // Draws straight into the caller's pose stack with no push or translate, unlike the turret
        // item renderer.
        LeverRenderer.submit(this.model, class_2350.field_11035, 0.0f, poseStack, collector, packedLight, packedOverlay, null);
    }

    /**
     * Emits the two points (0,0,0) and (1,1,1), which span one whole block.
     */
    public void method_72175(final Consumer<Vector3fc> output) {
        output.accept(new Vector3f(0.0f, 0.0f, 0.0f));
        output.accept(new Vector3f(1.0f, 1.0f, 1.0f));
    }

    @Nullable
    @Override
    public Void method_65695(final class_1799 stack) {
        // No per-stack data is needed, and null is the only value a Void can hold.
        return null;
    }

    @Environment(EnvType.CLIENT)
    public record Unbaked() implements class_10515.class_10516 {
        /**
         * A unit codec reads and writes no fields and always decodes to this one instance.
         */
        public static final MapCodec<Unbaked> CODEC = MapCodec.unit(new Unbaked());

        public class_10515<?> method_65698(final class_10515.class_11695 context) {
            return new LeverSpecialRenderer(new LeverRenderer.LeverModel(context.comp_3391().method_32072(LeverRenderer.LAYER)));
        }

        public MapCodec<Unbaked> method_65696() {
            return CODEC;
        }
    }
}
