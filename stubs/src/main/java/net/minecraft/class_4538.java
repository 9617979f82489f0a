// Stand-in for the game's level reader (class_4538).
package net.minecraft;

public interface class_4538 extends class_1920 {
}
