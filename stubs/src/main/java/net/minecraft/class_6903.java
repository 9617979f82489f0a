// Stand-in for the game's registry-aware format (class_6903): the stand-in's codecs read and write NBT without it.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public final class class_6903<T> implements DynamicOps<T> {
}
