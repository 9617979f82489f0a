// Stand-in for the game's client-side packet listener (class_2602).
package net.minecraft;

public interface class_2602 {
}
