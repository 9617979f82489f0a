/*
 * Drives the generator, the lever and the inventory expanders through a simulated game. A player
 * places blocks, right-clicks them and shift-clicks stacks into open menus, then the world is
 * ticked before the tests check energy, slot contents, block state and slot limits. Every test
 * builds at or next to the origin.
 */
package pellaren.openmodularturrets.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import pellaren.omlib.inventory.ItemAccess;
import pellaren.omlib.platform.fabric.FabricBlockLookups;
import pellaren.openmodularturrets.Game;
import pellaren.openmodularturrets.block.misc.GeneratorBlock;
import pellaren.openmodularturrets.block.misc.InventoryExpanderBlock;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.misc.GeneratorBlockEntity;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.menu.GeneratorMenu;
import pellaren.openmodularturrets.registry.ModItems;

/** The generator, the lever and the inventory expanders, from the player's hand to their effect. */
class MachinesTest {
    private static final class_2350 UP = class_2350.field_11036;
    private static final class_2350 EAST = class_2350.field_11034;
    private static final class_2350 WEST = class_2350.field_11039;

    /**
     * JUnit creates a new instance for each test method, so each test gets its own Game, and
     * blocks placed or ticks run in one test never reach another.
     */
    private final Game game = new Game();
    /**
     * Alex stands a short way from the origin, where every test builds.
     */
    private final class_3222 alex = game.player("Alex", 0.5, 0, -2.5);
    private final class_2338 pos = new class_2338(0, 0, 0);

    /** Shift-clicks the stack from the hotbar slot of the open menu. */
    private void shiftClick(int hotbarSlot, class_1799 stack) {
        // The stack goes into the player's own inventory at the hotbar index. The same index is
        // then clicked in the open menu with button 0, so a menu must already be open, as after
        // game.use on the block.
        alex.method_31548().method_5447(hotbarSlot, stack);
        alex.field_7512.method_7593(hotbarSlot, 0, class_1713.field_7794, alex);
    }

    @Test
    void generatorBurnsFuelFromItsMenuIntoEnergyAndFeedsTheBaseBesideIt() {
        GeneratorBlockEntity generator = game.placed(alex, ModItems.GENERATOR, pos);
        // Using the generator opens its menu, which the next line checks before any shift-click
        // relies on it.
        game.use(alex, pos, class_2350.field_11043);
        assertInstanceOf(GeneratorMenu.class, alex.field_7512);
        shiftClick(0, new class_1799(class_1802.field_8713, 2));
        shiftClick(1, new class_1799(ModItems.UPGRADE_ENERGY_MULTIPLIER));
        shiftClick(2, new class_1799(class_1802.field_8567));
        // The two coal reach the fuel slot and the upgrade is counted. The potato is refused, so
        // hotbar slot 2 still holds one.
        assertEquals(2, generator.getFuelContainer().method_5438(0).method_7947());
        assertEquals(1, generator.getMultiplierUpgrades());
        assertEquals(1, alex.method_31548().method_5438(2).method_7947());

        // One upgrade doubles the configured output: 2 x 10 a tick.
        game.tick(10);
        assertTrue(game.level.method_8320(pos).method_11654(GeneratorBlock.LIT));
        // Ten ticks at 20 a tick give 200. One coal is consumed to start burning, so the fuel
        // count drops from 2 to 1.
        assertEquals(200, generator.getEnergy());
        assertEquals(1, generator.getFuelContainer().method_5438(0).method_7947());

        // The base is placed east of the generator, with nothing between them. After one tick it
        // holds energy, so the generator pushes energy to the adjacent base.
        TurretBaseBlockEntity base = game.placed(alex, ModItems.TURRET_BASE_TIER_ONE, pos.method_10093(EAST));
        game.tick(1);
        assertTrue(base.getLogic().getEnergy().getAmount() > 0);
    }

