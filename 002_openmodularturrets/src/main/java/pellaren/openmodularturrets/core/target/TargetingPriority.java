package pellaren.openmodularturrets.core.target;

import pellaren.omlib.core.world.BlockPosition;

/**
 * Scores a candidate target for TargetSelector, which keeps the highest score. The score is a
 * weighted sum; the weights come from the turret type, in this order:
 * <ol start="0">
 *   <li>nearness: minus the distance from the block centre, in tenths of a block</li>
 *   <li>weakness: minus the current health, in tenths</li>
 *   <li>toughness: the maximum health, in tenths</li>
 *   <li>armour: the armour points</li>
 * </ol>
 * Missing weights count as zero, so {1} picks the nearest and {0, 1} the weakest.
 */
public final class TargetingPriority {

    private TargetingPriority() {
    }

    public static long score(TargetEntity entity, BlockPosition position, int[] weights) {
        // Measured from the block centre, hence the 0.5 offsets on every axis.
        double dx = entity.getX() - (position.x() + 0.5);
        double dy = entity.getY() - (position.y() + 0.5);
        double dz = entity.getZ() - (position.z() + 0.5);
        // Each feature is scaled to a whole number so the weights multiply exactly; e.g. 12.34
        // blocks away gives -123.
        long[] features = {
                -Math.round(Math.sqrt(dx * dx + dy * dy + dz * dz) * 10),
                -Math.round(entity.getHealth() * 10.0),
                Math.round(entity.getMaxHealth() * 10.0),
                entity.getArmor()
        };
        long score = 0;
        // Weights past the fourth are ignored, and missing ones count as zero.
        for (int i = 0; i < Math.min(weights.length, features.length); i++) {
            // The int weight is widened to long before multiplying.
            score += weights[i] * features[i];
        }
        return score;
    }
}
