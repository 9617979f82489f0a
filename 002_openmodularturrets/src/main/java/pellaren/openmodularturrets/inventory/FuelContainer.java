package pellaren.openmodularturrets.inventory;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.class_1277;
import net.minecraft.class_1799;

import pellaren.omlib.inventory.LargeStackContainer;
import pellaren.openmodularturrets.core.storage.SlotCapacity;

/**
 * Fuel slots that accept only items matching the fuel predicate. Items that leave a remainder
 * stack to their normal maximum; other fuels stack up to the configured capacity.
 */
public class FuelContainer extends class_1277 implements LargeStackContainer {
    private static final int DEFAULT_STACK = 64;

    private final Predicate<class_1799> isFuel;
    private final Predicate<class_1799> leavesRemainder;
    private final Supplier<SlotCapacity> capacity;

    public FuelContainer(int size, Predicate<class_1799> isFuel, Predicate<class_1799> leavesRemainder,
                         Supplier<SlotCapacity> capacity) {
        super(size);
        this.isFuel = isFuel;
        this.leavesRemainder = leavesRemainder;
        this.capacity = capacity;
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        return isFuel.test(stack);
    }

    @Override
    public int getSlotLimit(int slot, class_1799 stack) {
        // An empty stack is measured against the default of 64 so capacity can be read before
        // anything is inserted.
        if (stack.method_7960()) {
            return capacity.get().limit(DEFAULT_STACK);
        }
        // Fuels that leave a remainder stay at their normal max stack, so the remainders still fit
        // in the slot.
        return leavesRemainder.test(stack) ? stack.method_7914() : capacity.get().limit(stack.method_7914());
    }
}
