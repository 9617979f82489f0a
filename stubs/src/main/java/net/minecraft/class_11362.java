// Stand-in for the game's NBT save output (class_11362): only the members this project calls.
package net.minecraft;

public final class class_11362 extends class_11372 {
    private class_11362() {
    }

    public static class_11362 method_71459(class_8942 reporter, class_7225.class_7874 registries) {
        return new class_11362();
    }

    public static class_11362 method_71458(class_8942 reporter) {
        return new class_11362();
    }

    public class_2487 method_71475() {
        return (class_2487) tag.method_10707();
    }
}
