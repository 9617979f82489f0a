/*
 * Plays out what an owner, a trusted friend and a stranger may each do with owned machines. They
 * use memory cards, the ownership wand and the trust packets a screen sends. The tests check both
 * the resulting machine state and the messages each player gets on chat or action bar. Messages
 * are read through texts, which empties the list, so each check sees only what the latest steps
 * produced. manageTrust runs one packet script against any TrustManager, which lets a turret base
 * and a camo trap share it.
 */
package pellaren.openmodularturrets.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import pellaren.omlib.block.ClaimLink;
import pellaren.omlib.core.camo.CamoLight;
import pellaren.omlib.core.security.AccessLevel;
import pellaren.omlib.core.security.TrustManager;
import pellaren.omlib.core.security.TrustedPlayer;
import pellaren.omlib.item.OwnershipWandItem;
import pellaren.omlib.network.OMLibPackets;
import pellaren.omlib.network.TrustPackets;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.openmodularturrets.Game;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.defense.CamoTrapBlockEntity;
import pellaren.openmodularturrets.core.base.MachineMode;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.item.MemoryCardItem;
import pellaren.openmodularturrets.registry.ModBlocks;
import pellaren.openmodularturrets.registry.ModItems;

/** The memory card, the ownership wand, trusted players and the unowned marker, as players meet them. */
class OwnershipTest {
    private static final class_2350 UP = class_2350.field_11036;

    private final Game game = new Game();
    /**
     * All three players stand at the same spot, so their results differ only by trust.
     */
    private final class_3222 owner = game.player("Owner", 2.5, 0, -2.5);
    private final class_3222 friend = game.player("Friend", 2.5, 0, -2.5);
    private final class_3222 stranger = game.player("Stranger", 2.5, 0, -2.5);
    private final class_2338 first = new class_2338(0, 0, 0);
    private final class_2338 second = new class_2338(5, 0, 0);

    /**
     * Every base in this file is a tier-two base owned by owner.
     */
    private TurretBaseBlockEntity base(class_2338 pos) {
        return game.placed(owner, ModItems.TURRET_BASE_TIER_TWO, pos);
    }

    private static List<String> texts(List<class_2561> messages) {
        // After copying the strings, the source list is cleared, so the next call for the same
        // player returns only newer messages. The list passed in must therefore be mutable.
        List<String> texts = messages.stream().map(class_2561::getString).toList();
        messages.clear();
        return texts;
    }

    @Test
    void memoryCardCopiesABaseAndPastesWhatThePlayerMayChange() {
        TurretBaseBlockEntity from = base(first);
        TurretBaseBlockEntity to = base(second);
        // The source base gets five settings that the paste is checked against: mode, player
        // targeting, a trusted friend, a camouflage block and a light.
        from.getLogic().setMode(MachineMode.INVERTED);
        from.getLogic().setTargetPlayers(true);
        from.getTrustManager().addTrustedPlayer(PlayerAdapter.info(owner), PlayerAdapter.identity(friend));
        from.setCamo(ModBlocks.HARDENED.get(0).method_9564());
        from.setLight(new CamoLight(5, 2));

        class_1799 card = new class_1799(ModItems.MEMORY_CARD);
        // true copies from the first base and false pastes into the second, as the two action-bar
        // messages that follow show.
        game.use(owner, card, first, true);
        game.use(owner, card, second, false);
        assertEquals(List.of("Settings copied to the memory card.", "Settings pasted from the memory card."), texts(owner.actionBar));
        // Friend is read as the target's first trusted player. The target had none before the
        // paste, so the pasted friend is the first.
        assertEquals(List.of(MachineMode.INVERTED, true, ModBlocks.HARDENED.get(0).method_9564(), new CamoLight(5, 2), "Friend"),
                List.of(to.getLogic().getMode(), to.getLogic().getTargetingSettings().isTargetPlayers(), to.getCamo(), to.getLight(),
                        to.getTrustManager().getTrustedPlayers().get(0).getName()));

        // A player who may change the disguise but not the settings pastes only the disguise.
        to.getTrustManager().setTrustedPlayers(List.of(new TrustedPlayer(friend.method_7334().id(), "Friend", AccessLevel.CHANGE_SETTINGS)));
        // The mode and camouflage are reset so the friend's paste can be judged. Afterwards the
        // mode is still ALWAYS_ON while the hardened camouflage is back.
        to.getLogic().setMode(MachineMode.ALWAYS_ON);
        to.setCamo(null);
        game.use(friend, card.method_7972(), second, false);
        // Refusals reach the player on chat, while the successful copy, paste and clear messages
        // reached the owner on the action bar.
        assertEquals(List.of("Settings not pasted: you may not change them."), texts(friend.chat));
        assertEquals(List.of(MachineMode.ALWAYS_ON, ModBlocks.HARDENED.get(0).method_9564()), List.of(to.getLogic().getMode(), to.getCamo()));
        // Strangers may not copy, and sneak-use in the air clears the card.
        game.use(stranger, card.method_7972(), first, true);
        assertEquals(List.of("You do not have permission to do that."), texts(stranger.chat));
        // The card is put in the owner's main hand and the item's own use is called directly, with
        // no block targeted.
        owner.method_5660(true);
        owner.method_6122(class_1268.field_5808, card);
        ModItems.MEMORY_CARD.method_7836(game.level, owner, class_1268.field_5808);
        assertTrue(MemoryCardItem.getData(card).isEmpty());
        assertEquals(List.of("Memory card cleared."), texts(owner.actionBar));
    }

