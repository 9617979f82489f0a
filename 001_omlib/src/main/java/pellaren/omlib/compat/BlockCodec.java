package pellaren.omlib.compat;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_2237;

/**
 * The codec a block was built with, kept by the block so it can return that same codec.
 */
public record BlockCodec<T extends class_2237>(MapCodec<T> codec) {
}
