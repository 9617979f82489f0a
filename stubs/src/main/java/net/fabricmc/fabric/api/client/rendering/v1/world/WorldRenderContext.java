// Stand-in for Fabric API's world render context (WorldRenderContext): the frame's pose stack and camera state.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.class_12075;
import net.minecraft.class_4587;

public record WorldRenderContext(class_4587 matrices, WorldState worldState) {
    /** The frame's world render state: only its camera. */
    public static final class WorldState {
        public final class_12075 field_63082;

        public WorldState(class_12075 camera) {
            this.field_63082 = camera;
        }
    }
}
