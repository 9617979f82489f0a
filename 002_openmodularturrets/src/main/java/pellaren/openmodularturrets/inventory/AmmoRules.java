package pellaren.openmodularturrets.inventory;

import java.util.Map;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

import pellaren.openmodularturrets.config.ConfigData;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.item.AmmoItem;
import pellaren.openmodularturrets.registry.TurretRegistry;

/**
 * Rules for turret ammunition: which items may be loaded, and which extra damage a stack carries.
 */
public final class AmmoRules {
    /** Items always accepted as ammo when the whitelist is on. */
    private static final Set<class_1792> REACTOR_FUEL = Set.of(
            class_1802.field_8725, class_1802.field_8793);

    private AmmoRules() {
    }

    /**
     * Whether a stack may be loaded as ammunition. With the whitelist off anything that is not
     * empty loads; with it on, only ammo items, registered ammo, and the reactor fuels load.
     */
    public static boolean isValidAmmo(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        if (!OMTConfig.get().general.useWhitelistForAmmo) {
            return true;
        }
        // Reactor fuels are listed here so they load even if they are not ammo items or registered
        // ammo.
        return REACTOR_FUEL.contains(stack.method_7909())
                || stack.method_7909() instanceof AmmoItem
                || TurretRegistry.isAnyAmmo(stack);
    }

    /**
     * The extra damage a stack carries: the exact-item table first, then the first matching tag.
     * Zero when neither matches.
     */
    public static int getDisposableAmmoDamageBonus(class_1799 stack) {
        ConfigData.General general = OMTConfig.get().general;
        // The exact item's registry id takes priority over any tag bonus.
        Integer direct = general.ammoItemDamageBonus().get(class_7923.field_41178.method_10221(stack.method_7909()));
        if (direct != null) {
            return direct;
        }
        // Tags are checked in the map's iteration order, and the first matching tag's bonus is
        // used.
        for (Map.Entry<class_6862<class_1792>, Integer> tagged : general.ammoTagDamageBonus().entrySet()) {
            if (stack.method_31573(tagged.getKey())) {
                return tagged.getValue();
            }
        }
        return 0;
    }
}
