// Stand-in for the game's block state (class_2680): a block with its property values.
package net.minecraft;

import java.util.Map;
import java.util.Objects;

public final class class_2680 {
    private final class_2248 block;
    private final Map<Object, Object> values;

    /** The state with each property at its first value. */
    class_2680(class_2248 block, java.util.List<class_2769<?>> properties) {
        this(block, first(properties));
    }

    private static Map<Object, Object> first(java.util.List<class_2769<?>> properties) {
        Map<Object, Object> values = new java.util.LinkedHashMap<>();
        properties.forEach(property -> values.put(property, property.values().get(0)));
        return values;
    }

    private class_2680(class_2248 block, Map<Object, Object> values) {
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

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public boolean method_28498(class_2769<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("No property " + property.name() + " on " + block);
        }
        return (T) values.get(property);
    }

    public <T, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property) || !property.values().contains(value)) {
            throw new IllegalArgumentException("Cannot set " + property.name() + " to " + value + " on " + block);
        }
        Map<Object, Object> changed = new java.util.LinkedHashMap<>(values);
        changed.put(property, value);
        // Builds a new state each time, where the game returns one of the block's precomputed
        // states.
        return new class_2680(block, changed);
    }

    public class_2680 method_26186(class_2470 rotation) {
        return block.method_9598(this, rotation);
    }

    public float method_26165(class_1657 player, class_1922 level, class_2338 pos) {
        return block.method_9594(this, player, level, pos);
    }

    public float method_26214(class_1922 level, class_2338 pos) {
        return block.properties.hardness;
    }

    public class_265 method_26194(class_1922 level, class_2338 pos, class_3726 context) {
        return block.method_9549(this, level, pos, context);
    }

    public class_2464 method_26217() {
        return block.method_9604(this);
    }

    /** Whether the block's outline is the whole cube. */
    public boolean method_26234(class_1922 level, class_2338 pos) {
        return block.method_9530(this, level, pos, null).equals(class_259.method_1077());
    }

    @Override
    public boolean equals(Object other) {
        // Equal by block and property values here; the game's block states are shared instances
        // and compare by identity.
        return other instanceof class_2680 state && state.block == block && state.values.equals(values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(block, values);
    }
}
