/*
 * Picks which nearby entity a turret should shoot and decides whether one entity may be shot at
 * all. findBest asks the world for living entities in a box, drops ids already taken by
 * multi-targeting, filters with isValidTarget and keeps the highest TargetingPriority score.
 * isValidTarget runs a fixed chain: alive, not blocked, player rules, range, aim and line of
 * sight, owner trust, slowness, then the classification toggles. classify applies the configured
 * id lists before the entity's category. The world is only asked for candidates and line of sight;
 * every decision uses LogicSettings and TrustManager.
 */
package pellaren.openmodularturrets.core.target;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.security.PlayerInfo;
import pellaren.omlib.core.security.TrustManager;
import pellaren.omlib.core.world.BlockPosition;
import pellaren.omlib.core.world.Face;
import pellaren.openmodularturrets.core.base.TargetingSettings;
import pellaren.openmodularturrets.core.settings.LogicSettings;
import pellaren.openmodularturrets.core.turret.TurretMath;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.BaseWorld;
import pellaren.openmodularturrets.core.world.Box;
import pellaren.openmodularturrets.core.world.Vector3;

/**
 * The deterministic half of turret target scanning: finds the best valid target
 * among nearby entities. The engine is consulted only for candidate entities and
 * line-of-sight through {@link BaseWorld}; classification, validity and priority
 * live here.
 */
public final class TargetSelector {

    /**
     * BLOCKED means never a target; NONE means only a player can still qualify.
     */
    public enum Classification { BLOCKED, HOSTILE, NEUTRAL, NONE }

    private final LogicSettings settings;
    private final TrustManager trust;
    private final BaseWorld world;

    public TargetSelector(LogicSettings settings, TrustManager trust, BaseWorld world) {
        this.settings = settings;
        this.trust = trust;
        this.world = world;
    }

    /** Configured classification wins, then the vanilla category default. */
    public Classification classify(TargetEntity entity) {
        // Order gives precedence: an id in both forced lists is NEUTRAL, and blocked beats both.
        String type = entity.getTypeId();
        if (settings.blockedEntities().contains(type)) return Classification.BLOCKED;
        if (settings.forcedNeutralEntities().contains(type)) return Classification.NEUTRAL;
        if (settings.forcedHostileEntities().contains(type)) return Classification.HOSTILE;
        // The switch has no default, so each category value needs its own case.
        return switch (entity.getCategory()) {
            case MONSTER -> Classification.HOSTILE;
            case PASSIVE -> Classification.NEUTRAL;
            case OTHER -> Classification.NONE;
        };
    }

    /** The scored best target among candidates, or empty if none is valid. */
    public Optional<TargetEntity> findBest(TurretType turretType, BlockPosition position,
                                           Face side, TargetingSettings targeting,
                                           boolean allowMultiTargeting,
                                           Collection<Integer> multiTargets) {
        // The box is one block wider than the range; isInRange then applies the exact limit to
        // each candidate.
        List<TargetEntity> candidates = world.getLivingEntities(
                Box.around(position, targeting.getRange() + 1));
        int[] weights = turretType.getDefaultPriorities();
        TargetEntity best = null;
        // Starting at Long.MIN_VALUE lets any real score win; with the strict > the first entity
        // wins a tie.
        long bestScore = Long.MIN_VALUE;
        for (TargetEntity entity : candidates) {
            // multiTargets is only consulted when multi-targeting is allowed, so ids a turret
            // already tracks are not picked again.
            if (allowMultiTargeting && multiTargets.contains(entity.getId())) {
                continue;
            }
            // Cheap rejects run before scoring, so TargetingPriority.score only sees valid
            // entities.
            if (!isValidTarget(entity, turretType, position, side, targeting)) {
                continue;
            }
            long score = TargetingPriority.score(entity, position, weights);
            if (score > bestScore) {
                bestScore = score;
                best = entity;
            }
        }
        // best stays null when no candidate passes, giving an empty Optional.
        return Optional.ofNullable(best);
    }

    public boolean isValidTarget(TargetEntity entity, TurretType turretType,
                                 BlockPosition position, Face side,
                                 TargetingSettings targeting) {
        // Both checks are made, so an entity flagged alive with zero health is still rejected.
        if (!entity.isAlive() || entity.getHealth() <= 0) {
            return false;
        }
        Classification classification = classify(entity);
        if (classification == Classification.BLOCKED) {
            return false;
        }
        Optional<PlayerInfo> player = entity.getPlayer();
        if (player.isPresent()) {
            // Players are only a possible target with the targeting toggle on AND the global
            // config on; a protected player is never a target.
            if (!targeting.isTargetPlayers() || !settings.globalCanTargetPlayers()) {
                return false;
            }
            // Trust is only asked after both player toggles pass.
            if (trust.isProtectedFromTargeting(player.get())) {
                return false;
            }
        }
        // Range and sight come after the cheaper checks; canSee may ask the world for line of
        // sight.
        if (!isInRange(entity, position, targeting.getRange())) {
            return false;
        }
        if (!canSee(entity, position, side)) {
            return false;
        }
        // Entities owned by the owner or a trusted player are spared...
        Optional<PlayerIdentity> owner = entity.getOwner();
        if (owner.isPresent() && trust.isOwnerOrTrusted(owner.get())) {
            return false;
        }
        // ...as are tamed horses without a known owner.
        if (owner.isEmpty() && entity.isTamedHorse()) {
            return false;
        }
        // Only turret types whose skipsSlowedTargets is true ignore slowed entities.
        if (turretType.skipsSlowedTargets() && entity.hasSlowness()) {
            return false;
        }
        // A neutral needs both the per-base toggle and the global setting; the same pairing
        // applies to hostiles below.
        if (classification == Classification.NEUTRAL && targeting.isTargetPassive()
                && settings.globalCanTargetNeutrals()) {
            return true;
        }
        if (classification == Classification.HOSTILE && targeting.isTargetMobs()
                && settings.globalCanTargetMobs()) {
            return true;
        }
        // Reached when no classification toggle applied: a player who passed every earlier check
        // is still valid; any other entity is not.
        return player.isPresent();
    }

    /** Chebyshev (cube) distance from the turret block to the entity position. */
    public static boolean isInRange(TargetEntity entity, BlockPosition position, int range) {
        double dx = Math.abs(entity.getX() - position.x());
        double dy = Math.abs(entity.getY() - position.y());
        double dz = Math.abs(entity.getZ() - position.z());
        double distance = Math.max(Math.max(dx, dy), dz);
        return distance <= range;
    }

    /**
     * Aims from the centre of the turret block to the entity's eye position; canAim must accept
     * the direction for the given side. The world is only queried after that, because && stops at
     * the first false.
     */
    public boolean canSee(TargetEntity entity, BlockPosition position, Face side) {
        double cx = position.x() + 0.5;
        double cy = position.y() + 0.5;
        double cz = position.z() + 0.5;
        Vector3 direction = new Vector3(
                entity.getEyeX() - cx, entity.getEyeY() - cy, entity.getEyeZ() - cz);
        return TurretMath.canAim(side, direction) && world.hasLineOfSight(cx, cy, cz, entity);
    }
}
