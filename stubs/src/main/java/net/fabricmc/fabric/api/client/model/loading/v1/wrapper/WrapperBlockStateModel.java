// Stand-in for Fabric API's wrapping block model (WrapperBlockStateModel): passes everything to the wrapped model.
package net.fabricmc.fabric.api.client.model.loading.v1.wrapper;

import java.util.function.Predicate;

import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.minecraft.class_1087;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

public abstract class WrapperBlockStateModel implements class_1087 {
    protected final class_1087 wrapped;

    protected WrapperBlockStateModel(class_1087 wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void emitQuads(QuadEmitter emitter, class_1920 level, class_2338 pos, class_2680 state, class_5819 random, Predicate<@Nullable class_2350> cullTest) {
        wrapped.emitQuads(emitter, level, pos, state, random, cullTest);
    }

    @Override
    public @Nullable Object createGeometryKey(class_1920 level, class_2338 pos, class_2680 state, class_5819 random) {
        return wrapped.createGeometryKey(level, pos, state, random);
    }
}
