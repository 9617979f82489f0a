package pellaren.omlib.block;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

/**
 * A block that handles a player's use itself, whatever block class it extends. The library
 * routes every block use through {@link #use}: the interceptors first, then the block.
 */
public interface InteractiveBlock {

    /** Interceptors in the order they were added; the first result other than pass ends the use. */
    List<Interceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();

    /**
     * Reached only after every interceptor passed; its result is what the use returns.
     */
    class_1269 onUse(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit);

    /** Runs before any interactive block sees the use; pass lets the use go on. */
    @FunctionalInterface
    interface Interceptor {
        class_1269 intercept(class_1657 player, class_1937 level, class_1268 hand, class_3965 hit);
    }

    /**
     * Adding order is running order; the same interceptor added twice runs twice.
     */
    static void addInterceptor(Interceptor interceptor) {
        INTERCEPTORS.add(interceptor);
    }

    /**
     * A player's use of the block that was hit. Pass when no interceptor took it and the block is
     * not interactive, so the game's own handling runs.
     */
    static class_1269 use(class_1657 player, class_1937 level, class_1268 hand, class_3965 hit) {
        // The list is copy-on-write, so an interceptor added during a use does not disturb this
        // loop and first runs on the next use.
        for (Interceptor interceptor : INTERCEPTORS) {
            class_1269 result = interceptor.intercept(player, level, hand, hit);
            if (result != class_1269.field_5811) {
                return result;
            }
        }
        // The block is read again from the hit position, so a position holding a block that is not
        // interactive passes.
        class_2338 pos = hit.method_17777();
        class_2680 state = level.method_8320(pos);
        return state.method_26204() instanceof InteractiveBlock block
                ? block.onUse(state, level, pos, player, hand, hit) : class_1269.field_5811;
    }
}
