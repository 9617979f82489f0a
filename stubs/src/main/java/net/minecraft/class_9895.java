// Stand-in for the game's fuel values (class_9895): burn ticks by item, for the few fuels the tests burn.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_9895 {
    private final Map<class_1792, Integer> ticks = new HashMap<>(Map.of(class_1802.field_8713, 1600, class_1802.field_8187, 20000));

    public int method_61755(class_1799 stack) {
        // Other items burn 0 ticks here, unlike the game's full fuel list.
        return ticks.getOrDefault(stack.method_7909(), 0);
    }
}
