package pellaren.openmodularturrets.core.base;

/**
 * What a turret base is set to shoot at, and how far. An immutable value: the base's logic
 * replaces it on each change.
 */
public final class TargetingSettings {

    private final boolean targetPlayers;
    private final boolean targetMobs;
    private final boolean targetPassive;
    private final int range;
    private final int maxRange;

    /**
     * Keeps the values as given; nothing here checks that range lies between 0 and maxRange.
     */
    public TargetingSettings(boolean targetPlayers, boolean targetMobs, boolean targetPassive,
                             int range, int maxRange) {
        this.targetPlayers = targetPlayers;
        this.targetMobs = targetMobs;
        this.targetPassive = targetPassive;
        this.range = range;
        this.maxRange = maxRange;
    }

    public boolean isTargetPlayers() {
        return targetPlayers;
    }

    public boolean isTargetMobs() {
        return targetMobs;
    }

    public boolean isTargetPassive() {
        return targetPassive;
    }

    /** The range the base is set to, in blocks. */
    public int getRange() {
        return range;
    }

    /** The largest range the base's turrets and upgrades allow. */
    public int getMaxRange() {
        return maxRange;
    }
}
