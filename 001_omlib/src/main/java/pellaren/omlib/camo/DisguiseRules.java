package pellaren.omlib.camo;

import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2680;

import org.jetbrains.annotations.Nullable;

/**
 * Which block states a host accepts as disguises, and how a disguise maps to and from the stack
 * shown in the disguise slot.
 */
public interface DisguiseRules {

    boolean isValidDisguise(class_2680 state);

    /** Sent when a stack makes no valid disguise. */
    class_2561 invalidMessage();

    /** The hint shown over the empty disguise slot. */
    class_2561 slotHint();

    /** The stack showing this disguise; empty when there is none. */
    default class_1799 itemFor(@Nullable class_2680 camo) {
        // Only the block is kept, so the stack shows the block, not the exact state.
        return camo == null ? class_1799.field_8037 : new class_1799(camo.method_26204());
    }

    /** The disguise a block stack makes, as its block's default state, or null if it is not valid. */
    @Nullable
    default class_2680 disguiseFor(class_1799 stack) {
        // Any item that does not place a block makes no disguise.
        if (stack.method_7909() instanceof class_1747 item) {
            // Only the default state is tried, so a disguise from a stack never carries other
            // properties.
            class_2680 state = item.method_7711().method_9564();
            return isValidDisguise(state) ? state : null;
        }
        return null;
    }
}
