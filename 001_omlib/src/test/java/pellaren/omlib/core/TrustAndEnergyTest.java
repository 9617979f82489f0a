/*
 * Tests TrustManager and EnergyStore on their own, with no level. Players are plain PlayerInfo
 * values, and operators are told apart by the operator flag. The trust tests walk access from
 * stranger up through each level to admin, and check the results of adding, removing and stepping
 * trusted players, and how a profile limits the levels a step can reach. The energy test traces
 * the insert and extract rates, the capacity cap and the change callback.
 */
package pellaren.omlib.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import pellaren.omlib.core.energy.EnergyStore;
import pellaren.omlib.core.security.AccessLevel;
import pellaren.omlib.core.security.AccessProfile;
import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.security.PlayerInfo;
import pellaren.omlib.core.security.TrustManager;
import pellaren.omlib.core.security.TrustResult;

class TrustAndEnergyTest {

    private static PlayerInfo player(String name, boolean operator) {
        // The id is derived from the name, so each name gives one stable identity.
        return new PlayerInfo(new PlayerIdentity(UUID.nameUUIDFromBytes(name.getBytes()), name), operator);
    }

    private final PlayerInfo owner = player("owner", false);
    private final PlayerInfo friend = player("friend", false);
    private final PlayerInfo stranger = player("stranger", false);
    private final PlayerInfo operator = player("operator", true);

    private TrustManager owned(AccessProfile profile) {
        // Operator status comes from the PlayerInfo flag, and the sync callback does nothing.
        TrustManager trust = new TrustManager(PlayerInfo::operator, () -> { }, profile);
        trust.setOwner(owner.identity());
        return trust;
    }

    @Test
    void accessFollowsOwnerTrustAndLevel() {
        TrustManager trust = new TrustManager(PlayerInfo::operator, () -> { }, AccessProfile.FULL);
        // An unowned block is open to everyone.
        assertTrue(trust.isAdmin(stranger));
        trust.setOwner(owner.identity());
        assertTrue(trust.isAdmin(owner) && trust.canPerformOwnerAction(owner));
        assertEquals(Optional.empty(), trust.getAccessLevel(stranger));
        assertFalse(trust.canOpenGui(stranger) || trust.isProtectedFromTargeting(stranger));
        // The operator is neither owner nor trusted, yet passes both checks through the operator
        // flag.
        assertTrue(trust.isAdmin(operator) && trust.canPerformOwnerAction(operator));

        assertEquals(TrustResult.SUCCESS, trust.addTrustedPlayer(owner, friend.identity()));
        // Just added, the friend sits at the lowest level: protected from targeting but not yet
        // able to open the GUI.
        assertTrue(trust.isProtectedFromTargeting(friend));
        assertFalse(trust.canOpenGui(friend));
        // Each call moves one level: the first allows the GUI, the second CHANGE_SETTINGS, the
        // third admin.
        trust.changeAccessLevel(owner, friend.identity().uuid(), 1);
        assertTrue(trust.canOpenGui(friend));
        assertFalse(trust.hasAccess(friend, AccessLevel.CHANGE_SETTINGS));
        trust.changeAccessLevel(owner, friend.identity().uuid(), 1);
        assertTrue(trust.hasAccess(friend, AccessLevel.CHANGE_SETTINGS));
        assertFalse(trust.isAdmin(friend));
        trust.changeAccessLevel(owner, friend.identity().uuid(), 1);
        assertTrue(trust.isAdmin(friend));
        // An admin still may not act as the owner.
        assertFalse(trust.canPerformOwnerAction(friend));
    }

    @Test
    void addingAndRemovingTrustedPlayers() {
        TrustManager trust = owned(AccessProfile.FULL);
        assertEquals(TrustResult.NO_PERMISSION, trust.addTrustedPlayer(stranger, friend.identity()));
        // The owner cannot also be added as a trusted player.
        assertEquals(TrustResult.IS_OWNER, trust.addTrustedPlayer(owner, owner.identity()));
        assertEquals(TrustResult.SUCCESS, trust.addTrustedPlayer(owner, friend.identity()));
        assertEquals(TrustResult.ALREADY_TRUSTED, trust.addTrustedPlayer(owner, friend.identity()));
        assertEquals(1, trust.getTrustedPlayers().size());
        // A trusted player at the lowest level may not remove anyone, itself included.
        assertEquals(TrustResult.NO_PERMISSION, trust.removeTrustedPlayer(friend, friend.identity().uuid()));
        assertEquals(TrustResult.SUCCESS, trust.removeTrustedPlayer(owner, friend.identity().uuid()));
        assertEquals(TrustResult.NOT_TRUSTED, trust.removeTrustedPlayer(owner, friend.identity().uuid()));
        assertFalse(trust.isOwnerOrTrusted(friend.identity()));
    }

