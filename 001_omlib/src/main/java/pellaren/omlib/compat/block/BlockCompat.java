/*
 * Static helpers answer block questions by delegating to the block state's own accessors, and hand
 * out fixed constants for the entity render shape and the interaction result, so callers depend on
 * these signatures rather than on the game calls themselves.
 */
package pellaren.omlib.compat.block;

import net.minecraft.class_1269;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2680;

/**
 * Centralised helpers for solid-render checks, light blocking, render shape
 * and interaction results.
 */
@SuppressWarnings("unused")
public final class BlockCompat {
    private BlockCompat() {}

    public static boolean isSolidRender(class_2680 state, class_1922 level, class_2338 pos) {
        return state.method_26216();
    }

    public static int lightBlock(class_2680 state, class_1922 level, class_2338 pos) {
        return state.method_26193();
    }

    public static class_2464 entityRenderShape() {
        return class_2464.field_11455;
    }

    public static class_1269 sidedSuccess(boolean clientSide) {
        return class_1269.field_5812;
    }
}
