// Stand-in for the game's entity-inside effect applier (class_10774).
package net.minecraft;

public interface class_10774 {
}
