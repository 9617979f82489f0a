// Stand-in for the game's NBT tag (class_2520): a value in a compound or list.
package net.minecraft;

public interface class_2520 {
    class_2520 method_10707();
}
