// Stand-in for the game's block state property loot condition (class_212): the block and the property values it requires.
package net.minecraft;

import java.util.Map;

public final class class_212 {
    private final class_2960 block;
    private Map<String, String> properties = Map.of();

    private class_212(class_2960 block) {
        this.block = block;
    }

    public static class_212 method_900(class_2248 block) {
        return new class_212(class_7923.field_41175.method_10221(block));
    }

    public class_212 method_22584(class_4559.class_4560 properties) {
        this.properties = properties.values;
        return this;
    }
}
