// Stand-in for the game's sound events (class_3417): only the one this project plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15006 = new class_3414(class_2960.method_60655("minecraft", "block.furnace.fire_crackle"));

    private class_3417() {
    }
}
