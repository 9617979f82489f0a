// Stand-in for the game's render shape (class_2464): only the members this project uses.
package net.minecraft;

public enum class_2464 {
    field_11455,
    field_11458
}
