// Stand-in for the game's registry access (class_5455): the level's registries by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5455 implements class_7225.class_7874 {
    public static final class_5455 field_40585 = new class_5455();

    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    /**
     * A missing registry is made empty here; the game throws instead.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> class_2378<T> method_30530(class_5321<? extends class_2378<? extends T>> key) {
        // Data-driven registries start empty; the host fills them with the loaded data.
        return (class_2378<T>) registries.computeIfAbsent(key, k -> new class_2378<>((class_5321) k));
    }

    @Override
    public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key) {
        return new class_7225.class_7226<>(key, method_30530(key));
    }
}
