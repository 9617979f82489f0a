// Stand-in for the game's model feature renderer (class_11683): only its block-breaking overlay type.
package net.minecraft;

public final class class_11683 {
    private class_11683() {
    }

    public static final class class_11792 {
    }
}
