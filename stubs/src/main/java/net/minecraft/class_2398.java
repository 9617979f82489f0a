// Stand-in for the game's particle types (class_2398): only the members this project uses.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11251 = new class_2394() {
    };

    public static final class_2394 field_11214 = new class_2394() {
    };
    public static final class_2394 field_11237 = new class_2394() {
    };
    public static final class_2394 field_11240 = new class_2394() {
    };
    public static final class_2394 field_11247 = new class_2394() {
    };

    private class_2398() {
    }
}
