package pellaren.openmodularturrets.core.item;

import java.util.Locale;

/**
 * The addons a turret base takes in its addon slots. None stacks: their tooltips have no stacking
 * line, so one addon item fills a slot.
 */
public enum AddonType {
    CONCEALER,
    DAMAGE_AMP,
    RECYCLER,
    REDSTONE_REACTOR,
    SOLAR_PANEL,
    FAKE_DROPS;

    /** The name in item ids, e.g. "addon_solar_panel". */
    public String getSerializedName() {
        // Locale.ROOT keeps ids the same under any system locale.
        return name().toLowerCase(Locale.ROOT);
    }

    public int getMaxPerSlot() {
        // One item per slot for every addon.
        return 1;
    }
}
