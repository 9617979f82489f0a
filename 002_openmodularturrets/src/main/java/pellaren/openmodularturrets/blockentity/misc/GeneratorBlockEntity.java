/*
 * Burns fuel from nine slots into an EnergyStore and offers stored energy to the six adjacent
 * positions each server tick. serverTick scans for expander tiers once if none are cached, pushes
 * energy before burning, so energy made in a tick is first offered on the next one, and rewrites
 * LIT only when the burn result differs. GeneratorLogic decides when a new piece of fuel is needed
 * and pulls it through the fuelSlots callbacks into consumeFuel, which consumes one item and puts
 * back any remainder. Cached expander tiers set the fuel stack limit via getSlotCapacity, which
 * FuelContainer reads through a method reference.
 */
package pellaren.openmodularturrets.blockentity.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalLong;
import java.util.stream.IntStream;

import net.minecraft.class_1264;
import net.minecraft.class_1277;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3829;
import net.minecraft.class_7225;

import pellaren.omlib.blockentity.TransferHost;
import pellaren.omlib.compat.CompatBlockEntity;
import pellaren.omlib.compat.VersionCompat;
import pellaren.omlib.compat.nbt.NbtCompat;
import pellaren.omlib.core.energy.EnergyAccess;
import pellaren.omlib.core.energy.EnergyStore;
import pellaren.omlib.inventory.ItemAccess;
import pellaren.omlib.platform.Platform;
import pellaren.openmodularturrets.block.misc.GeneratorBlock;
import pellaren.openmodularturrets.block.misc.InventoryExpanderBlock;
import pellaren.openmodularturrets.config.ConfigData;
import pellaren.openmodularturrets.config.ConfigLogicSettings;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.generator.GeneratorLogic;
import pellaren.openmodularturrets.core.item.GeneratorUpgradeType;
import pellaren.openmodularturrets.core.storage.SlotCapacity;
import pellaren.openmodularturrets.inventory.FuelContainer;
import pellaren.openmodularturrets.item.GeneratorUpgradeItem;
import pellaren.openmodularturrets.registry.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

/**
 * The fuel-burning generator, as an omlib-compat block entity.
 *
 * <p>It holds nine fuel slots and one upgrade slot, and buffers generated energy in an {@link
 * EnergyStore} that it also pushes out to neighbours every tick.
 */
public class GeneratorBlockEntity extends CompatBlockEntity implements TransferHost, class_3829 {
    /** The number of fuel slots. */
    public static final int FUEL_SLOTS = 9;

    /**
     * The fuel test reads field_11863 when it runs, so before a level is attached isFuel returns
     * false for every stack; capacity follows the latest expander scan through
     * this::getSlotCapacity.
     */
    private final FuelContainer fuel =
            new FuelContainer(
                    FUEL_SLOTS, stack -> isFuel(field_11863, stack), GeneratorBlockEntity::leavesRemainder, this::getSlotCapacity);
    /**
     * Only GeneratorUpgradeItem stacks pass method_5437; method_5444 returns the ENERGY_MULTIPLIER
     * limit whatever upgrade type is in the slot.
     */
    private final class_1277 upgrades =
            new class_1277(1) {
                public boolean method_5437(int slot, class_1799 stack) {
                    return isUpgrade(stack);
                }

                public int method_5444() {
                    return GeneratorUpgradeType.ENERGY_MULTIPLIER.maxPerSlot();
                }
            };
    /**
     * Capacity and output are copied from the config at construction, so a later config change
     * only affects generators created afterwards.
     */
    private final EnergyStore energy;
    /** The inventory-expander tiers found next to this generator; null until the first scan. */
    @Nullable
    private List<Integer> expanderTiers;
    private final GeneratorLogic logic = new GeneratorLogic();
    /**
     * One callback per slot index from 0 to 8, in slot order; each calls consumeFuel for its
     * index.
     */
    private final List<GeneratorLogic.FuelSlot> fuelSlots =
            IntStream.range(0, FUEL_SLOTS).mapToObj(slot -> (GeneratorLogic.FuelSlot) () -> consumeFuel(slot)).toList();
    /**
     * Covers fuel slots 0 to FUEL_SLOTS only, never the upgrade slot; the first filter admits only
     * fuel and the second only non-fuel stacks, such as a remainder consumeFuel left behind.
     */
    private final ItemAccess itemAccess =
            new ItemAccess(
                    fuel,
                    0,
                    FUEL_SLOTS,
                    stack -> isFuel(field_11863, stack),
                    stack -> !isFuel(field_11863, stack));

