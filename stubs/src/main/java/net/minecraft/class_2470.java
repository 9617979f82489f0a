// Stand-in for the game's rotation (class_2470): turns a direction.
package net.minecraft;

public interface class_2470 {
    class_2350 method_10503(class_2350 direction);
}
