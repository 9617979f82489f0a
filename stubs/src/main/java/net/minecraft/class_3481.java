// Stand-in for the game's block tags (class_3481): only the tags this project names.
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_33715 = tag("field_33715");
    public static final class_6862<class_2248> field_33718 = tag("field_33718");
    public static final class_6862<class_2248> field_15504 = tag("field_15504");

    private class_3481() {
    }

    private static class_6862<class_2248> tag(String name) {
        return class_6862.method_40092(class_7924.field_41254, class_2960.method_60655("minecraft", name));
    }
}
