// Stand-in for the game's mouse button event (class_11909): where the mouse was.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799) {
}
