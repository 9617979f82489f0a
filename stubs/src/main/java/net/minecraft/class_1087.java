// Stand-in for the game's block model (class_1087): with Fabric's quad emission; draws nothing.
package net.minecraft;

import java.util.function.Predicate;

import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;

import org.jetbrains.annotations.Nullable;

public interface class_1087 {
    default void emitQuads(QuadEmitter emitter, class_1920 level, class_2338 pos, class_2680 state, class_5819 random, Predicate<@Nullable class_2350> cullTest) {
    }

    /** Models with the same key share their geometry. */
    @Nullable
    default Object createGeometryKey(class_1920 level, class_2338 pos, class_2680 state, class_5819 random) {
        return this;
    }
}
