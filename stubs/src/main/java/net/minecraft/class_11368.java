// Stand-in for the game's load input (class_11368): values read from a compound.
package net.minecraft;

import java.util.Optional;

import com.mojang.serialization.MapCodec;

public abstract class class_11368 {
    final class_2487 tag;
    private final class_7225.class_7874 registries;

    class_11368(class_2487 tag, class_7225.class_7874 registries) {
        this.tag = tag;
        this.registries = registries;
    }

    public <T> Optional<T> method_71418(MapCodec<T> codec) {
        return codec.decode(tag).result();
    }

    public class_7225.class_7874 method_71414() {
        return registries;
    }
}
