// Stand-in for the game's NBT load input (class_11352): only the members this project calls.
package net.minecraft;

public final class class_11352 extends class_11368 {
    private class_11352(class_2487 tag, class_7225.class_7874 registries) {
        super(tag, registries);
    }

    public static class_11368 method_71417(class_8942 reporter, class_7225.class_7874 registries, class_2487 tag) {
        return new class_11352(tag, registries);
    }
}
