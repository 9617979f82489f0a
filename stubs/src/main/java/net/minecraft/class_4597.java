// Stand-in for the game's buffer source (class_4597): draws nothing, but counts the vertices given for each render type.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import org.joml.Matrix4f;

public interface class_4597 {
    class_4588 method_73477(class_1921 type);

    final class class_4598 implements class_4597 {
        public final Map<class_1921, Integer> vertices = new LinkedHashMap<>();

        @Override
        public class_4588 method_73477(class_1921 type) {
            return new Counter(type);
        }

        /**
         * This and the next method do nothing in this stub, while the game's buffer source draws
         * the batched vertices when a batch ends; here only vertex calls count, one per call.
         */
        public void method_22994(class_1921 type) {
        }

        public void method_22993() {
        }

        private final class Counter implements class_4588 {
            private final class_1921 type;

            Counter(class_1921 type) {
                this.type = type;
            }

            private class_4588 count() {
                vertices.merge(type, 1, Integer::sum);
                return this;
            }

            @Override
            public class_4588 method_22918(Matrix4f pose, float x, float y, float z) {
                return count();
            }

            @Override
            public class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z) {
                return count();
            }

            @Override
            public class_4588 method_39415(int argb) {
                return this;
            }

            @Override
            public class_4588 method_22913(float u, float v) {
                return this;
            }

            @Override
            public class_4588 method_22922(int overlay) {
                return this;
            }

            @Override
            public class_4588 method_60803(int light) {
                return this;
            }

            @Override
            public class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) {
                return this;
            }
        }
    }
}
