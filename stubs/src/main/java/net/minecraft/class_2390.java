// Stand-in for the game's dust particle (class_2390): a colour and a size.
package net.minecraft;

public record class_2390(int color, float scale) implements class_2394 {
}
