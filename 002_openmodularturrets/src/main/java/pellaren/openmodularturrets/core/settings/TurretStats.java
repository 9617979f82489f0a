package pellaren.openmodularturrets.core.settings;

/**
 * The configured figures of one turret type, built fresh from the config on each read.
 *
 * @param range           reach in blocks, before range upgrades
 * @param fireRate        ticks between shots, before fire-rate upgrades (10 gives 2 shots a second)
 * @param accuracy        deviation in percent, before accuracy upgrades; 0 is dead on and the
 *                        shown inaccuracy is capped at 100
 * @param powerUsage      energy per shot, before efficiency upgrades
 * @param damageAmp       bonus per damage-amp level, as a fraction of the target's current health
 *                        (0.25 shows as 25%)
 * @param maxSimultaneous turrets of this type one base may carry
 */
public record TurretStats(int range, int fireRate, double accuracy, int powerUsage, double damageAmp,
                          int maxSimultaneous) {
}
