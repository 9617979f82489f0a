// Stand-in for the game's entity spawn reason (class_3730): only the members this project uses.
package net.minecraft;

public enum class_3730 {
    field_16461
}
