// Stand-in for the game's tracked entity data (class_2945): only the builder entities fill.
package net.minecraft;

public final class class_2945 {
    private class_2945() {
    }

    public static final class class_9222 {
    }
}
