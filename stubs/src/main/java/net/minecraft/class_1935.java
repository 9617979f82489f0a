// Stand-in for the game's item-like (class_1935): what an item stack can be made of.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
