// Stand-in for the game's ray context (class_3959): only the members this project uses.
package net.minecraft;

public final class class_3959 {
    final class_243 from;
    final class_243 to;

    /**
     * Shape, fluid and entity are ignored here; the game uses them to choose what the ray hits.
     */
    public class_3959(class_243 from, class_243 to, class_3960 shape, class_242 fluid, @org.jetbrains.annotations.Nullable class_1297 entity) {
        this.from = from;
        this.to = to;
    }

    public enum class_3960 {
        field_17558
    }

    public enum class_242 {
        field_1348
    }
}
