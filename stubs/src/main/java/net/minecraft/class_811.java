// Stand-in for the game's item display contexts (class_811): none is named by this project.
package net.minecraft;

public enum class_811 {
}
