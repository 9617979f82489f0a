// Stand-in for the game's fuel values (class_9895): burn ticks by item.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_9895 {
    private final Map<class_1792, Integer> ticks = new HashMap<>();

    public int method_61755(class_1799 stack) {
        return ticks.getOrDefault(stack.method_7909(), 0);
    }
}
