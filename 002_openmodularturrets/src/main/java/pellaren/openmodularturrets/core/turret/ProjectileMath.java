package pellaren.openmodularturrets.core.turret;

import pellaren.openmodularturrets.core.world.Vector3;

/**
 * Turret projectile tuning: spread, flight and damage. Pure numbers, shared by the projectile
 * entities and the ray weapons.
 */
public final class ProjectileMath {

    /** Motion kept per tick in air and in water, as thrown objects keep it. */
    private static final double AIR_DRAG = 0.99;
    /**
     * Water keeps 80% of the motion per tick, against 99% in air.
     */
    private static final double WATER_DRAG = 0.8;
    /** Shares of a grenade's and a plasma burst's damage that bypass armour. */
    private static final float GRENADE_BYPASS = 0.5F;
    /**
     * A plasma burst of 8 splits into 2 normal and 6 bypassing.
     */
    private static final float PLASMA_BYPASS = 0.75F;

    private ProjectileMath() {
    }

    /** A damage amount split into a normal hit and an armour-bypassing hit. */
    public record Split(float normal, float armorBypass) {
    }

    /**
     * The engine's launch inaccuracy for a deviation in percent: a tenth of it, so 100% matches a
     * careless archer and 0 shoots dead straight.
     */
    public static float inaccuracy(float deviation) {
        // A negative deviation counts as 0; 50% gives 5.
        return Math.max(0.0F, deviation) / 10.0F;
    }

    /**
     * The spread per axis of a ray aimed at a target {@code distance} blocks away: the deviation
     * share of the target's height, growing with the share of the range the ray has to cover.
     * At full range a 100% deviation spreads by one target height.
     */
    public static double raySpread(double deviation, float targetHeight, double distance, int range) {
        // A range below 1 counts as 1. Example: 50% of a 2-block-tall target, 16 blocks out of a
        // 32 range, spreads by 0.5.
        return Math.max(0.0, deviation) / 100.0 * targetHeight * distance / Math.max(1, range);
    }

    /** The motion for the next tick: drag of air or water, then gravity unless it is off. */
    public static Vector3 nextMotion(Vector3 motion, boolean inWater, boolean noGravity, float gravity) {
        // Drag comes before gravity, so this tick's pull is not damped.
        Vector3 dragged = motion.scale(inWater ? WATER_DRAG : AIR_DRAG);
        return noGravity ? dragged : dragged.subtract(new Vector3(0, gravity, 0));
    }

    /**
     * Base damage plus the amp bonus: each amp level adds {@code damageAmpPerLevel} of the
     * target's current health, rounded down.
     */
    public static int damageWithAmp(int base, int ampLevel, double damageAmpPerLevel, float targetHealth) {
        // Negative amp levels add nothing. Example: base 5, level 2, 0.1 per level and 20 health
        // give 5 + 4 = 9.
        return base + (int) (Math.max(0, ampLevel) * damageAmpPerLevel * targetHealth);
    }

    /** Half of a grenade's damage bypasses armour. */
    public static Split grenadeSplit(int damage) {
        return split(damage, GRENADE_BYPASS);
    }

    /** Three quarters of a plasma burst's damage bypass armour. */
    public static Split plasmaSplit(int damage) {
        return split(damage, PLASMA_BYPASS);
    }

    static Split split(float damage, float bypassShare) {
        // The two parts always add back up to the whole damage.
        float bypass = damage * bypassShare;
        return new Split(damage - bypass, bypass);
    }
}
