// Stand-in for the game's narration kinds (class_6381): only the members this project uses.
package net.minecraft;

public enum class_6381 {
    field_33788
}
