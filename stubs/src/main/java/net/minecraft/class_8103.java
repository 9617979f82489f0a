// Stand-in for the game's damage type tags (class_8103): only the tags this project names.
package net.minecraft;

public final class class_8103 {
    public static final class_6862<class_8110> field_42247 = tag("field_42247");
    public static final class_6862<class_8110> field_42241 = tag("field_42241");

    private class_8103() {
    }

    private static class_6862<class_8110> tag(String name) {
        return class_6862.method_40092(class_7924.field_42534, class_2960.method_60655("minecraft", name));
    }
}
