// Stand-in for the game's block and tint getter (class_1920): with Fabric's render data lookup.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_1920 extends class_1922 {
    @Nullable
    default Object getBlockEntityRenderData(class_2338 pos) {
        class_2586 blockEntity = method_8321(pos);
        return blockEntity == null ? null : blockEntity.getRenderData();
    }
}
