// Stand-in for the game's items (class_1802): only the items this project names.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("minecraft", "air"), new class_1792(new class_1792.class_1793()
                    .method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", "air")))));

    public static final class_1792 field_8725 = item("redstone");
    public static final class_1792 field_8793 = item("redstone_block");
    public static final class_1792 field_8567 = item("potato");
    public static final class_1792 field_8635 = item("poisonous_potato");
    public static final class_1792 field_20412 = item("cobblestone");
    public static final class_1792 field_8371 = item("iron_sword");
    public static final class_1792 field_8713 = item("coal");
    public static final class_1792 field_8550 = item("bucket");
    public static final class_1792 field_8187 = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", "lava_bucket"),
            new class_1792(new class_1792.class_1793().method_7889(1).method_7896(field_8550)
                    .method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", "lava_bucket")))));

    private class_1802() {
    }

    private static class_1792 item(String name) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        return class_2378.method_10230(class_7923.field_41178, id,
                new class_1792(new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, id))));
    }
}
