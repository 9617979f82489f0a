package pellaren.openmodularturrets.core.turret;

/**
 * How a ray weapon's damage behaves.
 *
 * @param arcChain     whether a hit jumps on to nearby entities
 * @param armorPenalty share of the damage each armour point of the target takes away
 * @param bypassShare  share of the damage dealt as the armour-bypassing part
 */
public record RayProfile(boolean arcChain, double armorPenalty, float bypassShare) {

    /** Chains, and deals half its damage past armour (it has both damage types). */
    public static final RayProfile ARC = new RayProfile(true, 0.025, 0.5F);
    /** All normal damage; armour takes 2.5% per point, so full armour (20) halves it. */
    public static final RayProfile LASER = new RayProfile(false, 0.025, 0.0F);
    /** Its only damage type bypasses armour, so armour does nothing against it. */
    public static final RayProfile RAILGUN = new RayProfile(false, 0.0, 1.0F);
}
