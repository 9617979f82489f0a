package pellaren.openmodularturrets.core.item;

import java.util.Optional;

import pellaren.openmodularturrets.core.turret.AmmoType;

/**
 * One slot of a turret base's inventory as the core rules see it. Every call reads the slot
 * fresh.
 */
public interface ItemSlot {

    int getCount();

    /** Never true for an empty slot. */
    boolean isAmmo(AmmoType type);

    /** The damage bonus of the stack as disposable ammunition; 0 when it is none. */
    int getDisposableDamageBonus();

    /** Never true for an empty slot. */
    boolean isReactorFuel(ReactorFuel fuel);

    Optional<TurretBaseUpgradeType> getUpgrade();

    Optional<AddonType> getAddon();

    /** A single-item copy of the slot's stack, as the engine's own object. */
    Object snapshot();

    /** Removes up to {@code amount} items and returns how many were removed; 0 for a non-positive amount. */
    int extract(int amount);
}
