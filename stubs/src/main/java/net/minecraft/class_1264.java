// Stand-in for the game's item scatterer (class_1264): drops a container's stacks as item entities.
package net.minecraft;

public final class class_1264 {
    private class_1264() {
    }

    public static void method_5451(class_1937 level, class_2338 pos, class_1263 container) {
        for (int slot = 0; slot < container.method_5439(); slot++) {
            class_1799 stack = container.method_5438(slot);
            if (!stack.method_7960()) {
                level.method_8649(new class_1542(level, pos.method_10263() + 0.5, pos.method_10264() + 0.5,
                        pos.method_10260() + 0.5, stack.method_7972()));
            }
        }
    }
}
