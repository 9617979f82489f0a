// Stand-in for the game's enchantment keys (class_1893): only the members this project uses.
package net.minecraft;

public final class class_1893 {
    public static final class_5321<class_1887> field_9110 =
            class_5321.method_29179(class_7924.field_41265, class_2960.method_60655("minecraft", "looting"));

    private class_1893() {
    }
}
