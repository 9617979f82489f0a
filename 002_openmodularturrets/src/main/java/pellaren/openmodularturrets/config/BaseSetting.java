/*
 * Holds one turret-base tier's energy, throughput, turret, ammo and block-strength limits, which
 * the settings file reads and writes field by field.
 */
package pellaren.openmodularturrets.config;

/** One turret-base tier's settings. */
public class BaseSetting {
    public int baseMaxCharge;
    public int baseMaxIo;
    public int baseMaxTurrets;
    /** Ammo slot capacity in stacks. */
    public int baseAmmoStacks;
    public float baseHardness;
    public float baseBlastResistance;

    /**
     * Left empty so the file reader can create an entry and then fill each public field.
     */
    public BaseSetting() {
    }

    BaseSetting(int maxCharge, int maxIo, int maxTurrets, int ammoStacks, float hardness, float blastResistance) {
        this.baseMaxCharge = maxCharge;
        this.baseMaxIo = maxIo;
        this.baseMaxTurrets = maxTurrets;
        this.baseAmmoStacks = ammoStacks;
        this.baseHardness = hardness;
        this.baseBlastResistance = blastResistance;
    }
}
