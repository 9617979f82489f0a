/*
 * Exercises MemoryCardRules, which copies a turret base's settings and trust list onto a card and
 * pastes them onto another block. Whether a player may copy or paste is read from the source's
 * TrustManager. capture reads mode, targeting flags and a range from a TurretBaseLogic built by
 * FakeBase, and apply writes them back onto another base, which holds the range to its own limit.
 * captureTrust and applyTrust move the trusted list, dropping the target's owner and lowering any
 * level the target's AccessProfile does not offer, and a card built for a camo trap refuses base
 * settings.
 */
package pellaren.openmodularturrets.core.card;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import pellaren.omlib.core.security.AccessLevel;
import pellaren.omlib.core.security.AccessProfile;
import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.security.PlayerInfo;
import pellaren.omlib.core.security.TrustManager;
import pellaren.omlib.core.security.TrustedPlayer;
import pellaren.omlib.core.world.Face;
import pellaren.openmodularturrets.core.base.FakeBase;
import pellaren.openmodularturrets.core.base.MachineMode;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.Neighbour;

class MemoryCardRulesTest {

    /**
     * Random UUIDs each run; the rules compare identities, so their values never matter.
     */
    private static final PlayerIdentity OWNER = new PlayerIdentity(UUID.randomUUID(), "owner");
    private static final PlayerIdentity HELPER = new PlayerIdentity(UUID.randomUUID(), "helper");
    private static final PlayerIdentity STRANGER = new PlayerIdentity(UUID.randomUUID(), "stranger");

    @Test
    void copiesWhatThePlayerMaySeeAndPastesOnlyForAdmins() {
        // A seeded Random keeps the FakeBase logic repeatable from run to run.
        TurretBaseLogic source = FakeBase.logic(2, new FakeBase.Settings(), new FakeBase.World(), new Random(1));
        TrustManager trust = source.getTrustManager();
        trust.setOwner(OWNER);
        trust.setTrustedPlayers(List.of(new TrustedPlayer(HELPER.uuid(), HELPER.name(), AccessLevel.OPEN_GUI)));
        // OPEN_GUI is enough to copy the card but not enough to paste it.
        assertTrue(MemoryCardRules.canCopy(trust, player(HELPER)));
        assertFalse(MemoryCardRules.canPaste(trust, player(HELPER)));
        // A player who is neither owner nor trusted cannot even copy.
        assertFalse(MemoryCardRules.canCopy(trust, player(STRANGER)));
        assertTrue(MemoryCardRules.canPaste(trust, player(OWNER)));

        // Putting a machine gun on UP gives the base a turret, so the captured record below
        // carries a non-zero final value of 5.
        source.updateNeighbours(Map.of(Face.UP, new Neighbour.Turret(TurretType.MACHINE_GUN_TURRET)));
        // One cycle moves the mode to NONINVERTED, which is what the captured record shows.
        source.cycleMode();
        source.setTargetPlayers(true);
        MemoryCardData.BaseSettings settings = MemoryCardRules.capture(source);
        // The record is compared whole, so any change to capture's field order or values breaks
        // this line.
        assertEquals(new MemoryCardData.BaseSettings(MachineMode.NONINVERTED, false, true, true, false, 5), settings);

        // A base with no turrets yet holds the pasted range at its own maximum.
        TurretBaseLogic target = FakeBase.logic(2, new FakeBase.Settings(), new FakeBase.World(), new Random(1));
        // The target has no turrets, unlike the source.
        MemoryCardRules.apply(settings, target);
        assertEquals(MachineMode.NONINVERTED, target.getMode());
        assertTrue(target.getTargetingSettings().isTargetPlayers());
        // The 5 on the card is cut down to 0 on this base.
        assertEquals(0, target.getTargetingSettings().getRange());
    }

    @Test
    void pastedTrustLeavesOutTheOwnerAndLevelsTheBlockDoesNotGive() {
        // A player check that always answers false and a do-nothing callback; the FULL profile
        // lets entries hold CHANGE_SETTINGS and ADMIN.
        TrustManager base = new TrustManager(player -> false, () -> { }, AccessProfile.FULL);
        base.setTrustedPlayers(List.of(
                new TrustedPlayer(HELPER.uuid(), HELPER.name(), AccessLevel.CHANGE_SETTINGS),
                new TrustedPlayer(OWNER.uuid(), OWNER.name(), AccessLevel.ADMIN)));
        // The card holds both entries, including one for the player who will own the target.
        MemoryCardData.TrustSettings card = MemoryCardRules.captureTrust(base);

        // TRUSTED_AND_ADMIN does not offer CHANGE_SETTINGS, and OWNER is this block's owner, so
        // both pasted entries are affected.
        TrustManager trap = new TrustManager(player -> false, () -> { }, AccessProfile.TRUSTED_AND_ADMIN);
        trap.setOwner(OWNER);
        MemoryCardRules.applyTrust(card, trap);
        // The entry for OWNER is dropped, leaving only the helper.
        assertEquals(1, trap.getTrustedPlayers().size());
        // The helper's CHANGE_SETTINGS cannot be given here, so it lands at NONE rather than at a
        // nearby level.
        assertEquals(AccessLevel.NONE, trap.getTrustedPlayers().get(0).getAccessLevel());
        // The source manager still shows CHANGE_SETTINGS, so pasting lowered only the target's
        // entry.
        assertEquals(AccessLevel.CHANGE_SETTINGS, base.getTrustedPlayers().get(0).getAccessLevel());

        // A CAMO_TRAP card that carries base settings is refused when it is built.
        assertThrows(IllegalArgumentException.class, () -> new MemoryCardData(MemoryCardData.Source.CAMO_TRAP,
                new MemoryCardData.BaseSettings(MachineMode.INVERTED, false, false, false, false, 0), card, null));
    }

    /**
     * Wraps an identity as a PlayerInfo with its flag false, the form every permission check in
     * this class uses.
     */
    private static PlayerInfo player(PlayerIdentity identity) {
        return new PlayerInfo(identity, false);
    }
}
