// Stand-in for the game's blocks (class_2246): only air, which fills every empty position.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air");

    private class_2246() {
    }

    private static class_2248 register(String name) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        return class_2378.method_10230(class_7923.field_41175, id,
                new class_2248(class_4970.class_2251.method_9637().method_63500(class_5321.method_29179(class_7924.field_41254, id))));
    }
}
