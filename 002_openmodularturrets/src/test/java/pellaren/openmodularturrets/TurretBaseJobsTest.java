/*
 * Drives a turret base the way play would and reads back its state. Each test builds its own Game;
 * JUnit's default per-method lifecycle gives every test a fresh instance, and with it a fresh
 * level and two players placed on opposite sides of the base along z. The tests act through the
 * Game helpers (placed, place, base, use, tick, send) and then read the block entity's logic,
 * inventory and trust manager, the level's blocks and dropped items, or a player's chat and open
 * menu. Settings come from the shared OMTConfig, so a test that changes one puts it back in a
 * finally block.
 */
package pellaren.openmodularturrets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1542;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5455;

import org.junit.jupiter.api.Test;

import pellaren.omlib.core.world.Face;
import pellaren.omlib.inventory.ItemAccess;
import pellaren.omlib.platform.fabric.FabricBlockLookups;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.openmodularturrets.block.turret.TurretBlock;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.turret.TurretBlockEntity;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.base.MachineMode;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.menu.TurretBaseMenu;
import pellaren.openmodularturrets.network.BasePackets;
import pellaren.openmodularturrets.network.OMTPackets;
import pellaren.openmodularturrets.registry.ModItems;

/** A turret base, from a player's placement, use and buttons or the game's ticks to its state. */
class TurretBaseJobsTest {
    /**
     * Every test puts its main base at the origin, and UP names the face above it where turrets go
     * by default.
     */
    static final class_2338 BASE = new class_2338(0, 0, 0);
    static final class_2350 UP = class_2350.field_11036;

    final Game game = new Game();
    /**
     * Three blocks from the base on the negative z side, as the placing and trusted player in most
     * tests.
     */
    final class_3222 owner = game.player("Owner", 0.5, 0, -3.5);
    /**
     * Mirrors the owner on the positive z side and, unless a test trusts him, has no rights on the
     * base.
     */
    final class_3222 stranger = game.player("Stranger", 0.5, 0, 3.5);

    class_1792 turret(TurretType type) {
        return ModItems.TURRETS.get(type);
    }

    /**
     * Matches each chat line's rendered text against the rendered no-permission translation, so a
     * refusal is found wherever it appears in the player's chat.
     */
    boolean noPermission(class_3222 player) {
        return player.chat.stream().map(class_2561::getString)
                .anyMatch(class_2561.method_43471("message.omlib.no_permission").getString()::equals);
    }

    @Test
    void aPlacedBaseIsOwnedByItsPlacerAndKeepsOtherBasesTwoStepsAway() {
        // placed returns the new block entity, or null when the placement is refused, as the loop
        // below expects.
        TurretBaseBlockEntity base = game.placed(owner, ModItems.TURRET_BASE_TIER_ONE, BASE);
        assertEquals("Owner", base.getOwner().name());
        // Each spot lies within two blocks of the first base (two along x, one up and one across,
        // one along z), and each placement is refused with null.
        for (class_2338 near : List.of(new class_2338(2, 0, 0), new class_2338(1, 1, 0), new class_2338(0, 0, -1))) {
            assertNull(game.placed(owner, ModItems.TURRET_BASE_TIER_ONE, near), near.toString());
        }
        // Three blocks along x is the nearest spot the test shows to be accepted.
        assertEquals("Owner", game.<TurretBaseBlockEntity>placed(owner, ModItems.TURRET_BASE_TIER_ONE, new class_2338(3, 0, 0)).getOwner().name());
    }

