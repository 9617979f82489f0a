// Stand-in for the game's entity type (class_1299): makes its entities.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    private final class_4049<T> factory;

    class_1299(class_4049<T> factory) {
        this.factory = factory;
    }

    public T method_5883(class_1937 level, class_3730 reason) {
        return factory.create(this, level);
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 level);
    }

    public static final class class_1300<T extends class_1297> {
        private final class_4049<T> factory;

        class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        public class_1299<T> method_5905(class_5321<class_1299<?>> key) {
            return new class_1299<>(factory);
        }
    }
}
