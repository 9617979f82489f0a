// Stand-in for the game's creative tab (class_1761): only the members this project calls.
package net.minecraft;

public final class class_1761 {
    private class_1761() {
    }

    public static final class class_7913 {
    }
}
