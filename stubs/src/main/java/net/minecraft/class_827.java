// Stand-in for the game's block-entity renderer (class_827): a render state extracted from the block entity, then submitted.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_827<T extends class_2586, S extends class_11954> {
    S method_74335();

    default void method_74331(T blockEntity, S state, float tickProgress, class_243 cameraPosition,
            class_11683.@Nullable class_11792 breakProgress) {
        state.field_62677 = breakProgress;
    }

    void method_3569(S state, class_4587 matrices, class_11659 collector, class_12075 camera);

    default int method_33893() {
        return 64;
    }
}
