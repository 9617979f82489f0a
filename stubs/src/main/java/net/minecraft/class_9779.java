// Stand-in for the game's frame timing (class_9779): no frame is in progress.
package net.minecraft;

public final class class_9779 {
    public float method_60637(boolean ignoreFreeze) {
        // Always 0 here, unlike the game, which gives the partial tick.
        return 0.0F;
    }
}
