// Stand-in for the game's clearable (class_3829): a block entity whose contents can be emptied.
package net.minecraft;

public interface class_3829 {
    void method_5448();
}
