// Stand-in for the game's sound event (class_3414): a sound's id.
package net.minecraft;

public record class_3414(class_2960 id) {
}
