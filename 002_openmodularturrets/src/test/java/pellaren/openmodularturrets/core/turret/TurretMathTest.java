/*
 * Tests TurretMath's aiming. lead works out a launch direction and a speed factor so that a shot,
 * pulled down by gravity, meets a target moving at a steady velocity. assertMeets checks such a
 * lead numerically by stepping time and measuring how close the shot comes to the target.
 * angleDifference wraps angle deltas into a signed short turn, canAim and anglesFor work in a
 * frame built for each face, and limit brings yaw and pitch into the allowed range.
 */
package pellaren.openmodularturrets.core.turret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import pellaren.omlib.core.world.Face;
import pellaren.openmodularturrets.core.world.Vector3;

class TurretMathTest {

    @Test
    void leadMeetsAMovingTargetAndMakesUpForGravity() {
        // The target is 10 along x and 2 up, crossing at 0.5 per tick along z.
        Vector3 toAim = new Vector3(10, 2, 0);
        Vector3 crossing = new Vector3(0, 0, 0.5);
        assertMeets(toAim, crossing, 2.0F, 0.0F);
        assertMeets(toAim, crossing, 2.0F, 0.05F);
        assertMeets(toAim, new Vector3(-0.3, 0.1, 0.2), 1.5F, 0.03F);
        // With no gravity the lead keeps the launch speed, so the factor is exactly 1.
        assertEquals(1.0F, TurretMath.lead(toAim, crossing, 2.0F, 0.0F).speedFactor(), 1e-5);

        // A target outrunning the projectile is aimed at where it is now.
        TurretMath.Lead outrun = TurretMath.lead(toAim, new Vector3(3, 0, 0), 1.0F, 0.0F);
        // A target moving away at 3 against a projectile speed of 1 can never be caught, so the
        // direction is simply the current aim, normalised.
        assertEquals(0, outrun.direction().subtract(toAim.normalize()).length(), 1e-9);
    }

    /** The projectile's path (launch speed times factor, falling by gravity) passes through the target's. */
    private static void assertMeets(Vector3 toAim, Vector3 velocity, float speed, float gravity) {
        TurretMath.Lead lead = TurretMath.lead(toAim, velocity, speed, gravity);
        // Launch velocity: the lead's unit direction scaled by the base speed times its factor.
        Vector3 launch = lead.direction().scale(speed * lead.speedFactor());
        double closest = Double.MAX_VALUE;
        // 40000 samples at steps of 0.001 up to t 40; the closest approach must come within 0.01.
        for (double t = 0; t < 40; t += 0.001) {
            // The shot's position at time t: launch times t, less 0.5 times gravity times t
            // squared in y.
            Vector3 shot = launch.scale(t).subtract(new Vector3(0, 0.5 * gravity * t * t, 0));
            // Distance between the shot and the target's own position at that same time t.
            closest = Math.min(closest, shot.subtract(toAim.add(velocity.scale(t))).length());
        }
        assertEquals(0, closest, 0.01);
    }

    @Test
    void anglesAreTakenInTheFaceFrameAndStayInFrontOfIt() {
        // 359 to 1 wraps to +2 instead of -358.
        assertEquals(2.0F, TurretMath.angleDifference(359, 1), 1e-4);
        assertEquals(-2.0F, TurretMath.angleDifference(1, 359), 1e-4);
        // The raw difference of 190 is more than half a turn, so it wraps to -170.
        assertEquals(-170.0F, TurretMath.angleDifference(-100, 90), 1e-4);

        assertTrue(TurretMath.canAim(Face.UP, new Vector3(3, 0.1, 0)));
        // On the UP face a target a little below the face plane cannot be aimed at.
        assertFalse(TurretMath.canAim(Face.UP, new Vector3(3, -0.1, 0)));
        // On the WEST face, x of -1 is in front, so a target far down is still aimable.
        assertTrue(TurretMath.canAim(Face.WEST, new Vector3(-1, -5, 0)));

        TurretMath.Angles right = TurretMath.anglesFor(Face.UP, new Vector3(1, 1, 0));
        assertEquals(90.0F, right.yaw(), 1e-4);
        // For (1,1,0) on UP the yaw is 90 and the pitch 45, so the pitch is the rise out of the
        // face plane.
        assertEquals(45.0F, right.pitch(), 1e-4);
        // Straight out of the NORTH face along -z gives a pitch of 90.
        assertEquals(90.0F, TurretMath.anglesFor(Face.NORTH, new Vector3(0, 0, -2)).pitch(), 1e-4);
        TurretMath.Angles limited = TurretMath.limit(new TurretMath.Angles(270, -30));
        // A yaw of 270 wraps to -90, and a pitch of -30 is raised to 0.
        assertEquals(new TurretMath.Angles(-90, 0), limited);

        // For every face the frame's up is that face's vector, forward is right crossed with up,
        // and right is a unit vector at right angles to forward.
        for (Face face : Face.values()) {
            TurretMath.Frame frame = TurretMath.frame(face);
            assertEquals(Vector3.of(face), frame.up());
            assertEquals(0.0, frame.forward().subtract(frame.right().cross(frame.up())).length(), 1e-9);
            assertEquals(1.0, frame.right().length(), 1e-9);
            assertEquals(0.0, frame.right().dot(frame.forward()), 1e-9);
        }
    }
}
