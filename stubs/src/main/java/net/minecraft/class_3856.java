// Stand-in for the game's item-showing entity (class_3856): the stack a projectile is drawn as.
package net.minecraft;

public interface class_3856 {
    class_1799 method_7495();
}
