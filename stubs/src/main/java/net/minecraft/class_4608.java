// Stand-in for the game's overlay texture (class_4608): only the members this project uses.
package net.minecraft;

public final class class_4608 {
    public static final int field_21444 = 10 << 16;

    private class_4608() {
    }
}