    @Test
    void theBaseScansItsTurretsAndExpandersAndFollowsRedstoneAndMode() {
        // base places the base with a turret of the given type above it, which the next line reads
        // on Face.UP.
        TurretBaseBlockEntity base = game.base(owner, ModItems.TURRET_BASE_TIER_ONE, BASE, TurretType.POTATO_CANNON_TURRET);
        assertEquals(TurretType.POTATO_CANNON_TURRET, base.getLogic().getTurrets().get(Face.UP));
        // Kept so that the expander's effect shows as a rise over this baseline.
        int stacks = base.getSlotCapacity().bonusStacks();
        game.place(owner, ModItems.INVENTORY_EXPANDERS.get(0), BASE, class_2350.field_11039);
        assertTrue(base.getSlotCapacity().bonusStacks() > stacks);
        // The raider stands seven blocks beyond the owner along z, inside the potato cannon's
        // reach.
        game.raider(0.5, 0, -7.5);
        game.tick(10);
        assertTrue(base.getLogic().getTarget(Face.UP).isPresent());
        // A redstone signal switches the default inverted mode off, as a neighbour change tells it.
        game.level.powered.add(BASE);
        // The turret is placed on a side only to make a neighbour change, so the base notices the
        // signal added just above.
        game.place(owner, turret(TurretType.POTATO_CANNON_TURRET), BASE, class_2350.field_11034);
        game.tick(10);
        // In the default inverted mode a signal switches the base off, and its target is cleared.
        assertFalse(base.getLogic().isActive());
        assertTrue(base.getLogic().getTarget(Face.UP).isEmpty());
        // Non-inverted mode runs only with a signal, and the signal is still present, so the
        // target comes back within ten ticks.
        base.getLogic().setMode(MachineMode.NONINVERTED);
        game.tick(10);
        assertTrue(base.getLogic().getTarget(Face.UP).isPresent());
    }

    @Test
    void aTurretMountsFacingAwayOnlyWhereTheBaseAdmitsItAndBreaksWithItsBase() {
        game.placed(owner, ModItems.TURRET_BASE_TIER_ONE, BASE);
        // Not an admin of the base, a tier too low, then the tier-one base full at four turrets.
        game.place(stranger, turret(TurretType.POTATO_CANNON_TURRET), BASE, UP);
        // Same owner but a turret type that a tier-one base does not accept; the next line shows
        // that neither attempt put a turret above the base.
        game.place(owner, turret(TurretType.MACHINE_GUN_TURRET), BASE, UP);
        assertFalse(game.level.method_8320(BASE.method_10093(UP)).method_26204() instanceof TurretBlock);
        // An unowned base admits a turret from any player.
        class_2338 unowned = new class_2338(-10, 0, 0);
        // The base is placed owned, then its owner is cleared so the stranger's placement tests
        // the unowned case.
        game.<TurretBaseBlockEntity>placed(owner, ModItems.TURRET_BASE_TIER_ONE, unowned).clearOwner();
        game.place(stranger, turret(TurretType.POTATO_CANNON_TURRET), unowned, UP);
        assertInstanceOf(TurretBlockEntity.class, game.level.method_8321(unowned.method_10093(UP)));
        // Five faces for a base that holds four: the first four succeed and the last face in the
        // list stays empty.
        for (class_2350 face : List.of(UP, class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034)) {
            game.place(owner, turret(TurretType.POTATO_CANNON_TURRET), BASE, face);
        }
        // A side turret faces the direction of the face it sits on, away from the base.
        assertEquals(class_2350.field_11043, game.level.method_8320(BASE.method_10093(class_2350.field_11043)).method_11654(TurretBlock.FACING));
        assertInstanceOf(TurretBlockEntity.class, game.level.method_8321(BASE.method_10093(UP)));
        assertTrue(game.level.method_8320(BASE.method_10093(class_2350.field_11034)).method_26215());
        // Arc turrets: two on a base at most.
        class_2338 far = new class_2338(10, 0, 0);
        game.placed(owner, ModItems.TURRET_BASE_TIER_FOUR, far);
        // The third arc turret is refused, so the last face in the list stays empty.
        for (class_2350 face : List.of(UP, class_2350.field_11043, class_2350.field_11035)) {
            game.place(owner, turret(TurretType.ARC_TURRET), far, face);
        }
        assertTrue(game.level.method_8320(far.method_10093(class_2350.field_11035)).method_26215());
        // Once the limit drops to one, the later arc turret breaks and drops on the next tick.
        OMTConfig.get().turrets.get(TurretType.ARC_TURRET).maxSimultaneous = 1;
        try {
            game.tick(1);
        } finally {
            OMTConfig.get().turrets.get(TurretType.ARC_TURRET).maxSimultaneous = 2;
        }
        // The turret mounted later on the base breaks, and the first one, above, stays.
        assertTrue(game.level.method_8320(far.method_10093(class_2350.field_11043)).method_26215());
        assertFalse(game.level.method_8320(far.method_10093(UP)).method_26215());
        // Breaking the first base breaks its four turrets, each dropped.
        game.level.method_22352(BASE, true);
        assertTrue(game.level.method_8320(BASE.method_10093(UP)).method_26215());
        // The box spans three blocks around the base and covers its four neighbours, but not the
        // stranger's turret on the base at x = -10, so exactly four turret items are expected.
        assertEquals(4, game.level.method_18467(class_1542.class, new net.minecraft.class_238(-3, -3, -3, 4, 4, 4)).stream()
                .filter(item -> item.method_6983().method_31574(turret(TurretType.POTATO_CANNON_TURRET))).count());
    }

