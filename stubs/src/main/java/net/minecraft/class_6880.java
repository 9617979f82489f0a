// Stand-in for the game's registry holder (class_6880): a value, as a registry holds it.
package net.minecraft;

public interface class_6880<T> {
    record class_6883<T>(class_5321<T> key, T comp_349) implements class_6880<T> {
    }
}
