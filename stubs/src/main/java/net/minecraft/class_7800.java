// Stand-in for the game's recipe book category (class_7800): only the categories this project names.
package net.minecraft;

public enum class_7800 {
    field_40634,
    field_40639,
    field_40642
}
