// Stand-in for the game's projectile (class_1676): an entity launched in a direction.
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    protected class_1676(class_1299<? extends class_1676> type, class_1937 level) {
        super(type, level);
    }

    /** Launches along the direction at the speed, with a random spread scaled by the divergence. */
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        double length = Math.sqrt(x * x + y * y + z * z);
        class_5819 random = method_73183().method_8409();
        class_243 velocity = new class_243(x / length + random.method_43059() * 0.0075 * divergence,
                y / length + random.method_43059() * 0.0075 * divergence,
                z / length + random.method_43059() * 0.0075 * divergence).method_1021(speed);
        // Unlike the game, the facing is left unchanged.
        method_18799(velocity);
    }
}
