// Stand-in for the game's window (class_1041): no window is opened.
package net.minecraft;

public final class class_1041 {
    public long method_4490() {
        return 0L;
    }

    public float method_75291() {
        return 1.0F;
    }
}
