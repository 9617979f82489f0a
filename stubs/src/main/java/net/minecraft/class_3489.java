// Stand-in for the game's item tags (class_3489): only the tags this project names.
package net.minecraft;

public final class class_3489 {
    public static final class_6862<class_1792> field_15537 = tag("field_15537");

    private class_3489() {
    }

    private static class_6862<class_1792> tag(String name) {
        return class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("minecraft", name));
    }
}
