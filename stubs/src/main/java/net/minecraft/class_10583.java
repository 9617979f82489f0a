// Stand-in for the game's entity reference (class_10583): an entity known by its UUID.
package net.minecraft;

import java.util.UUID;

public record class_10583<T>(UUID method_66263) {
}
