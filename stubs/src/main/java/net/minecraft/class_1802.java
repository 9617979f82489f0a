// Stand-in for the game's items (class_1802): only the items this project names.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("minecraft", "air"), new class_1792(new class_1792.class_1793()
                    .method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", "air")))));

    /**
     * Every item here is built with no settings but its registry key, while in the game redstone,
     * potato and the block-named items are block items that place a block, the sword stacks to 1
     * with durability and the bucket stacks to 16.
     */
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
    public static final class_1792 field_8110 = item("gravel");
    public static final class_1792 field_8153 = item("feather");
    public static final class_1792 field_8054 = item("gunpowder");
    public static final class_1792 field_8145 = item("flint");
    public static final class_1792 field_8626 = item("tnt");
    public static final class_1792 field_8183 = item("blaze_powder");
    public static final class_1792 field_8076 = item("iron_bars");
    public static final class_1792 field_8449 = item("ender_eye");
    // Items named by no caller keep their field name as id.
    public static final class_1792 field_20390 = item("field_20390");
    public static final class_1792 field_20391 = item("field_20391");
    public static final class_1792 field_20398 = item("field_20398");
    public static final class_1792 field_27051 = item("field_27051");
    public static final class_1792 field_8055 = item("field_8055");
    public static final class_1792 field_8106 = item("field_8106");
    public static final class_1792 field_8135 = item("field_8135");
    public static final class_1792 field_8276 = item("field_8276");
    public static final class_1792 field_8281 = item("field_8281");
    public static final class_1792 field_8407 = item("field_8407");
    public static final class_1792 field_8466 = item("field_8466");
    public static final class_1792 field_8600 = item("field_8600");
    public static final class_1792 field_8601 = item("field_8601");
    public static final class_1792 field_8634 = item("field_8634");
    public static final class_1792 field_8696 = item("field_8696");
    public static final class_1792 field_8732 = item("field_8732");
    public static final class_1792 field_8759 = item("field_8759");
    public static final class_1792 field_8858 = item("field_8858");
    public static final class_1792 field_8894 = item("field_8894");

    private class_1802() {
    }

    private static class_1792 item(String name) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        return class_2378.method_10230(class_7923.field_41178, id,
                new class_1792(new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, id))));
    }
}
