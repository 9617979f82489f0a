// Stand-in for the game's render buffers (class_4599): one buffer source.
package net.minecraft;

public final class class_4599 {
    private final class_4597.class_4598 buffers = new class_4597.class_4598();

    public class_4597.class_4598 method_23000() {
        return buffers;
    }
}
