package pellaren.omlib.inventory;

import net.minecraft.class_1263;
import net.minecraft.class_1799;

/**
 * A container whose slots may hold more than an item's own stack size.
 */
public interface LargeStackContainer extends class_1263 {

    /** How many of this stack the slot holds at most. */
    int getSlotLimit(int slot, class_1799 stack);
}
