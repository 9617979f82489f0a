/*
 * Checks the TurretTypes registry: built-in types are found by namespaced id, the first of all()
 * is MACHINE_GUN_TURRET, and there are 14 built-ins. Add-ons can be registered and are then seen
 * through both TurretTypes and TurretType. A repeated id is refused, and so is any registration
 * after freeze. The registry is reached through static calls, so this test's add-on and freeze
 * stay for the rest of the run.
 */
package pellaren.openmodularturrets.core.turret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import org.junit.jupiter.api.Test;

class TurretTypesTest {

    @Test
    void typesAreFoundByIdAndAddonsRegisterOnlyOnceAndOnlyUntilFrozen() {
        assertSame(TurretType.LASER_TURRET, TurretType.byId("openmodularturrets:laser_turret").orElseThrow());
        // An unknown id gives an empty Optional rather than an exception.
        assertEquals(Optional.empty(), TurretTypes.byId("openmodularturrets:no_such_turret"));
        assertSame(TurretType.MACHINE_GUN_TURRET, TurretTypes.all().iterator().next());
        assertEquals(14, TurretTypes.all().stream().filter(TurretType::isBuiltIn).count());

        // The first two arguments make the id addon:flak_turret, which the lookup below uses.
        TurretType addon = new TurretType("addon", "flak_turret", 3, AmmoType.BULLET, true, false, new int[] {1});
        TurretTypes.register(addon);
        assertSame(addon, TurretTypes.byId("addon:flak_turret").orElseThrow());
        assertTrue(TurretType.values().contains(addon));
        // The same id is refused even though every other argument differs.
        assertThrows(IllegalArgumentException.class, () -> TurretTypes.register(
                new TurretType("addon", "flak_turret", 1, null, false, false, new int[0])));

        TurretTypes.freeze();
        assertTrue(TurretTypes.isFrozen());
        // Once frozen, even a new id is refused, with a different exception from the duplicate
        // case.
        assertThrows(IllegalStateException.class, () -> TurretTypes.register(
                new TurretType("addon", "late_turret", 1, null, false, false, new int[0])));
    }
}
