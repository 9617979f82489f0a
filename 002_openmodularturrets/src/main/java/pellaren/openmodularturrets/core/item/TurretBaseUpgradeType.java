package pellaren.openmodularturrets.core.item;

import java.util.Locale;

/**
 * The upgrades a turret base takes in its upgrade slots. Each stacking upgrade counts once per
 * item in the slots.
 */
public enum TurretBaseUpgradeType implements UpgradeType {
    /**
     * Stacking upgrades hold four per slot, and each item counts: two full fire rate slots count
     * eight.
     */
    ACCURACY(4),
    EFFICIENCY(4),
    FIRE_RATE(4),
    RANGE(4),
    SCATTERSHOT(4),
    /** Does not stack: the only upgrade whose tooltip has no stacking line. */
    CREATIVE(1);

    // Four per slot is this project's choice; the tooltips only say which upgrades stack.
    private final int maxPerSlot;

    TurretBaseUpgradeType(int maxPerSlot) {
        this.maxPerSlot = maxPerSlot;
    }

    /** The name in item ids, e.g. "upgrade_fire_rate". */
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    @Override
    public int maxPerSlot() {
        return maxPerSlot;
    }
}
