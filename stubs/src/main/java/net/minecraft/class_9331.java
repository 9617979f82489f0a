// Stand-in for the game's data component type (class_9331): a named kind of stack data with its codec.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

public final class class_9331<T> {
    static final Map<String, class_9331<?>> BY_NAME = new HashMap<>();

    final String name;
    final Codec<T> codec;

    class_9331(String name, Codec<T> codec) {
        this.name = name;
        this.codec = codec;
        BY_NAME.put(name, this);
    }
}
