// Stand-in for the game's submit collector (class_11659): draws nothing, but poses submitted models and records what was submitted.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class class_11659 {
    public final List<Object> submitted = new ArrayList<>();
    private final class_4597.class_4598 buffers = new class_4597.class_4598();

    public <S> void method_73489(class_3879<S> model, S state, class_4587 matrices, class_1921 type, int light, int overlay, int color,
            class_11683.@Nullable class_11792 breakProgress) {
        model.method_2819(state);
        submitted.add(model);
    }

    public void method_73483(class_4587 matrices, class_1921 type, Geometry geometry) {
        geometry.render(matrices.method_23760(), buffers.method_73477(type));
        submitted.add(type);
    }

    public void method_73491(class_630 part, class_4587 matrices, class_1921 type, int light, int overlay, @Nullable Object sprite) {
        submitted.add(part);
    }

    /** Vertices given under a pose. */
    @FunctionalInterface
    public interface Geometry {
        void render(class_4587.class_4665 pose, class_4588 consumer);
    }
}
