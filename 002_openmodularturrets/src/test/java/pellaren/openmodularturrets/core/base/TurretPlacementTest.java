/*
 * Checks TurretPlacement's two gates against a FakeBase.Settings stub and a map of turrets by
 * face. canAttach is asked when a turret is placed and refuses a taken face, a base tier too low
 * for the type, a base already at maxTurrets, and a type already at maxSimultaneous. canStay is
 * asked about turrets already in place: over the type limit it keeps DOWN and refuses UP, and it
 * stops refusing once dropOverLimit is off.
 */
package pellaren.openmodularturrets.core.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

import pellaren.omlib.core.world.Face;
import pellaren.openmodularturrets.core.base.TurretPlacement.Result;
import pellaren.openmodularturrets.core.turret.TurretType;

class TurretPlacementTest {

    private static final TurretType GUN = TurretType.MACHINE_GUN_TURRET;
    private static final TurretType ROCKET = TurretType.ROCKET_TURRET;

    @Test
    void attachingIsRefusedForTakenFaceLowTierFullBaseAndTypeLimit() {
        FakeBase.Settings settings = new FakeBase.Settings();
        // Two turrets in all, but only one of any single type.
        settings.maxTurrets = 2;
        settings.maxSimultaneous = 1;
        Map<Face, TurretType> oneGun = Map.of(Face.DOWN, GUN);

        // One gun on DOWN leaves UP free, below both limits, and tier 4 is enough for a rocket, so
        // every check passes.
        assertEquals(Result.ALLOWED, TurretPlacement.canAttach(ROCKET, Face.UP, 4, oneGun, settings));
        assertEquals(Result.BLOCKED, TurretPlacement.canAttach(ROCKET, Face.DOWN, 4, oneGun, settings));
        // The only change is tier 3, so a rocket needs more than tier 3 here; the face and the
        // counts are unchanged.
        assertEquals(Result.TIER_TOO_LOW, TurretPlacement.canAttach(ROCKET, Face.UP, 3, oneGun, settings));
        // A second machine gun would make two of one type against maxSimultaneous 1, although a
        // face and a turret slot are still free.
        assertEquals(Result.TYPE_LIMIT, TurretPlacement.canAttach(GUN, Face.UP, 4, oneGun, settings));
        // Two turrets already reach maxTurrets 2, so a free face and a new type do not help.
        assertEquals(Result.BASE_FULL, TurretPlacement.canAttach(ROCKET, Face.UP, 4,
                Map.of(Face.DOWN, GUN, Face.NORTH, ROCKET), settings));
    }

    @Test
    void overTheTypeLimitOnlyTheFirstFacesStay() {
        FakeBase.Settings settings = new FakeBase.Settings();
        settings.maxSimultaneous = 1;
        Map<Face, TurretType> twoGuns = Map.of(Face.DOWN, GUN, Face.UP, GUN);

        assertEquals(Result.ALLOWED, TurretPlacement.canStay(GUN, Face.DOWN, 2, twoGuns, settings));
        // Both guns break the limit of 1, but DOWN is kept and UP is the one refused.
        assertEquals(Result.TYPE_LIMIT, TurretPlacement.canStay(GUN, Face.UP, 2, twoGuns, settings));
        // An empty map gives no count to check against, so the type limit cannot refuse.
        assertEquals(Result.ALLOWED, TurretPlacement.canStay(GUN, Face.UP, 2, Map.of(), settings), "not scanned yet");
        // The tier check still runs with an empty map: a rocket on a tier-2 base is refused.
        assertEquals(Result.TIER_TOO_LOW, TurretPlacement.canStay(ROCKET, Face.UP, 2, Map.of(), settings));
        settings.dropOverLimit = false;
        // Turning dropOverLimit off lets the second gun stay even though the count is still over
        // the limit.
        assertEquals(Result.ALLOWED, TurretPlacement.canStay(GUN, Face.UP, 2, twoGuns, settings));
    }
}
