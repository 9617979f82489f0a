/*
 * Renders a turret as an item. The nested Unbaked record is decoded from a "turret" string id,
 * resolved to a TurretType and baked into a TurretModel by TurretModels.bake. The renderer keeps
 * that model. On each draw it shifts the pose half a block and hands the model to
 * TurretRenderer.submitModel in the ITEM pose. An unknown id fails decoding, and a null bake
 * yields no renderer.
 */
package pellaren.openmodularturrets.client.render.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10515;
import net.minecraft.class_11659;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_811;

import pellaren.openmodularturrets.client.model.TurretModel;
import pellaren.openmodularturrets.client.model.TurretModels;
import pellaren.openmodularturrets.client.render.blockentity.TurretRenderer;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.turret.TurretTypes;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;
import org.joml.Vector3fc;

/**
 * Item renderer for a turret: carries the item's {@link TurretType} and bakes the matching
 * {@link TurretModel}.
 */
@Environment(EnvType.CLIENT)
public final class TurretSpecialRenderer implements class_10515<Void> {
    private final TurretModel model;

    private TurretSpecialRenderer(final TurretModel model) {
        this.model = model;
    }

    /**
     * Submits the turret in its item pose, centred in the item's block space.
     */
    @Override
    public void method_65694(final @Nullable Void argument, final class_811 context, final class_4587 poseStack, final class_11659 collector, final int packedLight, final int packedOverlay, final boolean glint, final int outline) {
        // The push/pop pair keeps the half-block translation from leaking into the caller's pose
        // stack; without the pop, the stack would be left unbalanced.
        poseStack.method_22903();
        poseStack.method_22904(0.5, 0.5, 0.5);
        // The render type is asked for the same ITEM pose that is submitted, so the two stay
        // consistent.
        TurretRenderer.submitModel(this.model, TurretModel.Pose.ITEM, this.model.renderTypeFor(TurretModel.Pose.ITEM),
                poseStack, collector, packedLight, packedOverlay, null);
        poseStack.method_22909();
    }

    /**
     * Same two corners as the lever renderer: one full block.
     */
    public void method_72175(final Consumer<Vector3fc> output) {
        output.accept(new Vector3f(0.0f, 0.0f, 0.0f));
        output.accept(new Vector3f(1.0f, 1.0f, 1.0f));
    }

    @Nullable
    @Override
    public Void method_65695(final class_1799 stack) {
        return null;
    }

    /** The turret type named by the item model JSON. */
    @Environment(EnvType.CLIENT)
    public record Unbaked(TurretType turret) implements class_10515.class_10516 {
        /**
         * Decoding looks the id up with TurretTypes.byId and turns an empty result into a
         * DataResult error such as "Unknown turret foo". Encoding writes TurretType::getId.
         */
        private static final Codec<TurretType> TURRET = Codec.STRING.comapFlatMap(id ->
                TurretTypes.byId(id).map(DataResult::success).orElseGet(() ->
                        DataResult.error(() -> "Unknown turret " + id)), TurretType::getId);
        public static final MapCodec<Unbaked> CODEC = TURRET.fieldOf("turret").xmap(Unbaked::new, Unbaked::turret);

        @Nullable
        public class_10515<?> method_65698(final class_10515.class_11695 context) {
            final TurretModel model = TurretModels.bake(context.comp_3391(), this.turret);
            // When TurretModels.bake returns null, this returns null instead of a renderer.
            return model == null ? null : new TurretSpecialRenderer(model);
        }

        public MapCodec<Unbaked> method_65696() {
            return CODEC;
        }
    }
}
