// Stand-in for the game's enchantment (class_1887): only the members this project calls.
package net.minecraft;

public final class class_1887 {
    private final int maxLevel;

    public class_1887(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int method_8183() {
        return maxLevel;
    }
}
