// Stand-in for the game's chunk render layer (class_11515).
package net.minecraft;

public enum class_11515 {
    field_60924,
    field_60925
}
