// Stand-in for the game's explosion (class_1927).
package net.minecraft;

public interface class_1927 {
}
