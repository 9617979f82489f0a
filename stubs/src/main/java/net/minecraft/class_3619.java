// Stand-in for the game's piston behaviour (class_3619): only the constant this project uses.
package net.minecraft;

public enum class_3619 {
    field_15972
}
