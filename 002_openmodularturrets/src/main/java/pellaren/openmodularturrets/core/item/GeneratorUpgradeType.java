package pellaren.openmodularturrets.core.item;

import java.util.Locale;

/**
 * The upgrades a generator takes in its upgrade slot.
 */
public enum GeneratorUpgradeType implements UpgradeType {
    /** Stacks like the base's stat upgrades; the slot's limit is this maximum. */
    ENERGY_MULTIPLIER(4);

    private final int maxPerSlot;

    GeneratorUpgradeType(int maxPerSlot) {
        this.maxPerSlot = maxPerSlot;
    }

    /** The name in item ids, e.g. "upgrade_energy_multiplier". */
    public String getSerializedName() {
        // Locale.ROOT keeps ids the same under any system locale.
        return name().toLowerCase(Locale.ROOT);
    }

    @Override
    public int maxPerSlot() {
        // Four energy multipliers in one slot give a multiplier of 5.
        return maxPerSlot;
    }
}
