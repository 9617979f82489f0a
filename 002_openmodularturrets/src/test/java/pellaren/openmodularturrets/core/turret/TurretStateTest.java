/*
 * Checks TurretState.updateConcealment, which picks a concealment action from three flags: whether
 * the base conceals turrets, whether this turret is concealed and whether it has a target. A
 * retract also waits until enough ticks have passed since the last shot.
 */
package pellaren.openmodularturrets.core.turret;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import pellaren.openmodularturrets.core.turret.TurretState.Concealment;

class TurretStateTest {

    @Test
    void concealmentFollowsTheBaseSettingTheBlockAndTheTarget() {
        TurretState state = new TurretState();
        // concealing, concealed, has target
        assertEquals(Concealment.DEPLOY, state.updateConcealment(true, true, true));
        assertEquals(Concealment.NONE, state.updateConcealment(true, true, false));
        assertEquals(Concealment.NONE, state.updateConcealment(true, false, true));
        // A fresh state has had no ticks since its last shot, so it holds back from retracting.
        assertEquals(Concealment.NONE, state.updateConcealment(true, false, false), "just shot");
        state.setTicksSinceShot(20);
        // After 20 idle ticks, an exposed turret with no target goes back in.
        assertEquals(Concealment.RETRACT, state.updateConcealment(true, false, false));
        // Concealing has been turned off while the turret is still concealed, so it is revealed
        // whether or not there is a target.
        assertEquals(Concealment.REVEAL, state.updateConcealment(false, true, false));
        // Not concealing and not concealed: nothing changes, target or not.
        assertEquals(Concealment.NONE, state.updateConcealment(false, false, true));
    }
}
