package pellaren.openmodularturrets.config;

/** One inventory-expander tier's settings. */
public class ExpanderSetting {
    public double hardness;
    public double explosionResistance;
    /** Extra stacks each ammo slot of an adjacent base holds. */
    public int stacks;

    /**
     * For Gson; the file's values fill the fields.
     */
    public ExpanderSetting() {
    }

    /**
     * Only the built-in tier defaults are built this way.
     */
    ExpanderSetting(double hardness, double explosionResistance, int stacks) {
        this.hardness = hardness;
        this.explosionResistance = explosionResistance;
        this.stacks = stacks;
    }
}
