// Stand-in for the game's entity shape context (class_3727): the entity asking for a shape.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public record class_3727(@Nullable class_1297 method_32480) implements class_3726 {
}
