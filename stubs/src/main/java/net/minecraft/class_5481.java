// Stand-in for the game's formatted character sequence (class_5481): nothing is drawn.
package net.minecraft;

public interface class_5481 {
}
