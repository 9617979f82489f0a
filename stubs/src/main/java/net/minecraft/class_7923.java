// Stand-in for the game's built-in registries (class_7923): only the members this project uses.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>(class_7924.field_41254);
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.field_41197);
    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_7924.field_41225);
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>(class_7924.field_41207);

    private class_7923() {
    }
}
