package pellaren.openmodularturrets.core.world;

/**
 * Where a plot of blocks sits in the world: a point of the plot ({@code rotationPoint}) is
 * scaled and turned about, then placed at {@code position}. A plain level has the identity pose,
 * under which every conversion is a pass-through. Matches the renderer's order of translation,
 * rotation, scale, then the offset by the rotation point.
 */
public record Pose(Vector3 position, Quaternion orientation, Vector3 scale, Vector3 rotationPoint) {

    public static final Pose IDENTITY = new Pose(
            Vector3.ZERO, Quaternion.IDENTITY, new Vector3(1, 1, 1), Vector3.ZERO);

    public boolean isIdentity() {
        // Exact record equality, so a pose that differs only by rounding is not the identity.
        return equals(IDENTITY);
    }

    /** A plot-local point in world space. */
    public Vector3 toWorld(Vector3 plotPoint) {
        // Offset by the rotation point, then scaled and turned, then placed. toLocal undoes these
        // steps in reverse.
        return position.add(directionToWorld(plotPoint.subtract(rotationPoint)));
    }

    /** The world-space box that holds a plot-local box, spanning its eight corners. */
    public Box toWorld(Box plotBox) {
        // Starting from the infinities lets the first corner set every bound.
        double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY, minZ = Double.POSITIVE_INFINITY;
        double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY, maxZ = Double.NEGATIVE_INFINITY;
        // Each bit of the corner picks min or max on one axis: bit 1 for x, bit 2 for y, bit 4 for
        // z.
        for (int corner = 0; corner < 8; corner++) {
            Vector3 point = toWorld(new Vector3((corner & 1) == 0 ? plotBox.minX() : plotBox.maxX(),
                    (corner & 2) == 0 ? plotBox.minY() : plotBox.maxY(),
                    (corner & 4) == 0 ? plotBox.minZ() : plotBox.maxZ()));
            minX = Math.min(minX, point.x());
            minY = Math.min(minY, point.y());
            minZ = Math.min(minZ, point.z());
            maxX = Math.max(maxX, point.x());
            maxY = Math.max(maxY, point.y());
            maxZ = Math.max(maxZ, point.z());
        }
        return new Box(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /** A world point in the plot's local frame; the inverse of {@link #toWorld(Vector3)}. */
    public Vector3 toLocal(Vector3 worldPoint) {
        return directionToLocal(worldPoint.subtract(position)).add(rotationPoint);
    }

    /** A plot-local direction in world space: scaled and turned, never moved. */
    public Vector3 directionToWorld(Vector3 direction) {
        return orientation.rotate(new Vector3(
                direction.x() * scale.x(), direction.y() * scale.y(), direction.z() * scale.z()));
    }

    /** A world direction in the plot's local frame: turned back and unscaled, never moved. */
    public Vector3 directionToLocal(Vector3 direction) {
        // Turns back before unscaling, the reverse of directionToWorld's order.
        Vector3 turned = orientation.inverse().rotate(direction);
        // Undoes the per-axis scale. An axis with zero scale has no inverse.
        return new Vector3(turned.x() / scale.x(), turned.y() / scale.y(), turned.z() / scale.z());
    }
}