    @Test
    void theMenuOpensForTrustedPlayersAndLoadsAmmoAddonsAndUpgradesPastTheStackLimit() {
        TurretBaseBlockEntity base = game.placed(owner, ModItems.TURRET_BASE_TIER_TWO, BASE);
        // The stranger has no trust, so no menu opens and he is told he lacks permission.
        game.use(stranger, BASE, class_2350.field_11043);
        assertNull(stranger.field_7512);
        assertTrue(noPermission(stranger));

        game.use(owner, BASE, class_2350.field_11043);
        TurretBaseMenu menu = assertInstanceOf(TurretBaseMenu.class, owner.field_7512);
        // 36 of the player, 9 ammo, and the two addon and one upgrade slots of tier two.
        assertEquals(48, menu.field_7761.size());
        var inventory = owner.method_31548();
        // Two full stacks of one item plus one addon and one upgrade; the quick-move clicks below
        // expect menu slots 0 to 3 to hold these four stacks.
        inventory.method_5447(0, new class_1799(class_1802.field_8567, 64));
        inventory.method_5447(1, new class_1799(class_1802.field_8567, 64));
        inventory.method_5447(2, new class_1799(ModItems.ADDON_SOLAR_PANEL));
        inventory.method_5447(3, new class_1799(ModItems.UPGRADE_RANGE));
        for (int slot = 0; slot < 4; slot++) {
            menu.method_7593(slot, 0, class_1713.field_7794, owner);
        }
        // Tier two holds two stacks a slot.
        assertEquals(128, base.getInventory().method_5438(0).method_7947());
        assertTrue(base.getInventory().method_5438(1).method_7960());
        // Base slots 9 and 10 take addons and slot 11 the upgrade, so each item goes to the first
        // slot of its kind.
        assertTrue(base.getInventory().method_5438(9).method_31574(ModItems.ADDON_SOLAR_PANEL));
        assertTrue(base.getInventory().method_5438(11).method_31574(ModItems.UPGRADE_RANGE));
        // And back into the player's inventory.
        menu.method_7593(36, 0, class_1713.field_7794, owner);
        assertTrue(base.getInventory().method_5438(0).method_7960());
    }

    @Test
    void anOpenMenuClosesOnTheNextTickOnceThePlayerWalksAwayOrLosesHisTrust() {
        TurretBaseBlockEntity base = game.placed(owner, ModItems.TURRET_BASE_TIER_ONE, BASE);
        base.getTrustManager().addTrustedPlayer(PlayerAdapter.info(owner), PlayerAdapter.identity(stranger));
        // Access level 1 is enough to open the menu, as the next lines show.
        base.getTrustManager().changeAccessLevel(PlayerAdapter.info(owner), stranger.method_7334().id(), 1);
        game.use(stranger, BASE, class_2350.field_11043);
        // One tick after opening, the menu stays while he is near and still trusted.
        game.tick(1);
        assertInstanceOf(TurretBaseMenu.class, stranger.field_7512);
        // Twelve blocks away: back to his inventory, so his clicks reach no slot of the base.
        stranger.method_5814(0.5, 0, 15.5);
        game.tick(1);
        assertNull(stranger.field_7512);

        stranger.method_5814(0.5, 0, 3.5);
        game.use(stranger, BASE, class_2350.field_11043);
        // The menu stays open at once after trust is removed and closes only on the next tick, so
        // the check runs per tick and not on the trust change.
        base.getTrustManager().removeTrustedPlayer(PlayerAdapter.info(owner), stranger.method_7334().id());
        assertInstanceOf(TurretBaseMenu.class, stranger.field_7512);
        game.tick(1);
        assertNull(stranger.field_7512);
    }

