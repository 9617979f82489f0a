package pellaren.omlib.platform;

import net.minecraft.class_1799;
import net.minecraft.class_1937;

/**
 * Fuel as the platform knows it.
 */
public interface Fuel {

    /** Ticks the stack burns for; 0 when it is no fuel. */
    int burnTime(class_1937 level, class_1799 stack);

    /** What is left of the stack once one of it burned, such as an empty bucket. */
    class_1799 remainder(class_1799 stack);
}
