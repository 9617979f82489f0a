// Stand-in for the game's screen showing a menu (class_3936).
package net.minecraft;

public interface class_3936<T extends class_1703> {
}
