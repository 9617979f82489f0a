// Stand-in for the game's registerable (class_7891): what a registry bootstrap registers into.
package net.minecraft;

public interface class_7891<T> {
    void method_46838(class_5321<T> key, T value);
}
