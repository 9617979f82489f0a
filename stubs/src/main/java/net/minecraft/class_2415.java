// Stand-in for the game's mirror (class_2415): the rotation that mirrors a direction.
package net.minecraft;

public interface class_2415 {
    class_2470 method_10345(class_2350 direction);
}
