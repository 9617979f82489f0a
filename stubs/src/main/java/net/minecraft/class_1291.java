// Stand-in for the game's status effect (class_1291): identified by its id.
package net.minecraft;

public record class_1291(String name) {
}
