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

    private static int nextId;

    private final int id = ++nextId;
    private class_243 velocity = class_243.field_1353;
    private boolean removed;
    /** Ticks the entity has lived. */
    public int field_6012;
    /** Yaw and pitch as of the last tick. */
    public float field_5982;
    public float field_6004;
    /** Ticks left in which further damage is absorbed. */
    public int field_6008;
    /**
     * Seeded with the id, so repeatable; the game's entity random is unseeded.
     */
    protected final class_5819 field_5974 = new class_5819(id);
    /** Whether the velocity changed and must be sent; nothing is sent here. */
    protected boolean field_64356;

    protected class_1297(@Nullable class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public int method_5628() {
        return id;
    }

    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    public void method_33574(class_243 position) {
        method_5814(position.field_1352, position.field_1351, position.field_1350);
    }

    public void method_5859(double x, double y, double z) {
        method_5814(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.method_49638(method_73189());
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        method_18799(new class_243(x, y, z));
    }

    public float method_17681() {
        return type == null ? 0.6F : type.width;
    }

    public float method_17682() {
        return type == null ? 1.8F : type.height;
    }

    /** Eyes sit at 85% of the height. */
    public float method_5751() {
        return method_17682() * 0.85F;
    }

    public double method_23320() {
        return y + method_5751();
    }

    public class_243 method_33571() {
        return new class_243(x, method_23320(), z);
    }

    /** The box around the entity's feet position. */
    public class_238 method_5829() {
        double half = method_17681() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    public boolean method_5863() {
        return false;
    }

    public boolean method_7325() {
        return false;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_5740() {
        return false;
    }

    /** There is no water here. */
    public boolean method_5799() {
        return false;
    }

    /** Blocks the entity stands in do nothing here. */
    protected void method_26962() {
    }

    public boolean method_5659(class_1927 explosion) {
        return false;
    }

    protected void method_5693(class_2945.class_9222 builder) {
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        method_5650(class_5529.field_26999);
    }

    public void method_5650(class_5529 reason) {
        removed = true;
        level.entities.remove(this);
    }

    public enum class_5529 {
        field_26998,
        field_26999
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

    public float method_36454() {
        return yRot;
    }

    public float method_36455() {
        return xRot;
    }

    /** Where the entity looks, from its yaw and pitch in degrees (0, 0 looks south). */
    class_243 lookDirection() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new class_243(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** Fire does nothing here. */
    public void method_5639(float seconds) {
    }

    /** Plain entities take no damage; living ones do. */
    public boolean method_64420(class_1282 source, float amount) {
        return false;
    }

    /** One tick of the entity's own behaviour; none for a plain entity. */
    public void method_5773() {
        field_5982 = yRot;
        field_6004 = xRot;
        field_6012++;
    }
}
