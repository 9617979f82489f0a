// Stand-in for the game's block item (class_1747): only the members this project calls.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public class_2248 method_7711() {
        return block;
    }

    /** Places the block where the placement context says, if the block agrees, and uses up one item. */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1750 placement = new class_1750(context);
        class_1937 level = placement.method_8045();
        class_2338 pos = placement.method_8037();
        if (!placement.method_7716()) {
            return class_1269.field_5811;
        }
        class_2680 state = block.method_9605(placement);
        if (state == null || !state.method_26204().method_9558(state, level, pos) || !level.method_8652(pos, state, 3)) {
            return class_1269.field_5811;
        }
        class_1799 stack = placement.method_8041();
        block.method_9567(level, pos, state, placement.method_8036(), stack);
        // One item is used even in creative mode in this stub; the game keeps the stack for
        // creative players.
        stack.method_7934(1);
        return class_1269.field_5812;
    }

    /** Stores the saved block entity data on the stack. */
    public static void method_57338(class_1799 stack, class_2591<?> type, class_11362 output) {
        class_2487 tag = output.method_71475();
        class_9279.method_57453(class_9334.field_49611, stack, tag);
    }
}
