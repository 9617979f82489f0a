// Stand-in for the game's cube list builder (class_5606): cubes are not kept, as nothing is drawn.
package net.minecraft;

public final class class_5606 {
    public static class_5606 method_32108() {
        return new class_5606();
    }

    public class_5606 method_32101(int u, int v) {
        return this;
    }

    public class_5606 method_32106(boolean mirror) {
        return this;
    }

    public class_5606 method_32096() {
        return this;
    }

    public class_5606 method_32097(float x, float y, float z, float width, float height, float depth) {
        return this;
    }

    public class_5606 method_32098(float x, float y, float z, float width, float height, float depth, class_5605 deformation) {
        return this;
    }
}