    public GeneratorBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.GENERATOR, pos, state);
        ConfigData.Miscellaneous settings = OMTConfig.get().miscellaneous;
        energy = new EnergyStore(settings.generatorCapacity, 0L, settings.generatorMaxOutput, this::method_5431);
        // Any change in either container calls method_5431 so the block entity is saved.
        fuel.method_5489(container -> method_5431());
        upgrades.method_5489(container -> method_5431());
    }

    /** Is {@code stack} a {@link GeneratorUpgradeItem}? */
    public static boolean isUpgrade(class_1799 stack) {
        return stack.method_7909() instanceof GeneratorUpgradeItem;
    }

    /** Does {@code stack} burn for a non-zero time in {@code level}? Safe to call without a level. */
    public static boolean isFuel(@Nullable class_1937 level, class_1799 stack) {
        // With no level the platform is never asked and the answer is false.
        return level != null && Platform.fuel().burnTime(level, stack) > 0;
    }

    /** Does burning {@code stack} leave a remainder (a lava bucket returns an empty bucket)? */
    public static boolean leavesRemainder(class_1799 stack) {
        return !Platform.fuel().remainder(stack).method_7960();
    }

    /** The fuel container. */
    public FuelContainer getFuelContainer() {
        return fuel;
    }

    /** The upgrade container. */
    public class_1277 getUpgradeContainer() {
        return upgrades;
    }

    public void method_5448() {
        fuel.method_5448();
        upgrades.method_5448();
    }

    protected void onBlockRemoved(class_1937 level) {
        // Only the two containers' items are dropped; stored energy and burn progress are lost.
        class_1264.method_5451(level, field_11867, fuel);
        class_1264.method_5451(level, field_11867, upgrades);
    }

    /**
     * How far fuel can stack. The inventory-expander tiers beside the generator raise it, read
     * through {@link ConfigLogicSettings}.
     */
    public SlotCapacity getSlotCapacity() {
        // Both the unscanned null and an empty list give SlotCapacity.NONE; two neighbouring
        // tier-1 plates would pass [1, 1] to SlotCapacity.of.
        return expanderTiers == null || expanderTiers.isEmpty()
                ? SlotCapacity.NONE
                : SlotCapacity.of(expanderTiers, ConfigLogicSettings.INSTANCE::expanderStacks);
    }

    public void onNeighbourChanged() {
        // Skips the scan when field_11863 is null or method_8608 reports true.
        if (field_11863 != null && !field_11863.method_8608()) {
            scanExpanders(field_11863);
        }
    }

    // Leaves the previous result in place when a neighbouring chunk is not loaded.
    private void scanExpanders(class_1937 level) {
        // Tiers from all six sides are gathered into one list, keeping duplicates; List.copyOf
        // then stores an unmodifiable snapshot. If the first scan returns early, expanderTiers
        // stays null and serverTick retries next tick.
        List<Integer> tiers = new ArrayList<>();
        for (var direction : class_2350.values()) {
            class_2338 neighbour = field_11867.method_10093(direction);
            if (!level.method_8477(neighbour)) {
                return;
            }
            tiers.addAll(InventoryExpanderBlock.plateTiers(level.method_8320(neighbour)));
        }
        expanderTiers = List.copyOf(tiers);
    }

    /** The number of energy-multiplier upgrades in the upgrade slot. */
    public int getMultiplierUpgrades() {
        // Any other upgrade type in the slot counts as zero; the count is the stack size, bounded
        // by the slot limit set above.
        class_1799 stack = upgrades.method_5438(0);
        return stack.method_7909() instanceof GeneratorUpgradeItem upgrade
                && upgrade.getUpgradeType() == GeneratorUpgradeType.ENERGY_MULTIPLIER
                ? stack.method_7947()
                : 0;
    }

    /**
     * The same store is returned for every side, null included.
     */
    public EnergyAccess getEnergyAccess(@Nullable class_2350 side) {
        return energy;
    }

    public ItemAccess getItemAccess(@Nullable class_2350 side) {
        return itemAccess;
    }

    /** The stored energy. */
    public long getEnergy() {
        return energy.getAmount();
    }

    /** The energy capacity. */
    public long getCapacity() {
        return energy.getCapacity();
    }

    /** The remaining ticks of the current piece of fuel. */
    public int getBurnTime() {
        return logic.getBurnTime();
    }

    /** The total duration of the current piece of fuel. */
    public int getBurnDuration() {
        return logic.getBurnDuration();
    }

    /** Advance the generator by one tick. */
    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, GeneratorBlockEntity generator) {
        // Runs each tick until a scan completes, because scanExpanders leaves the field null while
        // a neighbour fails the method_8477 check.
        if (generator.expanderTiers == null) {
            generator.scanExpanders(level);
        }
        generator.pushEnergy(level, pos);
        boolean lit = generator.burn();
        // Compared first so the block is only rewritten when LIT actually changes.
        if (state.method_11654(GeneratorBlock.LIT) != lit) {
            level.method_8652(pos, state.method_11657(GeneratorBlock.LIT, lit), 3);
        }
    }

    /** Burn fuel for this tick. Returns whether the generator lit up. */
    private boolean burn() {
        // The logic gets the free space, the configured energy per tick, a multiplier from the
        // upgrade count and the slot callbacks; an empty result means nothing was produced and the
        // block is shown unlit.
        OptionalLong produced =
                logic.burn(
                        energy.getFreeSpace(),
                        OMTConfig.get().miscellaneous.generatorEnergyPerTick,
                        GeneratorLogic.multiplier(getMultiplierUpgrades()),
                        fuelSlots);
        if (produced.isEmpty()) {
            return false;
        }
        energy.generate(produced.getAsLong());
        method_5431();
        return true;
    }

    /**
     * Consume fuel from {@code slot}, returning its burn time. A burned-out stack is replaced by its
     * remainder.
     */
    private int consumeFuel(int slot) {
        // Returns 0 without touching the stack when there is no level or the item does not burn.
        class_1799 stack = fuel.method_5438(slot);
        if (field_11863 == null) {
            return 0;
        }
        int ticks = Platform.fuel().burnTime(field_11863, stack);
        if (ticks <= 0) {
            return 0;
        }
        // The remainder is taken before the stack is reduced, because once the last item is
        // consumed the stack is empty and its remainder can no longer be read from it.
        class_1799 remainder = Platform.fuel().remainder(stack);
        stack.method_7934(1);
        // Five coal become four and the container is marked changed; a single lava bucket empties
        // its slot, which is refilled with the remainder.
        if (stack.method_7960() && !remainder.method_7960()) {
            fuel.method_5447(slot, remainder);
        } else {
            fuel.method_5431();
        }
        return ticks;
    }

    /** Push buffered energy to neighbouring receivers. */
    private void pushEnergy(class_1937 level, class_2338 pos) {
        // A single extraction budget is shared across all six directions: with a limit of 100, if
        // the first neighbour takes 60 the next is offered only 40.
        long remaining = energy.getMaxExtract();
        for (var direction : class_2350.values()) {
            if (remaining <= 0 || energy.getAmount() <= 0) {
                return;
            }
            remaining -=
                    Platform.energy()
                            .pushToBlock(level, pos.method_10093(direction), direction.method_10153(), energy, remaining);
        }
    }

    protected void readData(class_2487 tag, class_7225.class_7874 registries) {
        // Fuel slots are read from the top-level tag; the upgrade slot comes from its own
        // "Upgrades" compound.
        class_2371<class_1799> items = class_2371.method_10213(FUEL_SLOTS, class_1799.field_8037);
        VersionCompat.loadItems(tag, items, registries);
        for (int slot = 0; slot < FUEL_SLOTS; slot++) {
            fuel.method_5447(slot, items.get(slot));
        }
        class_2371<class_1799> upgradeItems = class_2371.method_10213(1, class_1799.field_8037);
        VersionCompat.loadItems(NbtCompat.getCompound(tag, "Upgrades"), upgradeItems, registries);
        upgrades.method_5447(0, upgradeItems.get(0));
        // Stored energy is capped to the current capacity, so a saved 50000 with a capacity of
        // 40000 loads as 40000; missing keys default to 0.
        energy.setAmountUnchecked(Math.min(energy.getCapacity(), NbtCompat.getLong(tag, "Energy", 0L)));
        logic.load(NbtCompat.getInt(tag, "BurnTime", 0), NbtCompat.getInt(tag, "BurnDuration", 0));
    }

    protected void writeData(class_2487 tag, class_7225.class_7874 registries) {
        class_2371<class_1799> items = class_2371.method_10213(FUEL_SLOTS, class_1799.field_8037);
        for (int slot = 0; slot < FUEL_SLOTS; slot++) {
            items.set(slot, fuel.method_5438(slot));
        }
        VersionCompat.saveItems(tag, items, registries);
        // The upgrade stack goes into its own compound because it is also slot 0 and would
        // otherwise collide with fuel slot 0 in the same tag.
        class_2487 upgradeTag = new class_2487();
        VersionCompat.saveItems(
                upgradeTag, class_2371.method_10212(class_1799.field_8037, upgrades.method_5438(0)), registries);
        tag.method_10566("Upgrades", upgradeTag);
        tag.method_10544("Energy", energy.getAmount());
        tag.method_10569("BurnTime", logic.getBurnTime());
        tag.method_10569("BurnDuration", logic.getBurnDuration());
    }

    protected void writeClientData(class_2487 tag, class_7225.class_7874 registries) {
    }
}
