// Stand-in for the game's entity (class_1297): a position in a level, velocity, fire and removal.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1297 {
    @Nullable
    private final class_1299<?> type;
    private class_1937 level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private boolean sneaking;
    private int fireTicks;

    protected class_1297(@Nullable class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
    }

    public class_1937 method_73183() {
        return level;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_5707(class_243 point) {
        return new class_243(x, y, z).method_1025(point);
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /** Where the entity looks, from its yaw and pitch in degrees (0, 0 looks south). */
    class_243 lookDirection() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new class_243(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void method_5639(float seconds) {
        fireTicks = Math.max(fireTicks, (int) (seconds * 20));
    }

    /** Plain entities take no damage; living ones do. */
    public boolean method_64420(class_1282 source, float amount) {
        return false;
    }

    /** One tick of the entity's own behaviour; none for a plain entity. */
    public void method_5773() {
    }
}
