package pellaren.openmodularturrets.core.turret;

/**
 * Damage rules of ray weapons.
 */
public final class RayMath {

    /** How far the first jump of an arc reaches per hop left; later jumps reach less. */
    private static final double ARC_RANGE_PER_HOP = 3.0;

    private RayMath() {
    }

    /** The damage factor against a target with this much armour; never below 0. */
    public static double damageModifier(RayProfile profile, int targetArmor) {
        // A laser against 20 armour gives 1 - 0.025 * 20 = 0.5. From 40 armour up the factor stays
        // 0.
        return Math.max(0.0, 1.0 - profile.armorPenalty() * targetArmor);
    }

    /** The reach of the next arc jump: 6 blocks with two hops left, 3 with one. */
    public static double arcJumpRange(int hopsLeft) {
        // With no hops left the reach is 0.
        return ARC_RANGE_PER_HOP * hopsLeft;
    }

    /**
     * Base damage times the modifier, plus the amp bonus as a share of the target's current
     * health (zero for a non-living target).
     */
    public static float damage(int baseDamage, double modifier, double ampBonus, float targetHealth) {
        // Example: 10 base at 0.5, plus a 0.1 amp on 20 health, gives 5 + 2 = 7.
        return (float) (baseDamage * modifier + ampBonus * targetHealth);
    }

    public static ProjectileMath.Split split(RayProfile profile, float damage) {
        return ProjectileMath.split(damage, profile.bypassShare());
    }
}