    @Test
    void memoryCardCarriesATrapsTrustAndCamouflageToAnotherTrap() {
        CamoTrapBlockEntity from = game.placed(owner, ModItems.CAMO_TRAP, first);
        CamoTrapBlockEntity to = game.placed(owner, ModItems.CAMO_TRAP, second);
        from.getTrustManager().addTrustedPlayer(PlayerAdapter.info(owner), PlayerAdapter.identity(friend));
        from.setCamo(ModBlocks.HARDENED.get(0).method_9564());
        class_1799 card = new class_1799(ModItems.MEMORY_CARD);
        game.use(owner, card, first, true);
        game.use(owner, card, second, false);
        assertEquals(ModBlocks.HARDENED.get(0).method_9564(), to.getCamo());
        // Both the friend's trust and the camouflage block carry over to the second trap.
        assertTrue(to.isTrusted(friend));
    }

    @Test
    void ownershipWandIsForGameMastersOnly() {
        class_3222 master = game.player("Master", 50.5, 100, 50.5);
        master.setOperator(true);
        class_3222 player2 = game.player("Player", 60.5, 100, 60.5);
        class_1799 wand = new class_1799(ModItems.OWNERSHIP_WAND);
        // Both players use the same wand stack. The master's use reports spreading turned off, and
        // the other player is refused, so the flag stays off.
        for (class_3222 player : List.of(master, player2)) {
            player.method_5660(true);
            player.method_6122(class_1268.field_5808, wand);
            ModItems.OWNERSHIP_WAND.method_7836(game.level, player, class_1268.field_5808);
        }
        assertFalse(OwnershipWandItem.isSpreading(wand));
        assertEquals(List.of("Ownership spreading turned off.", "Only game masters can use this wand."),
                List.of(master.actionBar.get(0).getString(), player2.actionBar.get(0).getString()));
    }

    /** The owner manages trust through the packets its screen sends; others are refused. */
    private void manageTrust(class_2338 pos, TrustManager trust) {
        // The stranger tries first and is refused before the owner's sequence begins.
        Game.send(stranger, OMLibPackets.ADD_TRUSTED_PLAYER, new TrustPackets.Add(pos, "Stranger"));
        // Five names produce three messages. Friend is added silently the first time, Nobody is
        // unknown, Friend again is already trusted, Owner is refused, and Stranger is added
        // silently.
        for (String name : List.of("Friend", "Nobody", "Friend", "Owner", "Stranger")) {
            Game.send(owner, OMLibPackets.ADD_TRUSTED_PLAYER, new TrustPackets.Add(pos, name));
        }
        assertEquals(List.of("You do not have permission to do that."), texts(stranger.chat));
        assertEquals(List.of("Player Nobody was not found.", "Friend is already trusted.",
                "The owner cannot be added as a trusted player."), texts(owner.chat));
        // Removing the stranger by id leaves Friend as the only trusted player, which the get(0)
        // reads below rely on.
        Game.send(owner, OMLibPackets.REMOVE_TRUSTED_PLAYER, new TrustPackets.Remove(pos, stranger.method_7334().id()));
        // The access change is a signed step. +1 lifts Friend to at least OPEN_GUI, and the -1
        // after it brings the level down to NONE.
        Game.send(owner, OMLibPackets.CHANGE_ACCESS_LEVEL, new TrustPackets.ChangeAccess(pos, friend.method_7334().id(), 1));
        AccessLevel raised = trust.getTrustedPlayers().get(0).getAccessLevel();
        Game.send(owner, OMLibPackets.CHANGE_ACCESS_LEVEL, new TrustPackets.ChangeAccess(pos, friend.method_7334().id(), -1));
        assertEquals(List.of("Friend", AccessLevel.NONE), List.of(trust.getTrustedPlayers().get(0).getName(),
                trust.getTrustedPlayers().get(0).getAccessLevel()));
        assertTrue(raised.isAtLeast(AccessLevel.OPEN_GUI));
        // After the Disown packets the machine has no owner at all, so getOwner returns null
        // rather than another player.
        Game.send(friend, OMLibPackets.DISOWN, new TrustPackets.Disown(pos));
        Game.send(owner, OMLibPackets.DISOWN, new TrustPackets.Disown(pos));
        assertNull(trust.getOwner());
    }

    @Test
    void trustedPlayersAreManagedOnABaseAndOnATrap() {
        // Each call gets its own machine at its own position, since the script ends by disowning
        // it.
        manageTrust(first, base(first).getTrustManager());
        manageTrust(second, game.<CamoTrapBlockEntity>placed(owner, ModItems.CAMO_TRAP, second).getTrustManager());
    }

    @Test
    void aTurretShowsTheUnownedMarkerOfItsBase() {
        TurretBaseBlockEntity base = game.base(owner, ModItems.TURRET_BASE_TIER_TWO, first, TurretType.POTATO_CANNON_TURRET);
        class_2338 turretPos = first.method_10093(UP);
        var turret = game.level.method_8320(turretPos);
        // The turret on top of the base names the base's position as its owner position through
        // ClaimLink.
        assertEquals(first, ((ClaimLink) turret.method_26204()).ownerPos(turret, turretPos));
        turret.method_26204().method_9496(turret, game.level, turretPos, game.level.method_8409());
        // game.level.particles counts particles shown when method_9496 is called by hand: none
        // while the base has an owner, one after clearOwner.
        assertEquals(0, game.level.particles);
        base.clearOwner();
        turret.method_26204().method_9496(turret, game.level, turretPos, game.level.method_8409());
        assertEquals(1, game.level.particles);
    }
}
