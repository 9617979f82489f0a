// Stand-in for the game's menu screens (class_3929): the screen factory of each menu type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> FACTORIES = new HashMap<>();

    private class_3929() {
    }

    public static <M extends class_1703, U extends class_437 & class_3936<M>> void method_17542(class_3917<? extends M> type, class_3930<M, U> factory) {
        FACTORIES.put(type, factory);
    }

    /** Opens the client's screen for a menu; a type without a screen opens nothing. */
    @SuppressWarnings("unchecked")
    static <M extends class_1703> void open(class_3917<?> type, M menu, class_1661 inventory, class_2561 title) {
        class_3930<M, ?> factory = (class_3930<M, ?>) FACTORIES.get(type);
        if (factory != null) {
            class_310.method_1551().method_1507(factory.create(menu, inventory, title));
        }
    }

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437 & class_3936<T>> {
        U create(T menu, class_1661 inventory, class_2561 title);
    }
}
