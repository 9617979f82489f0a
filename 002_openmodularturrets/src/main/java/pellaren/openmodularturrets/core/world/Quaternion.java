package pellaren.openmodularturrets.core.world;

/**
 * A rotation as a unit quaternion, in the (x, y, z, w) order the renderer hands to its own
 * quaternion type.
 */
public record Quaternion(double x, double y, double z, double w) {

    public static final Quaternion IDENTITY = new Quaternion(0, 0, 0, 1);

    /** The vector turned by this rotation. */
    public Vector3 rotate(Vector3 v) {
        // v' = v + 2w (q x v) + 2 q x (q x v), with q the vector part.
        Vector3 q = new Vector3(x, y, z);
        // t is 2(q x v), so the last term q x t equals 2 q x (q x v) and the cross product is
        // computed only twice.
        Vector3 t = q.cross(v).scale(2);
        return v.add(t.scale(w)).add(q.cross(t));
    }

    /** The opposite rotation (for a unit quaternion). */
    public Quaternion inverse() {
        // The conjugate is the inverse only at unit length; on a scaled quaternion the result is
        // off by the squared length.
        return new Quaternion(-x, -y, -z, w);
    }
}
