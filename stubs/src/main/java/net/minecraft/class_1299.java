// Stand-in for the game's entity type (class_1299): makes its entities.
package net.minecraft;

/**
 * Keeps only the factory, spawn group and size. The builder drops the registry key, which the game
 * uses for the type's translation key and loot table. Creating skips the game's check that the
 * type is enabled in the level.
 */
public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("minecraft", "player"), new class_1299<>((type, level) -> null, class_1311.field_17715, 0.6F, 1.8F));
    private final class_4049<T> factory;
    private final class_1311 group;
    final float width;
    final float height;

    class_1299(class_4049<T> factory, class_1311 group, float width, float height) {
        this.factory = factory;
        this.group = group;
        this.width = width;
        this.height = height;
    }

    public class_1311 method_5891() {
        return group;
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
        private final class_1311 group;
        private float width = 0.6F;
        private float height = 1.8F;

        class_1300(class_4049<T> factory, class_1311 group) {
            this.factory = factory;
            this.group = group;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
            return new class_1300<>(factory, group);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Tracking range; nothing is tracked here. */
        public class_1300<T> method_27299(int range) {
            return this;
        }

        /** Update interval; nothing is sent here. */
        public class_1300<T> method_27300(int interval) {
            return this;
        }

        public class_1300<T> method_5904() {
            return this;
        }

        public class_1299<T> method_5905(class_5321<class_1299<?>> key) {
            return new class_1299<>(factory, group, width, height);
        }
    }
}
