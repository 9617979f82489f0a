package pellaren.omlib.inventory;

import java.util.function.Predicate;

import net.minecraft.class_1263;
import net.minecraft.class_1799;

/**
 * What automation may do with a range of a container's slots: insert the stacks one predicate
 * accepts, and extract the stacks the other accepts.
 */
public class ItemAccess {

    private final class_1263 container;
    private final int start;
    private final int end;
    private final Predicate<class_1799> canInsert;
    private final Predicate<class_1799> canExtract;

    /** Covers {@code count} slots from {@code start}. */
    public ItemAccess(class_1263 container, int start, int count, Predicate<class_1799> canInsert,
                      Predicate<class_1799> canExtract) {
        this.container = container;
        this.start = start;
        // end is exclusive; a count of 0 covers no slots.
        this.end = start + count;
        this.canInsert = canInsert;
        this.canExtract = canExtract;
    }

    /**
     * Inserts as much of the stack as fits, first onto equal stacks, then into empty slots.
     *
     * @return how many were (or, simulated, would be) inserted
     */
    public int insert(class_1799 stack, boolean simulate) {
        if (stack.method_7960() || !canInsert.test(stack)) {
            return 0;
        }
        int left = stack.method_7947();
        // Pass 0 only tops up non-empty equal stacks and pass 1 only uses empty slots, so existing
        // stacks fill before a new slot is started.
        for (int pass = 0; pass < 2 && left > 0; pass++) {
            for (int slot = start; slot < end && left > 0; slot++) {
                class_1799 present = container.method_5438(slot);
                boolean fits = pass == 0 ? !present.method_7960() && class_1799.method_31577(present, stack)
                        : present.method_7960() && container.method_5437(slot, stack);
                if (!fits) {
                    continue;
                }
                // Room left under the slot's limit, e.g. limit 64 with 60 present and 10 to insert
                // moves 4.
                int moved = Math.min(left, limit(slot, stack) - present.method_7947());
                if (moved <= 0) {
                    continue;
                }
                // A simulation walks the same slots and limits but writes nothing, so its count
                // matches a real insert into the same contents.
                if (!simulate) {
                    container.method_5447(slot, stack.method_46651(present.method_7947() + moved));
                }
                left -= moved;
            }
        }
        if (!simulate && left != stack.method_7947()) {
            container.method_5431();
        }
        return stack.method_7947() - left;
    }

    /**
     * Extracts up to {@code max} items from the first slot whose stack may be extracted.
     *
     * @return the stack (or, simulated, the stack that would be) extracted; empty when none may
     */
    public class_1799 extract(int max, boolean simulate) {
        for (int slot = start; slot < end; slot++) {
            class_1799 present = container.method_5438(slot);
            if (present.method_7960() || !canExtract.test(present)) {
                continue;
            }
            // Takes from one slot only, even if later slots hold more that could be extracted.
            int count = Math.min(max, present.method_7947());
            if (simulate) {
                return present.method_46651(count);
            }
            class_1799 taken = container.method_5434(slot, count);
            container.method_5431();
            return taken;
        }
        return class_1799.field_8037;
    }

    private int limit(int slot, class_1799 stack) {
        // A large-stack container sets its own limit per slot; otherwise the smaller of the
        // container's and the item's maximum applies.
        return container instanceof LargeStackContainer large ? large.getSlotLimit(slot, stack)
                : Math.min(container.method_5444(), stack.method_7914());
    }
}
