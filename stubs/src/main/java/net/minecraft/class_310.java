// Stand-in for the game's client (class_310): its player and level (in one process, the server's) and the open screen.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public final class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private static final int WIDTH = 480;
    private static final int HEIGHT = 270;

    @Nullable
    public class_746 field_1724;
    @Nullable
    public class_638 field_1687;
    @Nullable
    public class_437 field_1755;
    /** What the player looks at; the host sets it. */
    @Nullable
    public class_239 field_1765;
    /** Whether shift is held; the host sets it. */
    public boolean shiftDown;
    public final class_757 field_1773 = new class_757();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    private final class_9779 deltaTracker = new class_9779();
    private final class_776 blockRenderer = new class_776();
    private final class_324 blockColors = new class_324();
    private final class_4599 renderBuffers = new class_4599();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** The old screen is told it was removed; the new one is initialised at the window size. */
    public void method_1507(@Nullable class_437 screen) {
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        field_1755 = screen;
        if (screen != null) {
            // The screen is always initialised at 480 by 270 here, unlike the game, which passes
            // the scaled window size.
            screen.method_25423(this, WIDTH, HEIGHT);
        }
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_4599 method_22940() {
        return renderBuffers;
    }

    public class_9779 method_61966() {
        return deltaTracker;
    }

    public class_776 method_1541() {
        return blockRenderer;
    }

    public class_324 method_1505() {
        return blockColors;
    }

    public boolean method_74187() {
        return shiftDown;
    }
}
