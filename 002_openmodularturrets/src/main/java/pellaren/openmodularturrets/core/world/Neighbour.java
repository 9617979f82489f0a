package pellaren.openmodularturrets.core.world;

import java.util.List;

import pellaren.openmodularturrets.core.turret.TurretType;

/**
 * What a turret base finds on one of its faces: a turret pointing away from it, or an inventory
 * expander with the tiers of its plates.
 */
public sealed interface Neighbour {

    record Turret(TurretType type) implements Neighbour {
    }

    /** One tier per plate, so a double plate reports its tier twice, e.g. [2, 2]. */
    record Expanders(List<Integer> tiers) implements Neighbour {
        public Expanders {
            // Copied, so later changes to the caller's list do not reach it. List.copyOf also
            // rejects null tiers.
            tiers = List.copyOf(tiers);
        }
    }
}
