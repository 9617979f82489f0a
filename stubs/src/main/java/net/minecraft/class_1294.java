// Stand-in for the game's status effects (class_1294): only the ones this project uses.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5909 = effect("slowness");
    public static final class_6880<class_1291> field_5911 = effect("weakness");

    private class_1294() {
    }

    private static class_6880<class_1291> effect(String name) {
        return new class_6880.class_6883<>(null, new class_1291(name));
    }
}
