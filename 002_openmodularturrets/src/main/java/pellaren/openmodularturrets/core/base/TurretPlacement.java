package pellaren.openmodularturrets.core.base;

import java.util.Map;

import pellaren.omlib.core.world.Face;
import pellaren.openmodularturrets.core.settings.LogicSettings;
import pellaren.openmodularturrets.core.turret.TurretType;

/**
 * Whether a turret may be mounted on a base face, and whether a mounted one may stay.
 */
public final class TurretPlacement {

    private TurretPlacement() {
    }

    /** The outcome of a placement check; only {@link #ALLOWED} lets the turret be placed or stay. */
    public enum Result {
        ALLOWED,
        NO_PERMISSION,
        BLOCKED,
        TIER_TOO_LOW,
        BASE_FULL,
        TYPE_LIMIT;

        public boolean allowed() {
            return this == ALLOWED;
        }
    }

    /**
     * Checks a new turret against the turrets already on the base: the face must be free, the
     * base's tier high enough, the base below its turret cap and the type below its own limit.
     */
    public static Result canAttach(TurretType type, Face face, int baseTier, Map<Face, TurretType> attached,
                                   LogicSettings settings) {
        // An occupied face is checked first, so a taken face on a full base reports BLOCKED rather
        // than BASE_FULL.
        if (attached.containsKey(face)) {
            return Result.BLOCKED;
        }
        if (baseTier < type.getRequiredBaseTier()) {
            return Result.TIER_TOO_LOW;
        }
        // The new turret is not yet in the map: with maxTurrets 4 and four attached, this gives
        // BASE_FULL.
        if (attached.size() >= settings.baseTier(baseTier).maxTurrets()) {
            return Result.BASE_FULL;
        }
        // A null face counts every turret of the type: with a limit of 2 and two mounted, a third
        // is refused.
        if (countBefore(type, null, attached) >= settings.turret(type).maxSimultaneous()) {
            return Result.TYPE_LIMIT;
        }
        return Result.ALLOWED;
    }

    /**
     * Checks a mounted turret against its base's turrets, which include it. Over the type limit
     * (when the config drops such turrets) the turrets on the first faces, in face order, stay
     * and later ones go. A face missing from the map, as before the base's first scan, counts
     * after none, so it is never dropped for the limit.
     */
    public static Result canStay(TurretType type, Face face, int baseTier, Map<Face, TurretType> turrets,
                                 LogicSettings settings) {
        if (baseTier < type.getRequiredBaseTier()) {
            return Result.TIER_TOO_LOW;
        }
        // A face absent from the map never reaches the count, so it is never dropped for the
        // limit.
        if (settings.dropTurretsOverMaxSimultaneous() && turrets.containsKey(face)
                && countBefore(type, face, turrets) >= settings.turret(type).maxSimultaneous()) {
            return Result.TYPE_LIMIT;
        }
        return Result.ALLOWED;
    }

    /** Turrets of {@code type} on faces before {@code face} in face order; all of them for null. */
    private static int countBefore(TurretType type, Face face, Map<Face, TurretType> turrets) {
        int count = 0;
        for (Map.Entry<Face, TurretType> entry : turrets.entrySet()) {
            // Strict less-than leaves the turret's own face out: with a limit of 1 on faces of
            // ordinal 0 and 3, the first stays and the second goes.
            if (entry.getValue().equals(type) && (face == null || entry.getKey().ordinal() < face.ordinal())) {
                count++;
            }
        }
        return count;
    }
}
