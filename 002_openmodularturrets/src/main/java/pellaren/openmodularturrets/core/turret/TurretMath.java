package pellaren.openmodularturrets.core.turret;

import pellaren.omlib.core.world.Face;
import pellaren.openmodularturrets.core.world.Vector3;

/**
 * Aiming geometry of a turret mounted on one face of its base. A turret works in its face's
 * {@link Frame}: up points away from the base, and yaw and pitch are taken in that frame.
 */
public final class TurretMath {

    /** Pitch stays in the half space in front of the face, the same half space {@link #canAim} allows. */
    private static final float MIN_PITCH = 0.0F;
    private static final float MAX_PITCH = 90.0F;

    private TurretMath() {
    }

    /**
     * The launch direction and the factor on the weapon's speed that hit a moving target.
     * Without gravity the factor is 1.
     */
    public record Lead(Vector3 direction, float speedFactor) {
    }

    /** Degrees in the face's frame: yaw 0 is along forward, 90 along right; pitch 90 is straight up. */
    public record Angles(float yaw, float pitch) {
    }

    /** Unit, orthogonal axes with right x up = forward; the renderer uses them as its matrix's columns. */
    public record Frame(Vector3 right, Vector3 up, Vector3 forward) {
    }

    /** The signed short way from {@code from} to {@code to}, in [-180, 180): 359 to 1 is +2. */
    public static float angleDifference(float from, float to) {
        // Example: from 359 to 1 gives 1 - 359 = -358, which the wrap folds to +2.
        return wrap(to - from);
    }

    /** Whether a turret on this face can point along the direction: only into the half space in front of the face. */
    public static boolean canAim(Face side, Vector3 direction) {
        // Strictly positive, so a direction lying in the face's plane cannot be aimed at.
        return direction.dot(Vector3.of(side)) > 0;
    }

    /**
     * The frame of a face: up along the face; forward south for the top and bottom faces and up
     * for the side faces; right completes the frame.
     */
    public static Frame frame(Face face) {
        Vector3 up = Vector3.of(face);
        // Forward must not be parallel to up, or the cross product would vanish. South suits the
        // top and bottom faces, and up suits the sides.
        Vector3 forward = face == Face.UP || face == Face.DOWN ? new Vector3(0, 0, 1) : new Vector3(0, 1, 0);
        // For the top face, up (0,1,0) x south (0,0,1) = (1,0,0), so right is east.
        return new Frame(up.cross(forward), up, forward);
    }

    /** The angles that point a turret on this face along {@code toEyes}. */
    public static Angles anglesFor(Face face, Vector3 toEyes) {
        Frame frame = frame(face);
        double right = toEyes.dot(frame.right());
        double up = toEyes.dot(frame.up());
        double forward = toEyes.dot(frame.forward());
        // atan2(right, forward) is 0 along forward and 90 along right.
        float yaw = (float) Math.toDegrees(Math.atan2(right, forward));
        // The elevation over the face plane, negative for a point behind the face; limit clamps
        // it.
        float pitch = (float) Math.toDegrees(Math.atan2(up, Math.sqrt(right * right + forward * forward)));
        return new Angles(yaw, pitch);
    }

    /** Yaw wrapped into [-180, 180) and pitch clamped to [0, 90]. */
    public static Angles limit(Angles angles) {
        return new Angles(wrap(angles.yaw()), Math.max(MIN_PITCH, Math.min(MAX_PITCH, angles.pitch())));
    }

    /**
     * Where to launch a projectile of {@code speed} blocks per tick so it meets a target at
     * {@code toAim} moving by {@code relativeVelocity} per tick, with the projectile falling by
     * {@code gravity} per tick squared. The flight time t comes from the straight-line intercept;
     * the aim point is then raised by the fall over t, and the speed factor stretches the launch
     * speed so the raised path still takes t. A target that outruns the projectile is aimed at
     * where it is now.
     */
    public static Lead lead(Vector3 toAim, Vector3 relativeVelocity, float speed, float gravity) {
        double distance = toAim.length();
        if (speed <= 0 || distance == 0) {
            return new Lead(toAim.normalize(), 1.0F);
        }
        double time = interceptTime(toAim, relativeVelocity, speed);
        // With no intercept the aim stays on the target's current spot. The flight time then falls
        // back to the straight-line time.
        Vector3 aim = time > 0 ? toAim.add(relativeVelocity.scale(time)) : toAim;
        if (time <= 0) {
            time = distance / speed;
        }
        // Raising the aim by half g t squared cancels the fall over t.
        aim = aim.add(new Vector3(0, 0.5 * gravity * time * time, 0));
        // The raised aim point lies farther than speed * t, so a factor above 1 lets the
        // projectile cover it in the same t.
        return new Lead(aim.normalize(), (float) (aim.length() / (speed * time)));
    }

    /** The least positive t with |d + v t| = s t, or -1 when there is none. */
    private static double interceptTime(Vector3 d, Vector3 v, double speed) {
        double a = v.dot(v) - speed * speed;
        double b = 2 * d.dot(v);
        double c = d.dot(d);
        // When the projectile and target speeds match, the quadratic becomes b t + c = 0. Then t =
        // -c / b, which is positive only while b is negative, that is, while the target is closing
        // in.
        if (Math.abs(a) < 1e-9) {
            return b < 0 ? -c / b : -1;
        }
        double discriminant = b * b - 4 * a * c;
        if (discriminant < 0) {
            return -1;
        }
        double root = Math.sqrt(discriminant);
        double t1 = (-b - root) / (2 * a);
        double t2 = (-b + root) / (2 * a);
        double least = Math.min(t1, t2);
        // Takes the earlier positive root. When both roots are negative there is no future
        // meeting.
        return least > 0 ? least : Math.max(t1, t2) > 0 ? Math.max(t1, t2) : -1;
    }

    private static float wrap(float degrees) {
        // Java's % keeps the dividend's sign, so the remainder lies in (-360, 360) before it is
        // folded.
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        } else if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }
}
