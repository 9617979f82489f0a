// Stand-in for the game's block entity (class_2586): its level, position, state, and save and load.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_2586 {
    private final class_2591<?> type;
    @Nullable
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private class_2680 state;
    private boolean removed;

    protected class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        // Kept as given; the game's block entity stores an immutable copy.
        this.field_11867 = pos;
        this.state = state;
    }

    public class_2591<?> method_11017() {
        return type;
    }

    @Nullable
    public class_1937 method_10997() {
        return field_11863;
    }

    public void method_31662(class_1937 level) {
        this.field_11863 = level;
    }

    public class_2338 method_11016() {
        return field_11867;
    }

    public class_2680 method_11010() {
        return state;
    }

    void setBlockState(class_2680 state) {
        this.state = state;
    }

    public boolean method_11015() {
        return removed;
    }

    public void method_11012() {
        removed = true;
    }

    /** A block event sent to this block entity; none is handled unless the block entity says. */
    public boolean method_11004(int id, int data) {
        return false;
    }

    /** Marks the block entity as changed; the stand-in saves nothing on its own. */
    public void method_5431() {
    }

    /** Called by the level before the block entity is removed with its block. */
    public void method_66473(class_2338 pos, class_2680 state) {
    }

    protected void method_11014(class_11368 input) {
    }

    protected void method_11007(class_11372 output) {
    }

    public class_2487 method_16887(class_7225.class_7874 registries) {
        return new class_2487();
    }

    /** The saved data, as the level stores it. */
    public class_2487 method_38244(class_7225.class_7874 registries) {
        class_11362 output = class_11362.method_71459(class_8942.field_60348, registries);
        method_11007(output);
        return output.method_71475();
    }

    public void method_58690(class_2487 tag, class_7225.class_7874 registries) {
        method_11014(class_11352.method_71417(class_8942.field_60348, registries, tag));
    }

    /** Render data a renderer may read; none unless the block entity says. */
    @Nullable
    public Object getRenderData() {
        return null;
    }
}
