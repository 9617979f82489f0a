// Stand-in for the game's status effect instance (class_1293): an effect, its length and strength.
package net.minecraft;

public record class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean visible) {
}
