package pellaren.openmodularturrets.blockentity.base;

import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_1802;

import pellaren.openmodularturrets.core.item.AddonType;
import pellaren.openmodularturrets.core.item.ReactorFuel;
import pellaren.openmodularturrets.core.item.TurretBaseUpgradeType;
import pellaren.openmodularturrets.core.turret.AmmoType;
import pellaren.openmodularturrets.item.AddonItem;
import pellaren.openmodularturrets.item.TurretBaseUpgradeItem;
import pellaren.openmodularturrets.registry.TurretRegistry;

/**
 * Classifies item stacks for the turret base: ammunition, reactor fuel, upgrades and addons.
 */
public final class ItemClassifier {

    private ItemClassifier() {}

    /** Whether the stack is of the given kind of ammunition. */
    public static boolean isAmmo(class_1799 stack, AmmoType type) {
        return TurretRegistry.isAmmo(stack, type);
    }

    /** Whether the stack is of the given kind of reactor fuel. */
    public static boolean isReactorFuel(class_1799 stack, ReactorFuel fuel) {
        // The switch is exhaustive with no default, so a new ReactorFuel constant will not compile
        // until it gets a case here.
        return switch (fuel) {
            case REDSTONE -> stack.method_31574(class_1802.field_8725);
            case REDSTONE_BLOCK -> stack.method_31574(class_1802.field_8793);
        };
    }

    /** The upgrade the stack is, if it is a base upgrade at all. */
    public static Optional<TurretBaseUpgradeType> getUpgrade(class_1799 stack) {
        // Classification depends only on the item class; stack size and emptiness are not checked.
        return stack.method_7909() instanceof TurretBaseUpgradeItem upgrade
                ? Optional.of(upgrade.getUpgradeType())
                : Optional.empty();
    }

    /** The addon the stack is, if it is an addon at all. */
    public static Optional<AddonType> getAddon(class_1799 stack) {
        // Same rule as getUpgrade, applied to AddonItem.
        return stack.method_7909() instanceof AddonItem addon
                ? Optional.of(addon.getAddonType())
                : Optional.empty();
    }
}