    @Test
    void theBaseButtonsChangeItsStateOnlyForPlayersWithTheirAccessLevel() {
        TurretBaseBlockEntity base = game.base(owner, ModItems.TURRET_BASE_TIER_ONE, BASE, TurretType.POTATO_CANNON_TURRET);
        var logic = base.getLogic();
        // The settings' upper bound, used below to see which range requests take effect.
        int max = logic.getTargetingSettings().getMaxRange();
        // A player trusted to open the menu may sort the ammo, but not change settings or the mode.
        base.getTrustManager().addTrustedPlayer(PlayerAdapter.info(owner), PlayerAdapter.identity(stranger));
        base.getTrustManager().changeAccessLevel(PlayerAdapter.info(owner), stranger.method_7334().id(), 1);
        // Five items in slot 3 give the sort something to move; after sorting they sit in slot 0.
        base.getInventory().method_5447(3, new class_1799(class_1802.field_8567, 5));
        Game.send(stranger, OMTPackets.BASE_ACTION, new BasePackets.SimpleAction(BASE, BasePackets.Action.SORT_AMMO));
        assertEquals(5, base.getInventory().method_5438(0).method_7947());
        // Level 1 covers sorting but not these three requests, so each is refused and the state
        // below is unchanged.
        Game.send(stranger, OMTPackets.BASE_ACTION, new BasePackets.SimpleAction(BASE, BasePackets.Action.TOGGLE_MODE));
        Game.send(stranger, OMTPackets.SET_RANGE, new BasePackets.SetRange(BASE, 3));
        Game.send(stranger, OMTPackets.SET_TARGETING, new BasePackets.SetTargeting(BASE, BasePackets.TargetCategory.PLAYERS, true));
        // INVERTED is the base's default mode, still in place after the refused toggle.
        assertEquals(MachineMode.INVERTED, logic.getMode());
        assertEquals(max, logic.getTargetingSettings().getRange());
        assertFalse(logic.getTargetingSettings().isTargetPlayers());
        assertTrue(noPermission(stranger));

        Game.send(owner, OMTPackets.BASE_ACTION, new BasePackets.SimpleAction(BASE, BasePackets.Action.TOGGLE_MODE));
        Game.send(owner, OMTPackets.BASE_ACTION, new BasePackets.SimpleAction(BASE, BasePackets.Action.TOGGLE_MULTI_TARGETING));
        // A range below the maximum is taken as sent.
        Game.send(owner, OMTPackets.SET_RANGE, new BasePackets.SetRange(BASE, max - 1));
        assertEquals(max - 1, logic.getTargetingSettings().getRange());
        // A request above the maximum leaves the range at max, as checked below.
        Game.send(owner, OMTPackets.SET_RANGE, new BasePackets.SetRange(BASE, max + 1));
        for (BasePackets.TargetCategory category : BasePackets.TargetCategory.values()) {
            // Turns every category on except mobs, so the checks below see both kinds of outcome.
            Game.send(owner, OMTPackets.SET_TARGETING, new BasePackets.SetTargeting(BASE, category, category != BasePackets.TargetCategory.MOBS));
        }
        // One toggle from the default INVERTED gives NONINVERTED.
        assertEquals(MachineMode.NONINVERTED, logic.getMode());
        assertTrue(logic.isMultiTargeting());
        assertEquals(max, logic.getTargetingSettings().getRange());
        assertTrue(logic.getTargetingSettings().isTargetPlayers() && logic.getTargetingSettings().isTargetPassive());
        assertFalse(logic.getTargetingSettings().isTargetMobs());

        // Dropping the turrets empties the space above the base but leaves the base, which only
        // the second action removes.
        Game.send(owner, OMTPackets.BASE_ACTION, new BasePackets.SimpleAction(BASE, BasePackets.Action.DROP_TURRETS));
        assertTrue(game.level.method_8320(BASE.method_10093(UP)).method_26215());
        Game.send(owner, OMTPackets.BASE_ACTION, new BasePackets.SimpleAction(BASE, BasePackets.Action.DROP_BASE));
        assertTrue(game.level.method_8320(BASE).method_26215());
    }

