// Stand-in for the game's permission level (class_12099): a level that holds every lower one.
package net.minecraft;

public record class_12099(int level) {
    public static final class_12099 field_63212 = new class_12099(4);

    public boolean hasPermission(class_12099 required) {
        return level >= required.level;
    }
}
