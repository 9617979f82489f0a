// Stand-in for the game's int array NBT tag (class_2495).
package net.minecraft;

import java.util.Arrays;

public final class class_2495 implements class_2520 {
    final int[] values;

    public class_2495(int[] values) {
        // Copies it; the game's tag keeps the array given.
        this.values = values.clone();
    }

    @Override
    public class_2520 method_10707() {
        return new class_2495(values);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2495 tag && Arrays.equals(tag.values, values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }
}
