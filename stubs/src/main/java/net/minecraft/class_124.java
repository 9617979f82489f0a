// Stand-in for the game's text formatting (class_124): only the members this project uses.
package net.minecraft;

public enum class_124 {
    field_1068,
    field_1080,
    field_1060,
    field_1061,
    field_1065
}
