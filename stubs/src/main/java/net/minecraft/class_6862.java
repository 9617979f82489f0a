// Stand-in for the game's tag key (class_6862): a tag's id within a registry.
package net.minecraft;

public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
    private static final java.util.Map<class_6862<?>, java.util.Set<Object>> MEMBERS = new java.util.HashMap<>();

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    /** The tag's values, as the host's data fills them. */
    public static java.util.Set<Object> members(class_6862<?> tag) {
        return MEMBERS.computeIfAbsent(tag, key -> new java.util.HashSet<>());
    }
}
