// Stand-in for the game's registry key (class_5321): an id within a registry.
package net.minecraft;

import java.util.Objects;

public final class class_5321<T> {
    private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");

    private final class_2960 registry;
    private final class_2960 id;

    private class_5321(class_2960 registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_5321<>(registry.id, id);
    }

    public static <T> class_5321<class_2378<T>> method_29180(class_2960 id) {
        return new class_5321<>(ROOT, id);
    }

    public class_2960 method_29177() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        // Keys compare by value here, while the game interns each key, so equal keys there are the
        // same object.
        return other instanceof class_5321<?> key && key.registry.equals(registry) && key.id.equals(id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(registry, id);
    }
}
