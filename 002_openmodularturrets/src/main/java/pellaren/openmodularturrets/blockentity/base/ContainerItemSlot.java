package pellaren.openmodularturrets.blockentity.base;

import java.util.Optional;

import net.minecraft.class_1263;
import net.minecraft.class_1799;

import pellaren.openmodularturrets.core.item.AddonType;
import pellaren.openmodularturrets.core.item.ItemSlot;
import pellaren.openmodularturrets.core.item.ReactorFuel;
import pellaren.openmodularturrets.core.item.TurretBaseUpgradeType;
import pellaren.openmodularturrets.core.turret.AmmoType;
import pellaren.openmodularturrets.inventory.AmmoRules;

/**
 * Adapts a slot of the base's container to the portable {@link ItemSlot} view. The view holds only
 * the container and the slot index: every operation reads the stack fresh, so nothing observed
 * earlier can go stale.
 *
 * @param container the base's inventory
 * @param index the slot inside the container
 */
public record ContainerItemSlot(class_1263 container, int index) implements ItemSlot {

    private class_1799 stack() {
        return container.method_5438(index);
    }

    @Override
    public int getCount() {
        return stack().method_7947();
    }

    @Override
    public boolean isAmmo(AmmoType type) {
        // Empty stacks are rejected before classification, so an empty slot is never ammunition.
        return !stack().method_7960() && ItemClassifier.isAmmo(stack(), type);
    }

    @Override
    public int getDisposableDamageBonus() {
        return AmmoRules.getDisposableAmmoDamageBonus(stack());
    }

    @Override
    public boolean isReactorFuel(ReactorFuel fuel) {
        // Same empty-slot guard as isAmmo.
        return !stack().method_7960() && ItemClassifier.isReactorFuel(stack(), fuel);
    }

    @Override
    public Optional<TurretBaseUpgradeType> getUpgrade() {
        return ItemClassifier.getUpgrade(stack());
    }

    @Override
    public Optional<AddonType> getAddon() {
        return ItemClassifier.getAddon(stack());
    }

    @Override
    public Object snapshot() {
        // A single-item copy of the slot's stack
        return stack().method_46651(1);
    }

    @Override
    public int extract(int amount) {
        // A non-positive amount returns 0 without touching the container. Otherwise the result is
        // the count actually removed, which can be less than requested.
        return amount <= 0 ? 0 : container.method_5434(index, amount).method_7947();
    }
}
