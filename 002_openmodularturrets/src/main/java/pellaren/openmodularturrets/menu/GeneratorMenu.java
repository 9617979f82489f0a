/*
 * Container menu for a generator, with a fuel grid, one upgrade slot and five synced long values.
 * The server instance wraps the block entity's own containers and reads live values through
 * suppliers. The client instance builds a local FuelContainer and a one-slot container, and sizes
 * fuel slots from the synced bonus-stack value. Slots are added in a fixed order: 36 player slots,
 * then the fuel slots, then the upgrade slot; the index constants and shift-click routing depend
 * on that order. The menu stays open only while the block entity exists and the player is within 8
 * blocks.
 */
package pellaren.openmodularturrets.menu;

import java.util.function.LongSupplier;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

import pellaren.omlib.menu.LargeStackMenu;
import pellaren.omlib.menu.LargeStackSlot;
import pellaren.omlib.menu.LongContainerData;
import pellaren.openmodularturrets.blockentity.misc.GeneratorBlockEntity;
import pellaren.openmodularturrets.core.item.GeneratorUpgradeType;
import pellaren.openmodularturrets.core.storage.SlotCapacity;
import pellaren.openmodularturrets.inventory.FuelContainer;
import pellaren.openmodularturrets.registry.ModMenus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GeneratorMenu extends LargeStackMenu {
    /**
     * Squared distance, so the player must stay within 8 blocks of the block centre for the menu
     * to remain valid.
     */
    private static final double MAX_DISTANCE_SQR = 64.0D;

    /**
     * Positions of the values in the synced long data; their order must match the supplier array
     * built in server(), and DATA_VALUES is the count passed to LongContainerData.size for the
     * client container.
     */
    private static final int DATA_ENERGY = 0;
    private static final int DATA_CAPACITY = 1;
    private static final int DATA_BURN_TIME = 2;
    private static final int DATA_BURN_DURATION = 3;
    private static final int DATA_BONUS_STACKS = 4;
    private static final int DATA_VALUES = 5;

    /**
     * Menu slot indices: 0 to 35 are player slots, 36 up to but not including 45 are fuel slots,
     * and 45 is the upgrade slot, so this layout expects FUEL_SLOTS to be nine.
     */
    private static final int FUEL_START = 36;
    private static final int FUEL_END = 45;
    public static final int FUEL_X = 8;
    public static final int FUEL_Y = 17;
    public static final int FUEL_COLUMNS = 3;
    private static final int UPGRADE_SLOT = FUEL_END;
    public static final int UPGRADE_X = 90;
    public static final int UPGRADE_Y = 35;

    private final class_2338 pos;
    @Nullable
    private final GeneratorBlockEntity generator;
    private final class_3913 data;

    /**
     * With no block entity on the client, the fuel container is built locally with the same fuel
     * and remainder rules, and its slot capacity is re-read from the synced bonus-stack value each
     * time the supplier runs.
     */
    public static GeneratorMenu client(int containerId, class_1661 playerInventory, class_2338 pos) {
        class_3913 data = new class_3919(LongContainerData.size(DATA_VALUES));
        class_1937 level = playerInventory.field_7546.method_73183();
        var fuel = new FuelContainer(
                GeneratorBlockEntity.FUEL_SLOTS,
                stack -> GeneratorBlockEntity.isFuel(level, stack),
                GeneratorBlockEntity::leavesRemainder,
                () -> new SlotCapacity((int) LongContainerData.read(data, DATA_BONUS_STACKS)));
        return new GeneratorMenu(containerId, playerInventory, pos, null, fuel, new class_1277(1), data);
    }

    /**
     * Passes the block entity's own containers, so slot changes act on the generator directly, and
     * wraps its getters as suppliers for LongContainerData in DATA_ENERGY to DATA_BONUS_STACKS
     * order.
     */
    public static GeneratorMenu server(int containerId, class_1661 playerInventory, GeneratorBlockEntity generator) {
        return new GeneratorMenu(
                containerId,
                playerInventory,
                generator.method_11016(),
                generator,
                generator.getFuelContainer(),
                generator.getUpgradeContainer(),
                new LongContainerData(new LongSupplier[]{
                        generator::getEnergy,
                        generator::getCapacity,
                        generator::getBurnTime,
                        generator::getBurnDuration,
                        () -> generator.getSlotCapacity().bonusStacks()}));
    }

    private GeneratorMenu(
            int containerId,
            class_1661 playerInventory,
            class_2338 pos,
            @Nullable GeneratorBlockEntity generator,
            class_1263 fuel,
            class_1263 upgrades,
            class_3913 data
    ) {
        super(ModMenus.GENERATOR, containerId);
        this.pos = pos;
        this.generator = generator;
        this.data = data;
        class_1937 level = playerInventory.field_7546.method_73183();

        // Hotbar first, then the three main rows, so menu indices 0 to 35 match player inventory
        // slots 0 to 35 one to one.
        for (int column = 0; column < 9; column++) {
            method_7621(new class_1735(playerInventory, column, 8 + column * 18, 142));
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                method_7621(new class_1735(playerInventory, 9 + column + row * 9, 8 + column * 18, 84 + row * 18));
            }
        }
        // Fuel slots fill a grid FUEL_COLUMNS wide; slot 4, for example, sits at column 1, row 1,
        // giving x = 8 + 18 = 26 and y = 17 + 18 = 35.
        for (int slot = 0; slot < GeneratorBlockEntity.FUEL_SLOTS; slot++) {
            method_7621(new LargeStackSlot(fuel, slot, FUEL_X + (slot % FUEL_COLUMNS) * 18, FUEL_Y + (slot / FUEL_COLUMNS) * 18) {
                @Override
                public boolean method_7680(class_1799 stack) {
                    return GeneratorBlockEntity.isFuel(level, stack);
                }
            });
        }
        method_7621(new class_1735(upgrades, 0, UPGRADE_X, UPGRADE_Y) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return GeneratorBlockEntity.isUpgrade(stack);
            }

            // The upgrade slot holds at most maxPerSlot energy multipliers, whatever the item's
            // own stack size is.
            @Override
            public int method_7675() {
                return GeneratorUpgradeType.ENERGY_MULTIPLIER.maxPerSlot();
            }
        });
        method_17360(data);
    }

    public class_2338 getPos() {
        return pos;
    }

    public long getEnergy() {
        return LongContainerData.read(data, DATA_ENERGY);
    }

    public long getCapacity() {
        return LongContainerData.read(data, DATA_CAPACITY);
    }

    /**
     * Burn time divided by burn duration, clamped to 1; a duration of 0 or less gives 0 rather
     * than dividing by zero. With 50 and 200, it returns 0.25.
     */
    public float getBurnProgress() {
        long duration = LongContainerData.read(data, DATA_BURN_DURATION);
        return duration <= 0
                ? 0.0F
                : Math.min(1.0F, (float) LongContainerData.read(data, DATA_BURN_TIME) / duration);
    }

    /**
     * Shift-click handling: from player slots, upgrades go to the upgrade slot and fuel to the
     * fuel range, and any other item does not move; from generator slots, items go back into
     * player slots 0 to 35.
     */
    @Override
    public @NotNull class_1799 method_7601(class_1657 player, int index) {
        var slot = field_7761.get(index);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }
        var stack = slot.method_7677();
        var original = stack.method_7972();

        if (index < FUEL_START) {
            if (GeneratorBlockEntity.isUpgrade(stack)) {
                field_7761.get(UPGRADE_SLOT).method_32756(stack);
                // If the upgrade slot took none of the stack, the empty result reports that
                // nothing moved.
                if (stack.method_7947() == original.method_7947()) {
                    return class_1799.field_8037;
                }
            } else if (GeneratorBlockEntity.isFuel(player.method_73183(), stack)) {
                if (!method_7616(stack, FUEL_START, FUEL_END, false)) {
                    return class_1799.field_8037;
                }
            } else {
                return class_1799.field_8037;
            }
        } else if (!method_7616(stack, 0, FUEL_START, false)) {
            return class_1799.field_8037;
        }

        // An emptied source slot is set to empty; a partly moved one is marked changed.
        if (stack.method_7960()) {
            slot.method_7673(class_1799.field_8037);
        } else {
            slot.method_7668();
        }

        // Returns the pre-move copy only when the count changed, so a stack that did not move
        // yields empty.
        return stack.method_7947() == original.method_7947() ? class_1799.field_8037 : original;
    }

    /**
     * A client menu has no block entity and is always valid here; on the server the block entity
     * must not be removed and the player must be within range.
     */
    @Override
    public boolean method_7597(class_1657 player) {
        return generator == null || (!generator.method_11015()
                && player.method_5707(class_243.method_24953(pos)) < MAX_DISTANCE_SQR);
    }
}
