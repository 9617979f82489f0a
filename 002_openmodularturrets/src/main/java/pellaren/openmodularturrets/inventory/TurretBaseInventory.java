/*
 * Holds a turret base's thirteen item stacks, split into ammo, addon and upgrade ranges by index
 * constants. Static predicates classify a slot and decide what may go there, and getSlotLimit
 * pairs the owner-supplied capacity for ammo slots with item-type caps for the rest. Setting,
 * splitting, clearing and sortAmmo end with method_5431, which runs the owner's onChange callback,
 * and method_5443 defers to the owner's StillValid. sortAmmo rewrites only the ammo range.
 */
package pellaren.openmodularturrets.inventory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_1262;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_7923;

import pellaren.omlib.inventory.LargeStackContainer;
import pellaren.openmodularturrets.core.base.BaseTier;
import pellaren.openmodularturrets.core.storage.SlotCapacity;
import pellaren.openmodularturrets.item.AddonItem;
import pellaren.openmodularturrets.item.TurretBaseUpgradeItem;
import pellaren.openmodularturrets.item.UpgradeItem;

import org.jetbrains.annotations.NotNull;

/**
 * The turret base's inventory: 9 ammo slots, 2 addon slots, and 2 upgrade slots. Ammo slots
 * accept only valid ammo and use the configured slot capacity; addon and upgrade slots are
 * limited by their item's per-slot maximum.
 */
public class TurretBaseInventory implements LargeStackContainer {
    /**
     * Nine ammo slots plus two addon and two upgrade slots give 9 + 2 + 2 = 13. The range checks
     * below depend on these ranges staying contiguous in this order.
     */
    public static final int SIZE = 13;

    public static final int AMMO_START = 0;
    public static final int AMMO_COUNT = 9;
    public static final int ADDON_START = 9;
    public static final int UPGRADE_START = 11;

    /**
     * Empty slots hold the shared empty stack rather than null, so slot reads never have to check
     * for null.
     */
    private final class_2371<class_1799> items = class_2371.method_10213(SIZE, class_1799.field_8037);
    private final Runnable onChange;
    private final StillValid stillValid;
    private final Supplier<SlotCapacity> capacity;

    /** The bound block entity's validity predicate for a player. */
    @FunctionalInterface
    public interface StillValid {
        boolean test(class_1657 player);
    }

    public TurretBaseInventory(Runnable onChange, StillValid stillValid, Supplier<SlotCapacity> capacity) {
        this.onChange = onChange;
        this.stillValid = stillValid;
        this.capacity = capacity;
    }

    public static boolean isAmmoSlot(int slot) {
        return slot >= AMMO_START && slot < AMMO_START + AMMO_COUNT;
    }

    public static boolean isAddonSlot(int slot) {
        return slot >= ADDON_START && slot < UPGRADE_START;
    }

    public static boolean isUpgradeSlot(int slot) {
        return slot >= UPGRADE_START && slot < SIZE;
    }

    /** Whether a slot is open at the base's current tier. */
    public static boolean isSlotUsable(int slot, int tier) {
        if (isAddonSlot(slot)) {
            // For example, slot 10 is addon index 1, so it is open only when
            // BaseTier.addonSlots(tier) returns at least 2.
            return slot - ADDON_START < BaseTier.addonSlots(tier);
        }
        if (isUpgradeSlot(slot)) {
            return slot - UPGRADE_START < BaseTier.upgradeSlots(tier);
        }
        // Ammo slots are never locked by tier. An index outside 0 to 12 falls through to here and
        // returns false.
        return isAmmoSlot(slot);
    }

    /** Whether a stack may go in a slot at all (type rules, independent of tier locking). */
    public static boolean mayPlace(int slot, class_1799 stack) {
        if (isAmmoSlot(slot)) {
            return AmmoRules.isValidAmmo(stack);
        }
        if (isAddonSlot(slot)) {
            return stack.method_7909() instanceof AddonItem;
        }
        if (isUpgradeSlot(slot)) {
            return stack.method_7909() instanceof TurretBaseUpgradeItem;
        }
        // An index outside all three ranges accepts nothing.
        return false;
    }

    /**
     * The item-type cap of a non-ammo slot: the upgrade's or addon's per-slot maximum, and
     * everything else stacks normally.
     */
    public static int getBaseSlotLimit(int slot, class_1799 stack) {
        // Only an UpgradeItem or AddonItem gets its type's per-slot maximum. Any other item falls
        // through to its own stack maximum.
        if (isUpgradeSlot(slot) && stack.method_7909() instanceof UpgradeItem upgrade) {
            return upgrade.getUpgradeType().maxPerSlot();
        }
        if (isAddonSlot(slot) && stack.method_7909() instanceof AddonItem addon) {
            return addon.getAddonType().getMaxPerSlot();
        }
        return stack.method_7914();
    }

