// Stand-in for the game's mesh definition (class_5609): the root part of a model.
package net.minecraft;

public final class class_5609 {
    private final class_5610 root = new class_5610();

    public class_5610 method_32111() {
        return root;
    }

    class_630 bake() {
        return root.bake();
    }
}
