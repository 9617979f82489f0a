/*
 * Checks SlotCapacity, which sums bonus stacks over expander tiers using a tier-to-stacks function
 * and multiplies a stack size by one plus that sum, capped so it does not overflow.
 */
package pellaren.openmodularturrets.core.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class SlotCapacityTest {

    @Test
    void expanderPlatesAddTheirTiersStacks() {
        // Tier n gives n * 2 stacks here; a double tier-2 plate counts twice.
        SlotCapacity capacity = SlotCapacity.of(List.of(2, 2, 1), tier -> tier * 2);
        assertEquals(10, capacity.bonusStacks());
        // 10 bonus stacks plus the slot's own 1 gives 11, times 64 gives 704.
        assertEquals(64 * 11, capacity.limit(64));
        assertEquals(16 * 11, capacity.limit(16));
        // With no expanders the function is never needed, and the limit is one plain stack.
        assertEquals(64, SlotCapacity.of(List.of(), tier -> 5).limit(64));
        assertEquals(64, SlotCapacity.NONE.limit(64));
        // MAX_VALUE bonus stacks times 64 would overflow an int, so the limit stops at
        // Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, new SlotCapacity(Integer.MAX_VALUE).limit(64));
    }
}
