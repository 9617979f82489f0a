package pellaren.openmodularturrets.core.world;

import pellaren.omlib.core.world.Face;

/**
 * A point or direction in plain doubles, for the core rules that do not see the game.
 */
public record Vector3(double x, double y, double z) {

    public static final Vector3 ZERO = new Vector3(0, 0, 0);

    /** The unit step of a face, e.g. UP gives (0, 1, 0). */
    public static Vector3 of(Face face) {
        // Each step is -1, 0 or 1, so the result is unit length for any face.
        return new Vector3(face.getStepX(), face.getStepY(), face.getStepZ());
    }

    public Vector3 add(Vector3 other) {
        return new Vector3(x + other.x, y + other.y, z + other.z);
    }

    public Vector3 subtract(Vector3 other) {
        return new Vector3(x - other.x, y - other.y, z - other.z);
    }

    public Vector3 scale(double factor) {
        return new Vector3(x * factor, y * factor, z * factor);
    }

    public double dot(Vector3 other) {
        return x * other.x + y * other.y + z * other.z;
    }

    public Vector3 cross(Vector3 other) {
        // Right-handed: (1, 0, 0) x (0, 1, 0) gives (0, 0, 1). Swapping the operands flips the
        // sign.
        return new Vector3(y * other.z - z * other.y, z * other.x - x * other.z, x * other.y - y * other.x);
    }

    public double length() {
        return Math.sqrt(dot(this));
    }

    /** This direction at unit length; the zero vector stays zero. */
    public Vector3 normalize() {
        double length = length();
        // Without the zero check, dividing by zero would turn every component into NaN.
        return length == 0 ? this : scale(1.0 / length);
    }
}
