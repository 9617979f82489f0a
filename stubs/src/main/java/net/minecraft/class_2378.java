// Stand-in for the game's registry (class_2378): ids to values and back.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    // By identity: two equal values registered under two ids keep both.
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    /**
     * Registration is never closed here; the game freezes its registries after startup and then
     * refuses new entries.
     */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Registered twice: " + id);
        }
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        return value;
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Stream<T> method_10220() {
        return byId.values().stream();
    }

    public class_6880<T> method_47983(T value) {
        return new class_6880.class_6883<>(class_5321.method_29179(key, ids.get(value)), value);
    }

    public class_6880.class_6883<T> method_46747(class_5321<T> valueKey) {
        T value = byId.get(valueKey.method_29177());
        if (value == null) {
            throw new IllegalStateException("Missing key in registry: " + valueKey);
        }
        return new class_6880.class_6883<>(valueKey, value);
    }
}
