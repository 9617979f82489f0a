// Stand-in for the game's interaction result (class_1269): only the members this project uses.
package net.minecraft;

public final class class_1269 {
    public static final class_1269 field_21466 = new class_1269();
    public static final class_1269 field_5811 = new class_1269();
    public static final class_1269 field_5812 = new class_1269();

    private class_1269() {
    }
}
