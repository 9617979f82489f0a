// Stand-in for the game's block position (class_2338): only the members this project calls.
package net.minecraft;

public final class class_2338 {
    private final int x;
    private final int y;
    private final int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    public class_2338 method_10093(class_2350 direction) {
        return new class_2338(x + direction.stepX, y + direction.stepY, z + direction.stepZ);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2338 pos && pos.x == x && pos.y == y && pos.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    public static class_2338 method_49638(class_243 point) {
        return new class_2338((int) Math.floor(point.field_1352), (int) Math.floor(point.field_1351), (int) Math.floor(point.field_1350));
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }

    public class_2338 method_10086(int dy) {
        return method_10069(0, dy, 0);
    }

    /** Squared distance from the block's centre to the point. */
    public double method_40081(double px, double py, double pz) {
        return class_243.method_24953(this).method_1025(new class_243(px, py, pz));
    }

    @Override
    public String toString() {
        // Prints [x, y, z]; the game's position prints its class name with named fields.
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
