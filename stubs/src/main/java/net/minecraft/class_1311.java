// Stand-in for the game's spawn group (class_1311): only the groups this project uses.
package net.minecraft;

public enum class_1311 {
    field_6302,
    field_17715
}
