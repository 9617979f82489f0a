// Stand-in for the game's numeric NBT tag (class_2514): a byte, int, long, float or double.
package net.minecraft;

public final class class_2514 implements class_2520 {
    final Number value;

    class_2514(Number value) {
        this.value = value;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2514 tag && tag.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }

    public static class_2514 of(int value) {
        return new class_2514(value);
    }

    /** The tag's whole number, or null when it is not a number tag. */
    public static Integer intOf(class_2520 tag) {
        return tag instanceof class_2514 number ? number.value.intValue() : null;
    }
}
