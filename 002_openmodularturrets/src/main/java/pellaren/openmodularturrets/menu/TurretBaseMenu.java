/*
 * Container menu for a turret base: 36 player slots, a 3 by 3 grid of ammo slots and up to four
 * module slots that depend on the base's tier, plus three synced long values for energy, capacity
 * and bonus stacks. The server instance wraps the block entity's inventory and live values; the
 * client instance builds a local TurretBaseInventory whose slot capacity follows the synced bonus
 * value. baseSlotStart and baseSlotEnd bracket the base's slots, so shift-click routing holds
 * however many module slots were added. The menu stays open only while the block entity exists,
 * the player is within 8 blocks and is trusted.
 */
package pellaren.openmodularturrets.menu;

import java.util.function.LongSupplier;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

import pellaren.omlib.menu.LargeStackMenu;
import pellaren.omlib.menu.LargeStackSlot;
import pellaren.omlib.menu.LongContainerData;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.core.storage.SlotCapacity;
import pellaren.openmodularturrets.inventory.TurretBaseInventory;
import pellaren.openmodularturrets.item.AddonItem;
import pellaren.openmodularturrets.item.TurretBaseUpgradeItem;
import pellaren.openmodularturrets.registry.ModMenus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TurretBaseMenu extends LargeStackMenu {
    private static final double MAX_DISTANCE_SQR = 64.0D;

    /**
     * Positions in the synced long data, in the same order as the suppliers passed in server().
     */
    private static final int DATA_ENERGY = 0;
    private static final int DATA_CAPACITY = 1;
    private static final int DATA_BONUS_STACKS = 2;
    private static final int DATA_VALUES = 3;

    private final class_2338 pos;
    /**
     * Tier decides which of base inventory slots 9 to 12 get a menu slot, so it must be set before
     * the constructor adds slots.
     */
    private final int tier;
    @Nullable
    private final TurretBaseBlockEntity base;
    private final class_3913 data;
    /**
     * Menu index range of the base's slots: start is 36, just after the player slots, and end is
     * one past the last module slot added.
     */
    private final int baseSlotStart;
    private final int baseSlotEnd;

    /**
     * Reads the tier from the client's copy of the block entity at pos, or uses 1 when there is
     * none; the slot list built from it has to line up with the server's.
     */
    public static TurretBaseMenu client(int containerId, class_1661 playerInventory, class_2338 pos) {
        int tier = playerInventory.field_7546.method_73183().method_8321(pos) instanceof TurretBaseBlockEntity base
                ? base.getTier() : 1;
        class_3913 data = new class_3919(LongContainerData.size(DATA_VALUES));
        // This local inventory runs no change callback and accepts any player; its slot capacity
        // follows the synced bonus-stack value.
        var inventory = new TurretBaseInventory(
                () -> {},
                player -> true,
                () -> new SlotCapacity((int) LongContainerData.read(data, DATA_BONUS_STACKS)));
        return new TurretBaseMenu(containerId, playerInventory, pos, tier, null, inventory, data);
    }

    public static TurretBaseMenu server(int containerId, class_1661 playerInventory, TurretBaseBlockEntity base) {
        return new TurretBaseMenu(
                containerId,
                playerInventory,
                base.method_11016(),
                base.getTier(),
                base,
                base.getInventory(),
                new LongContainerData(new LongSupplier[]{
                        base.getLogic().getEnergy()::getAmount,
                        base.getLogic().getEnergy()::getCapacity,
                        () -> base.getSlotCapacity().bonusStacks()
                }));
    }

    private TurretBaseMenu(
            int containerId,
            class_1661 playerInventory,
            class_2338 pos,
            int tier,
            @Nullable TurretBaseBlockEntity base,
            class_1263 baseInventory,
            class_3913 data
    ) {
        super(ModMenus.TURRET_BASE, containerId);
        this.pos = pos;
        this.tier = tier;
        this.base = base;
        this.data = data;

        for (int column = 0; column < 9; column++) {
            method_7621(new class_1735(playerInventory, column, 8 + column * 18, 142));
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                method_7621(new class_1735(playerInventory, 9 + column + row * 9, 8 + column * 18, 84 + row * 18));
            }
        }

        baseSlotStart = field_7761.size();
        // Ammo grid of base inventory slots 0 to 8 in three rows; slot 5, for example, sits at
        // column 2, row 1, giving x = 44 and y = 35.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                method_7621(new AmmoSlot(
                        baseInventory,
                        column + row * 3,
                        8 + column * 18,
                        17 + row * 18));
            }
        }
        // Module slots at base indices 9 to 12 are added only where
        // TurretBaseInventory.isSlotUsable allows them for this tier, so the base range holds
        // between 9 and 13 slots.
        addIfUsable(baseInventory, 9, 72, 18);
        addIfUsable(baseInventory, 10, 92, 18);
        addIfUsable(baseInventory, 11, 72, 52);
        addIfUsable(baseInventory, 12, 92, 52);
        baseSlotEnd = field_7761.size();
        method_17360(data);
    }

    private void addIfUsable(class_1263 inventory, int index, int x, int y) {
        if (TurretBaseInventory.isSlotUsable(index, tier)) {
            method_7621(new BaseSlot(inventory, index, x, y));
        }
    }

    public class_2338 getPos() {
        return pos;
    }

    public int getTier() {
        return tier;
    }

    /**
     * Rebuilt from the synced bonus value on each call, so on the client it follows the latest
     * value received.
     */
    public SlotCapacity getSlotCapacity() {
        return new SlotCapacity((int) LongContainerData.read(data, DATA_BONUS_STACKS));
    }

    public long getEnergy() {
        return LongContainerData.read(data, DATA_ENERGY);
    }

    public long getCapacity() {
        return LongContainerData.read(data, DATA_CAPACITY);
    }

    @Override
    public @NotNull class_1799 method_7601(class_1657 player, int index) {
        var slot = field_7761.get(index);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }

        var stack = slot.method_7677();
        var original = stack.method_7972();

        // From a player slot, addons and turret base upgrades go to the module range after the
        // ammo slots, and all other items to the ammo range; this split expects AMMO_COUNT to
        // equal the nine ammo slots added in the constructor.
        if (index < baseSlotStart) {
            boolean module = stack.method_7909() instanceof AddonItem || stack.method_7909() instanceof TurretBaseUpgradeItem;
            int start = module ? baseSlotStart + TurretBaseInventory.AMMO_COUNT : baseSlotStart;
            int end = module ? baseSlotEnd : baseSlotStart + TurretBaseInventory.AMMO_COUNT;
            if (!moveToBaseSlots(stack, start, end)) {
                return class_1799.field_8037;
            }
        } else if (!method_7616(stack, 0, baseSlotStart, false)) {
            return class_1799.field_8037;
        }

        if (stack.method_7960()) {
            slot.method_7673(class_1799.field_8037);
        } else {
            slot.method_7668();
        }

        return stack.method_7947() == original.method_7947() ? class_1799.field_8037 : original;
    }

    // Tops up occupied slots first, then fills empty ones
    private boolean moveToBaseSlots(class_1799 stack, int start, int end) {
        int count = stack.method_7947();

        // The first pass, with emptySlots false, offers the stack only to occupied slots so
        // existing stacks top up; the second pass offers it to empty ones. Each slot's mayPlace
        // and limits still decide what it takes. Example: 20 items with room for 30 more in an
        // occupied slot all go there before any empty slot is touched.
        for (boolean emptySlots : new boolean[] { false, true }) {
            for (int i = start; i < end && !stack.method_7960(); i++) {
                var slot = field_7761.get(i);
                if (slot.method_7681() != emptySlots) {
                    slot.method_32756(stack);
                }
            }
        }
        // True when at least one item moved, which quickMove uses to tell whether the transfer
        // failed.
        return stack.method_7947() != count;
    }

    /**
     * A client menu is always valid; on the server, the block entity must not be removed, the
     * player must be within 8 blocks of its centre, and the trust manager must allow them to open
     * the GUI.
     */
    @Override
    public boolean method_7597(class_1657 player) {
        return base == null || (!base.method_11015()
                && player.method_5707(class_243.method_24953(pos)) < MAX_DISTANCE_SQR
                && base.getTrustManager().canOpenGui(PlayerAdapter.info(player)));
    }

    /**
     * Module slot: placement follows TurretBaseInventory.mayPlace for its container index, and
     * capacity is the smaller of the default and the base's per-slot limit for that stack.
     */
    private static class BaseSlot extends class_1735 {
        BaseSlot(class_1263 container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return TurretBaseInventory.mayPlace(method_34266(), stack);
        }

        @Override
        public int method_7676(class_1799 stack) {
            return Math.min(super.method_7676(stack), TurretBaseInventory.getBaseSlotLimit(method_34266(), stack));
        }
    }

    /**
     * Ammo slot built on LargeStackSlot; placement is checked by TurretBaseInventory.mayPlace,
     * with no extra limit added here.
     */
    private static class AmmoSlot extends LargeStackSlot {
        AmmoSlot(class_1263 container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return TurretBaseInventory.mayPlace(method_34266(), stack);
        }
    }
}
