// Stand-in for the game's render types (class_12249): only the members this project calls.
package net.minecraft;

public final class class_12249 {
    private class_12249() {
    }

    /**
     * Each call makes a new type that holds only a name, unlike the game's shared instances.
     */
    public static class_1921 method_76015() {
        return new class_1921("lines");
    }

    public static class_1921 method_76003() {
        return new class_1921("lightning");
    }

    public static class_1921 method_75990(class_2960 texture) {
        return new class_1921("culled " + texture);
    }

    public static class_1921 method_75994(class_2960 texture) {
        return new class_1921("unculled " + texture);
    }

    public static class_1921 method_76000(class_2960 texture) {
        return new class_1921("textured " + texture);
    }
}
