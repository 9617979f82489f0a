// Stand-in for the game's recipe exporter (class_8790): takes each saved recipe under its id.
package net.minecraft;

@FunctionalInterface
public interface class_8790 {
    void accept(class_2960 id, Object recipe);
}
