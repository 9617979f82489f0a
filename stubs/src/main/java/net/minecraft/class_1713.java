// Stand-in for the game's click type (class_1713): only the members this project uses.
package net.minecraft;

public enum class_1713 {
    field_7790,
    field_7794
}
