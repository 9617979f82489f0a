// Stand-in for the game's window (class_1041): no window is opened and GLFW is never initialised, so GLFW answers calls on its handle with an error and does nothing.
package net.minecraft;

public final class class_1041 {
    private final long handle = 1L;

    public long method_4490() {
        return handle;
    }

    public float method_75291() {
        return 1.0F;
    }
}
