// Stand-in for the game's shape renderer (class_9974): draws nothing.
package net.minecraft;

public final class class_9974 {
    private class_9974() {
    }

    public static void method_62296(class_4587 poseStack, class_4588 consumer, class_265 shape, double x, double y, double z, int color, float lineWidth) {
    }
}