    @Test
    void accessLevelStopsAtItsEndsAndSkipsWhatTheProfileLacks() {
        TrustManager full = owned(AccessProfile.FULL);
        full.addTrustedPlayer(owner, friend.identity());
        UUID id = friend.identity().uuid();
        // At the lowest level a step down changes nothing and reports UNCHANGED rather than an
        // error.
        assertEquals(TrustResult.UNCHANGED, full.changeAccessLevel(owner, id, -1));
        for (int i = 0; i < 3; i++) {
            assertEquals(TrustResult.SUCCESS, full.changeAccessLevel(owner, id, 1));
        }
        // Three steps reach the top level, so a fourth step reports UNCHANGED.
        assertEquals(TrustResult.UNCHANGED, full.changeAccessLevel(owner, id, 1));
        // A random id matches no trusted player.
        assertEquals(TrustResult.NOT_TRUSTED, full.changeAccessLevel(owner, UUID.randomUUID(), 1));
        // This fresh manager has no trusted players, yet it still reports NO_PERMISSION for the
        // stranger, so the permission check comes before the lookup.
        assertEquals(TrustResult.NO_PERMISSION, owned(AccessProfile.FULL).changeAccessLevel(stranger, id, 1));

        TrustManager simple = owned(AccessProfile.TRUSTED_AND_ADMIN);
        simple.addTrustedPlayer(owner, friend.identity());
        // This profile has no level between NONE and ADMIN, so one step up jumps from NONE to
        // ADMIN and one step down goes back to NONE.
        assertEquals(TrustResult.SUCCESS, simple.changeAccessLevel(owner, id, 1));
        assertEquals(AccessLevel.ADMIN, simple.getTrustedPlayers().get(0).getAccessLevel());
        assertEquals(TrustResult.SUCCESS, simple.changeAccessLevel(owner, id, -1));
        assertEquals(AccessLevel.NONE, simple.getTrustedPlayers().get(0).getAccessLevel());
    }

    @Test
    void energyStaysWithinCapacityAndRates() {
        int[] changed = {0};
        // Capacity 100, at most 30 in and 20 out per call; the callback counts changes.
        EnergyStore store = new EnergyStore(100, 30, 20, () -> changed[0]++);
        assertEquals(30, store.insert(50, false));
        // Simulated: it reports the 30 it would take but leaves the amount at 30.
        assertEquals(30, store.insert(50, true));
        assertEquals(30, store.getAmount());
        store.insert(50, false);
        store.insert(50, false);
        // 30 + 30 + 30 = 90 are stored, so only 10 fit under the capacity of 100, and after that
        // 0.
        assertEquals(10, store.insert(50, false));
        assertEquals(0, store.insert(50, false));
        assertEquals(100, store.getAmount());

        // The request of 500 is cut to the extract limit of 20.
        assertEquals(20, store.extract(500, false));
        // An insert limit of 0 blocks insert, but generate still adds energy, capped at capacity:
        // 500 leaves 100.
        EnergyStore small = new EnergyStore(100, 0, 1000, () -> { });
        small.generate(500);
        assertEquals(100, small.getAmount());
        assertEquals(0, small.insert(10, false));
        small.extract(90, false);
        // After 90 come out only 10 remain, so the second request for 90 yields 10.
        assertEquals(10, small.extract(90, false));
        assertEquals(0, small.getAmount());
        assertFalse(small.consume(1));
        // Five calls on the first store: the inserts of 30, 30, 30 and 10 and the extract of 20.
        // The simulated insert and the insert of 0 moved nothing and did not count.
        assertEquals(5, changed[0]);
    }
}
