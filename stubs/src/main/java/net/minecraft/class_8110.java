// Stand-in for the game's damage type (class_8110): a message id and exhaustion.
package net.minecraft;

public record class_8110(String comp_1242, float comp_1243) {
}
