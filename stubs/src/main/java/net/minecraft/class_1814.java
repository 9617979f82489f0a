// Stand-in for the game's item rarity (class_1814): only the rarity this project uses.
package net.minecraft;

public enum class_1814 {
    field_8904
}
