// Stand-in for Fabric API's editable quad (MutableQuadView): only the members this project calls.
package net.fabricmc.fabric.api.renderer.v1.mesh;

import net.minecraft.class_11515;

import org.jetbrains.annotations.Nullable;

public interface MutableQuadView {
    @Nullable
    class_11515 renderLayer();

    MutableQuadView renderLayer(@Nullable class_11515 layer);

    int tintIndex();

    MutableQuadView tintIndex(int tintIndex);

    int color(int vertex);

    MutableQuadView color(int vertex, int color);
}
