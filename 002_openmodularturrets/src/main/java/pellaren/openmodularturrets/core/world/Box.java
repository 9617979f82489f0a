package pellaren.openmodularturrets.core.world;

import pellaren.omlib.core.world.BlockPosition;

/**
 * An axis-aligned box in plain doubles, used as the area of an entity query.
 */
public record Box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {

    /**
     * The cube reaching {@code radius} blocks from the block's corner in every direction, the same
     * corner TargetSelector measures its range from.
     */
    public static Box around(BlockPosition center, int radius) {
        // Centred on the block's corner, not its centre: radius 2 around (0,0,0) spans -2 to 2 on
        // each axis.
        return new Box(center.x() - radius, center.y() - radius, center.z() - radius,
                center.x() + radius, center.y() + radius, center.z() + radius);
    }

    /** Bounds included. */
    public boolean contains(double x, double y, double z) {
        // Inclusive on every face, so a point exactly at the radius is inside.
        return x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ;
    }
}
