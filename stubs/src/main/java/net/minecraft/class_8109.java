// Stand-in for the game's damage sources (class_8109): sources of the level's damage types.
package net.minecraft;

public final class class_8109 {
    private final class_1937 level;

    class_8109(class_1937 level) {
        this.level = level;
    }

    /** Generic damage, such as a fence's spikes deal. */
    public class_1282 method_48826() {
        class_5321<class_8110> key = class_5321.method_29179(class_7924.field_42534, class_2960.method_60655("minecraft", "cactus"));
        return new class_1282(level.method_30349().method_30530(class_7924.field_42534).method_46747(key), null, null);
    }
}
