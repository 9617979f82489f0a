// Stand-in for the game's long array NBT tag (class_2501).
package net.minecraft;

import java.util.Arrays;

public final class class_2501 implements class_2520 {
    final long[] values;

    public class_2501(long[] values) {
        // Copies it; the game's tag keeps the array given.
        this.values = values.clone();
    }

    @Override
    public class_2520 method_10707() {
        return new class_2501(values);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2501 tag && Arrays.equals(tag.values, values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }
}
