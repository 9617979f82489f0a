// Stand-in for the game's direction (class_2350): the six directions, named like the game's enum.
package net.minecraft;

public final class class_2350 {
    public static final class_2350 field_11033 = new class_2350("DOWN", 0, 0, -1, 0);
    public static final class_2350 field_11036 = new class_2350("UP", 1, 0, 1, 0);
    public static final class_2350 field_11043 = new class_2350("NORTH", 2, 0, 0, -1);
    public static final class_2350 field_11035 = new class_2350("SOUTH", 3, 0, 0, 1);
    public static final class_2350 field_11039 = new class_2350("WEST", 4, -1, 0, 0);
    public static final class_2350 field_11034 = new class_2350("EAST", 5, 1, 0, 0);
    private static final class_2350[] VALUES = {field_11033, field_11036, field_11043, field_11035, field_11039, field_11034};

    private final String name;
    private final int ordinal;
    final int stepX;
    final int stepY;
    final int stepZ;

    private class_2350(String name, int ordinal, int stepX, int stepY, int stepZ) {
        this.name = name;
        this.ordinal = ordinal;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public static class_2350[] values() {
        return VALUES.clone();
    }

    public String name() {
        return name;
    }

    public int ordinal() {
        return ordinal;
    }

    public class_2350 method_10153() {
        return VALUES[ordinal ^ 1];
    }
}