    @Test
    void generatorStopsWhenFullAndAutomationMovesOnlyFuelInAndRemaindersOut() {
        GeneratorBlockEntity generator = game.placed(alex, ModItems.GENERATOR, pos);
        // The ITEMS lookup gives the generator's automation view from its top face. insert returns
        // the count accepted, as the numbers show: 4 potatoes give 0, a lava bucket 1 and 3 coal
        // 3.
        ItemAccess items = FabricBlockLookups.ITEMS.find(game.level, pos, UP);
        assertEquals(0, items.insert(new class_1799(class_1802.field_8567, 4), false));
        assertEquals(1, items.insert(new class_1799(class_1802.field_8187), false));
        assertEquals(3, items.insert(new class_1799(class_1802.field_8713, 3), false));
        // The lava burns first and leaves its bucket, which may be taken out; coal may not.
        game.tick(1);
        // The first extract returns the empty bucket left after one tick of burning lava. The
        // second returns an empty stack, because the coal still inside cannot be pulled out.
        assertTrue(items.extract(64, false).method_31574(class_1802.field_8550));
        assertTrue(items.extract(64, false).method_7960());

        // At the unupgraded 10 a tick, capacity / 10 ticks bring the generator to exactly its
        // capacity.
        game.tick(OMTConfig.get().miscellaneous.generatorCapacity / 10);
        assertEquals(generator.getCapacity(), generator.getEnergy());
        // Once the generator is full, burn time is unchanged over five more ticks and LIT turns
        // false, so burning pauses instead of using up fuel.
        int burnTime = generator.getBurnTime();
        game.tick(5);
        assertEquals(burnTime, generator.getBurnTime());
        assertFalse(game.level.method_8320(pos).method_11654(GeneratorBlock.LIT));
    }

    @Test
    void leverGoesOnlyBesideATierOneBaseChargesItEachTurnAndBreaksWithIt() {
        // A lever with no base beside it is refused, and so is one beside a tier-two base: both
        // positions are still air.
        game.place(alex, ModItems.LEVER, pos, UP);
        class_2338 far = new class_2338(9, 0, 0);
        game.place(alex, ModItems.TURRET_BASE_TIER_TWO, far.method_10093(WEST), UP);
        game.place(alex, ModItems.LEVER, far, UP);
        assertTrue(game.level.method_8320(pos).method_26215() && game.level.method_8320(far).method_26215());

        TurretBaseBlockEntity base = game.placed(alex, ModItems.TURRET_BASE_TIER_ONE, pos.method_10093(EAST));
        game.place(alex, ModItems.LEVER, pos, UP);
        // Two back-to-back uses give 50, and a third use 12 ticks later reaches 100. So one
        // counted turn is worth 50, and the quick second use adds nothing.
        game.use(alex, pos, UP);
        game.use(alex, pos, UP);
        assertEquals(50, base.getLogic().getEnergy().getAmount());
        game.tick(12);
        game.use(alex, pos, UP);
        assertEquals(100, base.getLogic().getEnergy().getAmount());

        // Once the base is broken, the lever beside it is gone as well.
        game.level.method_22352(pos.method_10093(EAST), false);
        assertTrue(game.level.method_8320(pos).method_26215());
    }

    @Test
    void expandersAttachToMachinesDoubleUpAndRaiseTheirSlotCapacity() {
        // Placed against a position with no machine there, the expander is not placed.
        class_1792 expander = ModItems.INVENTORY_EXPANDERS.get(0);
        game.place(alex, expander, pos, UP);
        assertTrue(game.level.method_8320(pos).method_26215());

        TurretBaseBlockEntity base = game.placed(alex, ModItems.TURRET_BASE_TIER_ONE, pos);
        class_2338 generatorPos = new class_2338(0, 0, 6);
        GeneratorBlockEntity generator = game.placed(alex, ModItems.GENERATOR, generatorPos);
        // The limits are read after one tick with no plates. They are the baseline the plate
        // bonuses are compared against.
        game.tick(1);
        int baseLimit = base.getSlotCapacity().limit(64);
        int fuelLimit = generator.getSlotCapacity().limit(64);
        // A second plate of the same tier used on the outer face doubles the first.
        game.place(alex, expander, pos, EAST);
        game.place(alex, expander, pos.method_10093(EAST), EAST);
        assertEquals(List.of(1, 1), InventoryExpanderBlock.plateTiers(game.level.method_8320(pos.method_10093(EAST))));
        // One plate on the generator. The expected limits are then baseLimit + 128 (two plates x
        // 64 on the base) and fuelLimit + 64 (one plate), with the generator read through its fuel
        // container's limit for coal.
        game.place(alex, expander, generatorPos, EAST);
        // Each tier-one plate adds a stack: two on the base, one on the generator's coal slots.
        assertEquals(List.of(baseLimit + 128, fuelLimit + 64),
                List.of(base.getSlotCapacity().limit(64), generator.getFuelContainer().getSlotLimit(0, new class_1799(class_1802.field_8713))));
    }
}
