package pellaren.openmodularturrets.core.item;

/**
 * A kind of upgrade item, of a turret base or of a generator.
 */
public interface UpgradeType {

    /** How many of this upgrade one upgrade slot holds. */
    int maxPerSlot();
}
