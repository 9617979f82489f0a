package pellaren.openmodularturrets.core.storage;

import java.util.List;
import java.util.function.IntUnaryOperator;

/**
 * How far an item slot stacks: its item's normal maximum, plus that many again for each bonus
 * stack. Only the bonus count is synced to menus, so the limit is rebuilt from it on the client.
 *
 * @param bonusStacks normal stacks added on top of the first one
 */
public record SlotCapacity(int bonusStacks) {

    /** The normal stack size and nothing more. */
    public static final SlotCapacity NONE = new SlotCapacity(0);

    /**
     * The capacity inventory-expander plates give: each plate (a double plate counts twice) adds
     * the stacks configured for its tier.
     */
    public static SlotCapacity of(List<Integer> expanderTiers, IntUnaryOperator stacksForTier) {
        // Starts at 0, so an empty tier list gives the same capacity as NONE.
        int bonus = 0;
        for (int tier : expanderTiers) {
            // Each tier maps to its configured stack count; a double plate's tier appears twice in
            // the list, so it is counted twice.
            bonus += stacksForTier.applyAsInt(tier);
        }
        return new SlotCapacity(bonus);
    }

    /** The slot limit for an item whose normal stack is {@code normalMaxStack}; e.g. 2 bonus stacks of 64 give 192. */
    public int limit(int normalMaxStack) {
        // Done in long so a large bonus cannot wrap, then capped at Integer.MAX_VALUE. A negative
        // bonus counts as none.
        return (int) Math.min(Integer.MAX_VALUE, (long) normalMaxStack * (1L + Math.max(0, bonusStacks)));
    }
}
