// Stand-in for the game's pose stack (class_4587): a stack of transforms.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Poses here keep only the position matrix, while the game's poses also carry a normal matrix that
 * rotations and scales update.
 */
public final class class_4587 {
    private final Deque<class_4665> poses = new ArrayDeque<>(java.util.List.of(new class_4665(new Matrix4f())));

    public void method_22903() {
        poses.push(new class_4665(new Matrix4f(poses.peek().matrix)));
    }

    public void method_22909() {
        poses.pop();
    }

    public void method_22904(double x, double y, double z) {
        poses.peek().matrix.translate((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        poses.peek().matrix.translate(x, y, z);
    }

    public void method_22907(Quaternionf rotation) {
        poses.peek().matrix.rotate(rotation);
    }

    public void method_22905(float x, float y, float z) {
        poses.peek().matrix.scale(x, y, z);
    }

    public class_4665 method_23760() {
        return poses.peek();
    }

    public static final class class_4665 {
        final Matrix4f matrix;

        class_4665(Matrix4f matrix) {
            this.matrix = matrix;
        }

        public Matrix4f method_23761() {
            return matrix;
        }
    }
}
