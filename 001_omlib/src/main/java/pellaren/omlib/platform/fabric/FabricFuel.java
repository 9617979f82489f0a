/*
 * Implements Fuel by reporting a stack's burn time from the level's lookup and its leftover stack,
 * short-circuiting whenever method_7960 flags the stack.
 */
package pellaren.omlib.platform.fabric;

import net.minecraft.class_1799;
import net.minecraft.class_1937;

import pellaren.omlib.platform.Fuel;

public final class FabricFuel implements Fuel {
    @Override
    public int burnTime(class_1937 level, class_1799 stack) {
        if (stack.method_7960()) return 0;
        // Clamps to zero, so a negative lookup result never reaches callers as a burn time.
        return Math.max(0, level.method_61269().method_61755(stack));
    }

    @Override
    public class_1799 remainder(class_1799 stack) {
        return stack.method_7960() ? class_1799.field_8037 : stack.method_7909().getRecipeRemainder(stack);
    }
}
