// Stand-in for the game's block colours (class_324): no colour providers, so no tint.
package net.minecraft;

public final class class_324 {
    public int method_1697(class_2680 state, class_1920 level, class_2338 pos, int tintIndex) {
        // Always -1 here, as the game gives only for blocks without a colour provider.
        return -1;
    }
}
