// Stand-in for Mojang's serialization format (DynamicOps): the stand-in's only format is NBT.
package com.mojang.serialization;

/**
 * Declares no operations here, unlike Mojang's DynamicOps.
 */
public interface DynamicOps<T> {
}
