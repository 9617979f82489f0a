// Stand-in for the game's mouse button event (class_11909): where the mouse was, by the one coordinate this project reads.
package net.minecraft;

public record class_11909(double comp_4799) {
}
