// Stand-in for the game's block sound group (class_2498): sounds are not played here.
package net.minecraft;

public final class class_2498 {
    public static final class_2498 field_11544 = new class_2498();
    public static final class_2498 field_11529 = new class_2498();
    public static final class_2498 field_11533 = new class_2498();

    private class_2498() {
    }
}