    @Override
    public int getSlotLimit(int slot, class_1799 stack) {
        if (!isAmmoSlot(slot)) {
            return getBaseSlotLimit(slot, stack);
        }
        // An empty stack has no maximum of its own, so 64 is used as the base value that the slot
        // capacity limits.
        return capacity.get().limit(stack.method_7960() ? 64 : stack.method_7914());
    }

    /**
     * Rebuilds the ammo slots as full stacks: groups every loaded stack by exact item and data,
     * merges counts, and rewrites the ammo slots ordered by namespace (minecraft, then this mod,
     * then others) and then by item id. No-op when the result won't fit the nine slots.
     */
    public void sortAmmo() {
        // Counts are kept as long so that summing several large-capacity stacks of one kind cannot
        // overflow an int.
        List<AmmoKind> kinds = new ArrayList<>();
        for (int i = 0; i < AMMO_COUNT; i++) {
            class_1799 stack = items.get(i);
            if (stack.method_7960()) {
                continue;
            }
            // This is a linear search matched through method_31577, so the same item carrying
            // different data stays a separate kind.
            AmmoKind seen = kinds.stream().filter(kind -> sameItem(kind.item, stack)).findFirst().orElse(null);
            if (seen == null) {
                // A one-item copy serves as the template for the rebuilt stacks, and its count is
                // tracked separately.
                kinds.add(new AmmoKind(stack.method_46651(1), stack.method_7947()));
            } else {
                seen.count += stack.method_7947();
            }
        }
        kinds.sort(Comparator.<AmmoKind>comparingInt(kind -> namespaceRank(kind.item))
                .thenComparing(kind -> itemName(kind.item)));

        List<class_1799> stacks = new ArrayList<>();
        for (AmmoKind kind : kinds) {
            int max = getSlotLimit(AMMO_START, kind.item);
            // For example, 150 of one kind with a limit of 64 becomes stacks of 64, 64 and 22.
            // Here left goes 150, 86, 22, then -42, which ends the loop.
            long left = kind.count;
            while (left > 0) {
                stacks.add(kind.item.method_46651((int) Math.min(left, max)));
                left -= max;
            }
        }
        // This check runs before any slot is written, so a result that needs more than nine stacks
        // leaves the inventory exactly as it was.
        if (stacks.size() > AMMO_COUNT) {
            return;
        }
        // Slots beyond the rebuilt stacks are cleared, so ammo ends up packed into the lowest
        // slots in sorted order.
        for (int i = 0; i < AMMO_COUNT; i++) {
            items.set(AMMO_START + i, i < stacks.size() ? stacks.get(i) : class_1799.field_8037);
        }
        method_5431();
    }

    private static final class AmmoKind {
        private final class_1799 item;
        private long count;

        private AmmoKind(class_1799 item, long count) {
            this.item = item;
            this.count = count;
        }
    }

    private static boolean sameItem(class_1799 first, class_1799 second) {
        return class_1799.method_31577(first, second);
    }

    /** minecraft first, then this mod, then everything else. */
    private static int namespaceRank(class_1799 stack) {
        String namespace = class_7923.field_41178.method_10221(stack.method_7909()).method_12836();
        if (namespace.equals("minecraft")) {
            return 0;
        }
        return namespace.equals("openmodularturrets") ? 1 : 2;
    }

    private static String itemName(class_1799 stack) {
        return class_7923.field_41178.method_10221(stack.method_7909()).toString();
    }

    public class_2371<class_1799> getItems() {
        return items;
    }

    @Override
    public int method_5439() {
        return SIZE;
    }

    @Override
    public boolean method_5442() {
        for (class_1799 stack : items) {
            if (!stack.method_7960()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public @NotNull class_1799 method_5438(int slot) {
        return items.get(slot);
    }

    @Override
    public @NotNull class_1799 method_5434(int slot, int count) {
        // Splits off up to count items from the slot. The owner is notified only when something
        // was actually removed.
        class_1799 split = class_1262.method_5430(items, slot, count);
        if (!split.method_7960()) {
            method_5431();
        }
        return split;
    }

    @Override
    public @NotNull class_1799 method_5441(int slot) {
        // Takes the whole stack out without calling method_5431, so onChange does not run for this
        // removal.
        return class_1262.method_5428(items, slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        items.set(slot, stack);
        method_5431();
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        // Callers of this method can place only ammo. Addon and upgrade placement rules are
        // checked through mayPlace instead.
        return isAmmoSlot(slot) && AmmoRules.isValidAmmo(stack);
    }

    @Override
    public void method_5431() {
        onChange.run();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return stillValid.test(player);
    }

    @Override
    public void method_5448() {
        // Resets every slot to the empty stack while the list keeps all thirteen entries, then
        // notifies the owner.
        items.clear();
        method_5431();
    }
}
