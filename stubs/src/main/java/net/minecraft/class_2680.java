// Stand-in for the game's block state (class_2680): a block with its property values.
package net.minecraft;

import java.util.Map;
import java.util.Objects;

public final class class_2680 {
    private final class_2248 block;
    private final Map<Object, Comparable<?>> values;

    class_2680(class_2248 block) {
        this(block, Map.of());
    }

    private class_2680(class_2248 block, Map<Object, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    /** Every block but air renders solid here. */
    public boolean method_26216() {
        return !method_26215();
    }

    public int method_26193() {
        return block.method_9505(this);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2680 state && state.block == block && state.values.equals(values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(block, values);
    }
}
