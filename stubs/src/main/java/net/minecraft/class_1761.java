// Stand-in for the game's creative tab (class_1761): there is no creative inventory here, so a tab keeps nothing.
package net.minecraft;

import java.util.function.Supplier;

public final class class_1761 {
    private class_1761() {
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(Object parameters, class_7704 output);
    }

    @FunctionalInterface
    public interface class_7704 {
        void method_45421(class_1935 item);
    }

    public static final class class_7913 {
        public class_7913 method_47321(class_2561 title) {
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> icon) {
            return this;
        }

        public class_7913 method_47317(class_7914 entries) {
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761();
        }
    }
}
