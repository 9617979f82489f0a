// Stand-in for the game's pose stack (class_4587): the current transform.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class class_4587 {
    private final class_4665 pose = new class_4665();

    public void method_22907(Quaternionf rotation) {
        pose.matrix.rotate(rotation);
    }

    public void method_22905(float x, float y, float z) {
        pose.matrix.scale(x, y, z);
    }

    public static final class class_4665 {
        final Matrix4f matrix = new Matrix4f();
    }
}
