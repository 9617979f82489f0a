// Stand-in for the game's render pipelines (class_10799): only the members this project uses.
package net.minecraft;

public final class class_10799 {
    public static final Object field_56883 = "gui_textured";

    private class_10799() {
    }
}