    @Test
    void aBaseAndATurretKeepTheirStateThroughSaveAndLoad() {
        TurretBaseBlockEntity base = game.base(owner, ModItems.TURRET_BASE_TIER_ONE, BASE, TurretType.POTATO_CANNON_TURRET);
        base.getInventory().method_5447(0, new class_1799(class_1802.field_8567, 64));
        // Energy is added through the block lookup with no side, giving the save some stored
        // energy to carry.
        FabricBlockLookups.ENERGY.find(game.level, BASE, null).insert(50, false);
        base.getTrustManager().addTrustedPlayer(PlayerAdapter.info(owner), PlayerAdapter.identity(stranger));
        base.getLogic().setMode(MachineMode.ALWAYS_ON);
        base.getLogic().setTargetPlayers(true);
        game.raider(3.5, 0, -7.5);
        // Twenty-one ticks with a raider in reach, mode ALWAYS_ON and player targeting on give the
        // logic state beyond the defaults for the save to carry.
        game.tick(21);

        // The state is written and then read into a brand-new block entity at the same position
        // with the same block state, so only the saved data can carry it over.
        class_2487 saved = base.method_38244(class_5455.field_40585);
        TurretBaseBlockEntity loaded = new TurretBaseBlockEntity(BASE, base.method_11010());
        loaded.method_58690(saved, class_5455.field_40585);
        assertEquals(base.getLogic().getState(), loaded.getLogic().getState());
        assertEquals("Owner", loaded.getOwner().name());
        assertEquals("Stranger", loaded.getTrustManager().getTrustedPlayers().get(0).getName());
        assertEquals(base.getInventory().method_5438(0).method_7947(), loaded.getInventory().method_5438(0).method_7947());

        TurretBlockEntity turret = (TurretBlockEntity) game.level.method_8321(BASE.method_10093(UP));
        class_2487 aim = turret.method_38244(class_5455.field_40585);
        TurretBlockEntity copy = new TurretBlockEntity(turret.method_11016(), turret.method_11010());
        copy.method_58690(aim, class_5455.field_40585);
        // The raider stands off the turret's axis at x = 3.5, so the aim loaded back gives a
        // non-zero yaw.
        assertTrue(copy.getRenderYaw(1) != 0);
        // Saving the copy again gives exactly the data it was loaded from.
        assertEquals(aim, copy.method_38244(class_5455.field_40585));
    }

    @Test
    void automationInsertsAmmoAndEnergyButTakesNothingOut() {
        TurretBaseBlockEntity base = game.placed(owner, ModItems.TURRET_BASE_TIER_ONE, BASE);
        // Access through the base's lower face, as a pipe or hopper would reach it.
        ItemAccess items = FabricBlockLookups.ITEMS.find(game.level, BASE, class_2350.field_11033);
        // Ten full stacks offered; nine fill ammo slots 0 to 8, and the tenth finds no slot.
        for (int i = 0; i < 10; i++) {
            items.insert(new class_1799(class_1802.field_8567, 64), false);
        }
        for (int slot = 0; slot < 9; slot++) {
            assertEquals(64, base.getInventory().method_5438(slot).method_7947());
        }
        // Slot 9 is an addon slot, so automation never puts ammo there.
        assertTrue(base.getInventory().method_5438(9).method_7960());
        // Extraction from automation gives back an empty stack even with nine full slots.
        assertTrue(items.extract(64, false).method_7960());
        var energy = FabricBlockLookups.ENERGY.find(game.level, BASE, class_2350.field_11033);
        // Of 1000 offered, only 50 are accepted, and the base's stored energy ends at that amount.
        assertEquals(50, energy.insert(1000, false));
        assertEquals(0, energy.extract(50, false));
        assertEquals(50, base.getLogic().getEnergy().getAmount());
    }
}
