// Stand-in for the game's holder lookups (class_7225): only the members this project calls.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public interface class_7225 {
    interface class_7874 {
        <T> class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registry);

        default <V> class_6903<V> method_57093(DynamicOps<V> ops) {
            // Ignores the ops, unlike the game's, which wraps them with registry access.
            return new class_6903<>();
        }
    }

    record class_7226<T>(class_5321<? extends class_2378<? extends T>> key, class_2378<T> registry) {
    }
}
