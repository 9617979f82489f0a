// Stand-in for the game's block render layers (class_4696): every block renders solid.
package net.minecraft;

public final class class_4696 {
    private class_4696() {
    }

    public static class_11515 method_23679(class_2680 state) {
        return class_11515.field_60924;
    }
}
