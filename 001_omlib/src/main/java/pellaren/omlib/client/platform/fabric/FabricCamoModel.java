package pellaren.omlib.client.platform.fabric;

import java.util.function.Predicate;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.model.loading.v1.wrapper.WrapperBlockStateModel;
import net.fabricmc.fabric.api.renderer.v1.mesh.MutableQuadView;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadTransform;
import net.minecraft.class_1087;
import net.minecraft.class_11515;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_324;
import net.minecraft.class_4696;
import net.minecraft.class_5819;

import pellaren.omlib.client.camo.CamoModels;

import org.jetbrains.annotations.Nullable;

/**
 * The Fabric side of client-side disguises: wraps a camouflage block's baked model and, for
 * positions whose block entity supplies a disguise state, emits the disguise's quads instead –
 * in the disguise's own render layer, with its tint colours baked into the vertex colours and
 * the tint indices cleared. The block's own overlay-tinted quads are then emitted on top.
 *
 * <p>While a disguise is set, {@code createGeometryKey} returns {@code null}, so the geometry
 * is not shared and is re-emitted per render.
 */
@Environment(EnvType.CLIENT)
public final class FabricCamoModel extends WrapperBlockStateModel {

    public FabricCamoModel(class_1087 original) {
        super(original);
    }

    @Override
    public void emitQuads(QuadEmitter emitter, class_1920 level, class_2338 pos, class_2680 state, class_5819 random, Predicate<@Nullable class_2350> cullTest) {
        // Without a disguise the block renders exactly as its own baked model.
        class_2680 camo = camoAt(level, pos);
        if (camo == null) {
            super.emitQuads(emitter, level, pos, state, random, cullTest);
            return;
        }
        // The disguise's model, emitted whole in the layer it would render in, tinted with its colours.
        class_1087 camoModel = class_310.method_1551().method_1541().method_3349(camo);
        // The transform must be pushed before the disguise's quads are emitted and popped in
        // finally, so an exception cannot leave it applied to later quads.
        emitter.pushTransform(new DisguiseTransform(level, pos, camo, class_310.method_1551().method_1505()));
        try {
            camoModel.emitQuads(emitter, level, pos, camo, random, cullTest);
        } finally {
            emitter.popTransform();
        }
        // The block's own overlay quads (those with its overlay tint index) are emitted on top, untouched.
        int overlay = CamoModels.overlayTintIndex(state);
        if (overlay >= 0) {
            // Returning false drops the quad, so this filter keeps only the quads carrying the
            // overlay tint index.
            emitter.pushTransform(quad -> quad.tintIndex() == overlay);
            try {
                super.emitQuads(emitter, level, pos, state, random, cullTest);
            } finally {
                emitter.popTransform();
            }
        }
    }

    @Override
    public @Nullable Object createGeometryKey(class_1920 level, class_2338 pos, class_2680 state, class_5819 random) {
        // Disguised geometry is regenerated per render – see the class doc.
        return camoAt(level, pos) == null ? super.createGeometryKey(level, pos, state, random) : null;
    }

    @Nullable
    private static class_2680 camoAt(class_1920 level, class_2338 pos) {
        // Only a block state counts as a disguise; any other render data, or none, gives null.
        return level.getBlockEntityRenderData(pos) instanceof class_2680 camo ? camo : null;
    }

    /** Retargets and recolours the disguise's own quads. */
    @Environment(EnvType.CLIENT)
    private static final class DisguiseTransform implements QuadTransform {

        private final class_1920 level;
        private final class_2338 pos;
        private final class_2680 camo;
        private final class_324 colors;
        private final class_11515 layer;

        private DisguiseTransform(class_1920 level, class_2338 pos, class_2680 camo, class_324 colors) {
            this.level = level;
            this.pos = pos;
            this.camo = camo;
            this.colors = colors;
            // The layer is fixed per transform, from the disguise state rather than the camouflage
            // block.
            this.layer = class_4696.method_23679(camo);
        }

        @Override
        public boolean transform(MutableQuadView quad) {
            // A layer that a quad sets for itself is kept; only quads without one take the
            // disguise's layer.
            if (quad.renderLayer() == null) {
                quad.renderLayer(layer);
            }
            int tintIndex = quad.tintIndex();
            if (tintIndex != -1) {
                int tint = colors.method_1697(camo, level, pos, tintIndex);
                // A tint of -1 means no colour, so the vertex colours stay as they are, but the
                // index is still cleared.
                if (tint != -1) {
                    for (int i = 0; i < 4; i++) {
                        // Alpha is forced to 255 so the multiply keeps each vertex's own alpha.
                        quad.color(i, multiply(quad.color(i), 0xFF000000 | tint));
                    }
                }
                // The index is cleared so that the tint is not applied again with the camouflage
                // block's own colour provider.
                quad.tintIndex(-1);
            }
            return true;
        }

        private static int multiply(int first, int second) {
            // Each channel is multiplied as a fraction of 255; for example 200 * 128 / 255 = 100,
            // rounded down.
            int a = channel(first, 24) * channel(second, 24) / 255;
            int r = channel(first, 16) * channel(second, 16) / 255;
            int g = channel(first, 8) * channel(second, 8) / 255;
            int b = channel(first, 0) * channel(second, 0) / 255;
            return a << 24 | r << 16 | g << 8 | b;
        }

        private static int channel(int argb, int shift) {
            return (argb >>> shift) & 0xFF;
        }
    }
}
