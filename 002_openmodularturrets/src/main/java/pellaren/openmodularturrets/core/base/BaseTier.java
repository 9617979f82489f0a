package pellaren.openmodularturrets.core.base;

/**
 * The module slots each turret base tier opens, as the base tooltip lists them: tier one has
 * none, tiers two to five have both addon slots, tiers two to four one upgrade slot and tier five
 * both.
 */
public final class BaseTier {

    private BaseTier() {
    }

    /**
     * Any tier below 2, zero and negative included, gets no addon slots.
     */
    public static int addonSlots(int tier) {
        return tier >= 2 ? 2 : 0;
    }

    /**
     * Tier 5 and above get 2, tiers 2 to 4 get 1, lower tiers none.
     */
    public static int upgradeSlots(int tier) {
        return tier >= 5 ? 2 : tier >= 2 ? 1 : 0;
    }
}
