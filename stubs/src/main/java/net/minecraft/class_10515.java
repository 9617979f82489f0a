// Stand-in for the game's special item model renderer (class_10515): baked from its unbaked form with the entity models.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_10515<T> {
    void method_65694(@Nullable T argument, class_811 context, class_4587 matrices, class_11659 collector, int light, int overlay,
            boolean glint, int outline);

    @Nullable
    T method_65695(class_1799 stack);

    interface class_10516 {
    }

    record class_11695(class_5599 comp_3391) {
    }
}
