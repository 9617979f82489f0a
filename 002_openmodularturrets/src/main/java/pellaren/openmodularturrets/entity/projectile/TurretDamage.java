package pellaren.openmodularturrets.entity.projectile;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_8110;

import pellaren.omlib.compat.VersionCompat;
import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.security.TrustManager;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.base.LivingTargetEntity;
import pellaren.openmodularturrets.core.security.DamageRules;
import pellaren.openmodularturrets.core.world.Pose;

import org.jetbrains.annotations.Nullable;

/**
 * Applies turret damage through a {@link TurretDamageSource} and decides,
 * with the shared {@link DamageRules}, whether an entity may be hit.
 */
public final class TurretDamage {

    private TurretDamage() {}

    /**
     * Hurts {@code target} with a turret damage source and resets its
     * invulnerability timer. Amounts of zero or less are ignored. When a
     * looting level is given and the target is not a player, a looting
     * attacker is credited on server levels.
     */
    public static void hurt(class_1937 level, class_1297 target, class_5321<class_8110> type,
                            float amount, @Nullable class_1297 direct,
                            @Nullable class_2338 basePos, int lootingLevel) {
        // Returns before any looter is created for non-positive amounts.
        if (amount <= 0F) return;
        class_1657 looter = null;
        // A looting level of -1 means no looting; players never give looting credit.
        if (lootingLevel != -1 && !(target instanceof class_1657)
                && level instanceof class_3218 serverLevel) {
            looter = TurretKiller.withLooting(serverLevel, lootingLevel);
        }
        VersionCompat.hurt(target,
                TurretDamageSource.of(level, type, direct, looter, basePos, lootingLevel),
                amount);
        // Clearing the hurt timer lets rapid turret fire land every hit instead of being absorbed
        // by invulnerability frames.
        target.field_6008 = 0;
    }

    /**
     * Whether a hit may be dealt to {@code entity}. Immune entities are never
     * hit; otherwise {@link DamageRules} decides using the base's trust manager.
     */
    public static boolean canDamage(class_1937 level, @Nullable class_2338 basePos, class_1297 entity) {
        if (TurretImmunity.isImmune(entity)) return false;
        // An empty trust manager is passed on when the base cannot be resolved; DamageRules
        // decides what that means.
        return DamageRules.canDamage(trustManager(level, basePos), victim(entity));
    }

    /** Classify an entity into the shared taxonomy; trust-independent. */
    private static DamageRules.Victim victim(class_1297 entity) {
        // Turret projectiles are checked first, before the player and living-entity cases.
        if (entity instanceof TurretProjectile) {
            return new DamageRules.Victim.Projectile();
        }
        if (entity instanceof class_1657 player) {
            return new DamageRules.Victim.Player(
                    PlayerAdapter.identity(player));
        }
        if (entity instanceof class_1309 living) {
            // Any living entity with an owner is classed as a pet of that owner.
            Optional<PlayerIdentity> owner = new LivingTargetEntity(living, Pose.IDENTITY).getOwner();
            if (owner.isPresent()) {
                return new DamageRules.Victim.Pet(owner.get());
            }
        }
        return new DamageRules.Victim.Other();
    }

    /** The issuing base's trust manager, if it can be resolved. */
    private static Optional<TrustManager> trustManager(class_1937 level, @Nullable class_2338 basePos) {
        // Avoids loading the chunk of an unloaded base.
        if (basePos == null || !level.method_8477(basePos)) return Optional.empty();
        return level.method_8321(basePos) instanceof TurretBaseBlockEntity base
                ? Optional.of(base.getTrustManager()) : Optional.empty();
    }
}
