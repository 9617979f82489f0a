/*
 * Plays through passive defences in a Game world, the way players meet them. Three players stand
 * at fixed spots just off the origin where blocks go. The tests cover owned hardened blocks, walls
 * and fences with configured toughness and pickup by sneaking; fence damage to a raider but not
 * the owner; camo trap collision by trust; and the camouflage menu on a trap and on a tier-two
 * base, including the config switch that forbids it for bases. Each test gets a fresh Game from
 * the instance fields, but the DefenseSetting and config objects are shared, so every test that
 * changes them restores them.
 */
package pellaren.openmodularturrets.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1542;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_259;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3727;

import org.junit.jupiter.api.Test;

import pellaren.omlib.camo.CamoHost;
import pellaren.omlib.core.camo.CamoLight;
import pellaren.omlib.menu.CamoMenu;
import pellaren.omlib.network.CamoPackets;
import pellaren.omlib.network.OMLibPackets;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.openmodularturrets.Game;
import pellaren.openmodularturrets.block.defense.DefenseTier;
import pellaren.openmodularturrets.block.defense.PassiveDefense;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.defense.CamoTrapBlockEntity;
import pellaren.openmodularturrets.config.DefenseSetting;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.menu.TurretBaseMenu;
import pellaren.openmodularturrets.registry.ModBlocks;
import pellaren.openmodularturrets.registry.ModItems;

/** Hardened blocks, walls and fences, the camo trap and camouflage, as players meet them. */
class DefensesTest {
    /**
     * Direction passed with every placement and use in this class.
     */
    private static final class_2350 UP = class_2350.field_11036;

    /**
     * Instance fields, so each test starts with a new Game and new players.
     */
    private final Game game = new Game();
    /**
     * The three players stand one block apart along x, at z -2.5, in front of blocks placed at the
     * origin.
     */
    private final class_3222 owner = game.player("Owner", 0.5, 0, -2.5);
    private final class_3222 friend = game.player("Friend", 1.5, 0, -2.5);
    private final class_3222 stranger = game.player("Stranger", -0.5, 0, -2.5);
    private final class_2338 pos = new class_2338(0, 0, 0);

    @Test
    void defencesAreOwnedToughAsConfiguredAndOnlyTheirOwnerPicksThemUp() {
        // Spots two apart along x, so the three blocks never touch.
        List<class_2338> spots = List.of(pos, new class_2338(2, 0, 0), new class_2338(4, 0, 0));
        game.place(owner, ModItems.HARDENED.get(1), spots.get(0), UP);
        game.place(owner, ModItems.WALLS.get(1), spots.get(1), UP);
        game.place(owner, ModItems.FENCES.get(1), spots.get(2), UP);
        // Set twice as hard as built in: breaking takes twice as long.
        DefenseSetting setting = PassiveDefense.setting(DefenseTier.TWO);
        double hardness = setting.hardness;
        double resistance = setting.explosionResistance;
        setting.hardness = 40;
        setting.explosionResistance = 7;
        for (class_2338 at : spots) {
            class_2680 state = game.level.method_8320(at);
            // Each block must report the new 7 and one over 40 over 30 from the new hardness of
            // 40, so the setting is read at the time of the call, not fixed at placement.
            assertEquals(List.of(7.0F, 1 / 40.0F / 30), List.of(state.method_26204().method_9520(), state.method_26165(owner, game.level, at)));
            // A sneaking stranger with an empty hand is refused with a chat message.
            game.use(stranger, class_1799.field_8037, at, true);
            assertEquals("You are not the owner of this block.", stranger.chat.remove(0).getString());
            // The owner's sneaking use picks the block up, leaving air.
            game.use(owner, class_1799.field_8037, at, true);
            assertTrue(game.level.method_8320(at).method_26215());
        }
        // Put back before any assertion can fail and leave the shared setting changed.
        setting.hardness = hardness;
        setting.explosionResistance = resistance;
        // The three picked-up blocks lie as item entities inside a box around all the spots.
        assertEquals(3, game.level.method_18467(class_1542.class, new class_238(-1, -1, -1, 6, 2, 2)).size());

        // Placed by no player, a block is nobody's and anyone may pick it up; without sneaking nothing happens.
        game.level.method_8652(pos, ModBlocks.HARDENED.get(0).method_9564(), 3);
        game.use(stranger, pos, UP);
        game.use(stranger, class_1799.field_8037, pos, true);
        // The sneaking pickup worked and sent no refusal message.
        assertTrue(game.level.method_8320(pos).method_26215() && stranger.chat.isEmpty());
    }

    @Test
    void fenceHurtsEveryoneInsideButItsOwner() {
        game.place(owner, ModItems.FENCES.get(0), pos, UP);
        Game.Raider raider = game.raider(0.5, 0, 0.5);
        // The owner is moved into the fence's block and added to the level, so both the owner and
        // the raider are inside it for the tick.
        owner.method_5814(0.5, 0, 0.5);
        game.level.method_8649(owner);
        game.tick(1);
        // The raider started at full health and loses exactly the tier-one fence damage in one
        // tick.
        assertEquals(raider.method_6063() - (float) PassiveDefense.setting(DefenseTier.ONE).fenceDamage, raider.method_6032());
        // The owner stands in the same fence and loses nothing.
        assertEquals(owner.method_6063(), owner.method_6032());
    }

