/*
 * Drives TargetSelector against a FakeBase world of Mob stubs. findBest returns the nearest
 * allowed mob that is within range, in sight, not claimed by another turret and aimable from the
 * turret's face, while isValidTarget filters players, pets and tamed horses by trust and by the
 * targeting flags. The selector is built from the same settings, trust and world objects the tests
 * hold, so changing blocked, slowed, globalMobs or globalPlayers mid-test changes its next answer.
 * JUnit makes a new instance for each test, so those changes do not leak between them.
 */
package pellaren.openmodularturrets.core.target;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import pellaren.omlib.core.security.AccessProfile;
import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.security.TrustManager;
import pellaren.omlib.core.world.Face;
import pellaren.openmodularturrets.core.base.FakeBase;
import pellaren.openmodularturrets.core.base.FakeBase.Mob;
import pellaren.openmodularturrets.core.base.TargetingSettings;
import pellaren.openmodularturrets.core.turret.TurretType;

class TargetSelectorTest {

    private static final PlayerIdentity OWNER = new PlayerIdentity(UUID.randomUUID(), "owner");
    private static final PlayerIdentity STRANGER = new PlayerIdentity(UUID.randomUUID(), "stranger");
    /**
     * MOBS_ONLY sets only the second flag and EVERYTHING sets all three; both share the numbers 5
     * and 10.
     */
    private static final TargetingSettings MOBS_ONLY = new TargetingSettings(false, true, false, 5, 10);
    private static final TargetingSettings EVERYTHING = new TargetingSettings(true, true, true, 5, 10);

    private final FakeBase.World world = new FakeBase.World();
    private final FakeBase.Settings settings = new FakeBase.Settings();
    private final TrustManager trust = new TrustManager(player -> false, () -> { }, AccessProfile.FULL);
    /**
     * The selector keeps these three objects, so later edits to them take effect without
     * rebuilding it.
     */
    private final TargetSelector selector = new TargetSelector(settings, trust, world);

    @Test
    void picksTheNearestHostileInRangeAndInSight() {
        // Each Mob's first number is the id that claimed lists and world.blocked refer to.
        Mob far = world.add(new Mob(1, EntityCategory.MONSTER, 4, 66, 0));
        Mob near = world.add(new Mob(2, EntityCategory.MONSTER, 2, 66, 0));
        // This monster is never chosen, even once the nearer ones are ruled out, so 5.5 along x
        // lies outside the range.
        world.add(new Mob(3, EntityCategory.MONSTER, 5.5, 66, 0));
        // The nearest mob of all is passive, yet it is never picked.
        world.add(new Mob(4, EntityCategory.PASSIVE, 1, 66, 0));
        // A turret on top cannot aim below its base's centre.
        world.add(new Mob(5, EntityCategory.MONSTER, 0.5, 62.5, 0.5));

        // near at 2 beats far at 4.
        assertEquals(Optional.of(near), best(TurretType.MACHINE_GUN_TURRET, MOBS_ONLY, List.of()));
        // Id 2 is claimed by another turret, so the next nearest, far, is taken.
        assertEquals(Optional.of(far), best(TurretType.MACHINE_GUN_TURRET, MOBS_ONLY, List.of(2)));
        // Blocking sight to id 2 has the same effect as claiming it.
        world.blocked.add(2);
        assertEquals(Optional.of(far), best(TurretType.MACHINE_GUN_TURRET, MOBS_ONLY, List.of()));
        far.slowed = true;
        // A slowing turret skips targets already slowed; near is out of sight and far is slowed,
        // so nothing is left.
        assertEquals(Optional.empty(), best(TurretType.SLOWING_TURRET, MOBS_ONLY, List.of()));
        settings.globalMobs = false;
        // Turning off the global mob switch leaves nothing to target, even though this turret's
        // settings still ask for mobs.
        assertEquals(Optional.empty(), best(TurretType.MACHINE_GUN_TURRET, MOBS_ONLY, List.of()));
    }

    @Test
    void playersOnlyWhenAllowedAndTrustedOnesAndPetsAreSpared() {
        // With OWNER as owner, both the owner's player mob and the owner's wolf fall under trust.
        trust.setOwner(OWNER);
        Mob stranger = new Mob(1, EntityCategory.OTHER, 2, 66, 0);
        stranger.player = STRANGER;
        Mob owner = new Mob(2, EntityCategory.OTHER, 2, 66, 0);
        owner.player = OWNER;
        Mob ownersWolf = new Mob(3, EntityCategory.PASSIVE, 2, 66, 0);
        ownersWolf.owner = OWNER;
        Mob strangersWolf = new Mob(4, EntityCategory.PASSIVE, 2, 66, 0);
        strangersWolf.owner = STRANGER;
        Mob horse = new Mob(5, EntityCategory.PASSIVE, 2, 66, 0);
        // This horse has no owner set, only the tamed flag.
        horse.tamedHorse = true;

        assertTrue(valid(stranger, EVERYTHING));
        // Without the players flag a stranger is not a target.
        assertFalse(valid(stranger, MOBS_ONLY));
        // The owner is spared even with every flag on.
        assertFalse(valid(owner, EVERYTHING));
        assertFalse(valid(ownersWolf, EVERYTHING));
        // A pet is a target when its owner is a stranger.
        assertTrue(valid(strangersWolf, EVERYTHING));
        // A tamed horse is spared even without a known owner.
        assertFalse(valid(horse, EVERYTHING));
        settings.globalPlayers = false;
        // The global player switch overrides the turret's own flag.
        assertFalse(valid(stranger, EVERYTHING));
    }

    private Optional<TargetEntity> best(TurretType type, TargetingSettings targeting, List<Integer> claimed) {
        // Always a machine gun or given type, on the UP face at FakeBase.POSITION, with the
        // boolean argument true.
        return selector.findBest(type, FakeBase.POSITION, Face.UP, targeting, true, claimed);
    }

    private boolean valid(Mob mob, TargetingSettings targeting) {
        return selector.isValidTarget(mob, TurretType.MACHINE_GUN_TURRET, FakeBase.POSITION, Face.UP, targeting);
    }
}
