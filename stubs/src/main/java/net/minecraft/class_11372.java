// Stand-in for the game's save output (class_11372): values written into a compound.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public abstract class class_11372 {
    final class_2487 tag = new class_2487();

    public <T> void method_71460(MapCodec<T> codec, T value) {
        codec.encode(value, tag);
    }
}
