// Stand-in for the game's key event (class_11908): the key code.
package net.minecraft;

public record class_11908(int comp_4795) {
}
