package pellaren.openmodularturrets.config;

/** One passive-defence tier's settings; a non-positive hardness breaks the block instantly. */
public class DefenseSetting {
    public double hardness;
    public double explosionResistance;
    /** Damage a fence of this tier deals on contact. */
    public double fenceDamage;

    /**
     * For Gson; the file's values fill the fields.
     */
    public DefenseSetting() {
    }

    /**
     * Only the built-in tier defaults are built this way.
     */
    DefenseSetting(double hardness, double explosionResistance, double fenceDamage) {
        this.hardness = hardness;
        this.explosionResistance = explosionResistance;
        this.fenceDamage = fenceDamage;
    }
}
