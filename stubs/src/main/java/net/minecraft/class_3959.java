// Stand-in for the game's ray context (class_3959): only the members this project uses.
package net.minecraft;

public final class class_3959 {
    private class_3959() {
    }

    public enum class_242 {
        field_1348
    }
}