    @Test
    void camoTrapHoldsUpItsOwnerAndTrustedPlayersAndOpensCamouflageForItsManagers() {
        // placed returns the block entity, whose trust manager already names the placing player as
        // owner.
        CamoTrapBlockEntity trap = game.placed(owner, ModItems.CAMO_TRAP, pos);
        assertEquals(PlayerAdapter.identity(owner), trap.getTrustManager().getOwner());
        trap.getTrustManager().addTrustedPlayer(PlayerAdapter.info(owner), PlayerAdapter.identity(friend));
        class_2680 state = game.level.method_8320(pos);
        // The owner and the trusted friend get the first shape and the stranger the second, so the
        // collision follows trust.
        assertEquals(List.of(class_259.method_1077(), class_259.method_1077(), class_259.method_1073()), List.of(
                state.method_26194(game.level, pos, new class_3727(owner)),
                state.method_26194(game.level, pos, new class_3727(friend)),
                state.method_26194(game.level, pos, new class_3727(stranger))));

        game.use(stranger, pos, UP);
        // A stranger's use opens no camouflage menu.
        assertFalse(stranger.field_7512 instanceof CamoMenu);
        game.use(owner, pos, UP);
        assertInstanceOf(CamoMenu.class, owner.field_7512);
    }

    /** Sets a disguise from the hotbar, refuses an invalid one, clears it and sets the light. */
    private void camouflage(class_3222 player, CamoHost host) {
        // Reads whatever menu is open, so the caller must open a CamoMenu first.
        var menu = player.field_7512;
        // Hotbar slot 0 gets a hardened block and slot 1 a lever.
        player.method_31548().method_5447(0, new class_1799(ModItems.HARDENED.get(0)));
        player.method_31548().method_5447(1, new class_1799(ModItems.LEVER));
        // Slot 28 is tried first and refused with the chat message below.
        menu.method_7593(28, 0, class_1713.field_7794, player);
        // The whole chat list is compared, so the player's chat must be empty before this helper
        // runs.
        assertEquals(List.of("That block cannot be used as a disguise."), player.chat.stream().map(m -> m.getString()).toList());
        // Slot 27 sets the hardened block as the disguise.
        menu.method_7593(27, 0, class_1713.field_7794, player);
        assertEquals(ModBlocks.HARDENED.get(0).method_9564(), host.getCamo());
        // The phantom slot now shows the disguise item.
        assertEquals(ModItems.HARDENED.get(0), menu.method_7611(CamoMenu.PHANTOM_SLOT).method_7677().method_7909());
        // The light values reach the host through the packet handler.
        Game.send(player, OMLibPackets.CAMO_LIGHT, new CamoPackets.SetLight(host.getBlockPos(), 7, 3));
        assertEquals(new CamoLight(7, 3), host.getLight());
        // Clicking the phantom slot with a different click type clears the disguise.
        menu.method_7593(CamoMenu.PHANTOM_SLOT, 0, class_1713.field_7790, player);
        assertNull(host.getCamo());
    }

    @Test
    void camouflageOnTheTrapAndOnABaseThatAllowsIt() {
        CamoTrapBlockEntity trap = game.placed(owner, ModItems.CAMO_TRAP, pos);
        // Using the trap opens its CamoMenu, which camouflage needs.
        game.use(owner, pos, UP);
        camouflage(owner, trap);

        class_2338 basePos = new class_2338(5, 0, 0);
        TurretBaseBlockEntity base = game.placed(owner, ModItems.TURRET_BASE_TIER_TWO, basePos);
        // Cleared because camouflage compares the whole chat list, and the trap run left its
        // message here.
        owner.chat.clear();
        // The owner stands in front of the base at the same offset used for the trap.
        owner.method_5814(5.5, 0, -2.5);
        Game.send(owner, OMLibPackets.OPEN_CAMO_MENU, new CamoPackets.OpenMenu(basePos));
        camouflage(owner, base);
        // The back packet returns from camouflage to the base's own menu.
        Game.send(owner, OMLibPackets.CAMO_BACK, new CamoPackets.Back(basePos));
        assertInstanceOf(TurretBaseMenu.class, owner.field_7512);

        OMTConfig.get().bases.allowBaseCamo = false;
        try {
            Game.send(owner, OMLibPackets.OPEN_CAMO_MENU, new CamoPackets.OpenMenu(basePos));
            // With base camouflage off, the request is ignored and the base menu stays open.
            assertInstanceOf(TurretBaseMenu.class, owner.field_7512);
        } finally {
            // Restored in finally so a failure here cannot leave base camouflage off for other
            // tests.
            OMTConfig.get().bases.allowBaseCamo = true;
        }
    }
}
