// Stand-in for the game's items (class_1802): only air, the item of the empty stack.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("minecraft", "air"), new class_1792(new class_1792.class_1793()
                    .method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", "air")))));

    private class_1802() {
    }
}
