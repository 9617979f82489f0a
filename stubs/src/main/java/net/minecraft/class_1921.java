// Stand-in for the game's render type (class_1921): a name only.
package net.minecraft;

public record class_1921(String name) {
}
