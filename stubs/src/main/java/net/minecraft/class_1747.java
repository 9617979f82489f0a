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

    /** Stores the block entity data, with the type's id, on the stack. */
    public static void method_57338(class_1799 stack, class_2591<?> type, class_11362 output) {
        class_2487 tag = output.method_71475();
        class_9279.method_57453(class_9334.field_49611, stack, tag);
    }
}
