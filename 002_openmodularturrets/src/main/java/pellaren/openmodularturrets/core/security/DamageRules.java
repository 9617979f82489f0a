package pellaren.openmodularturrets.core.security;

import java.util.Optional;

import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.security.TrustManager;

/**
 * Who a turret's hit may hurt. Turret projectiles are never hurt; the owner, trusted players and
 * their pets are spared; anything else is fair game. Without the base's trust manager nobody can
 * be told apart, so players and pets are all spared.
 */
public final class DamageRules {

    private DamageRules() {
    }

    /** What was hit, classed without looking at trust. */
    public sealed interface Victim {

        /**
         * Never damaged, whatever the trust.
         */
        record Projectile() implements Victim {
        }

        record Player(PlayerIdentity player) implements Victim {
        }

        /** Any living entity with an owner. */
        record Pet(PlayerIdentity owner) implements Victim {
        }

        record Other() implements Victim {
        }
    }

    public static boolean canDamage(Optional<TrustManager> trust, Victim victim) {
        if (victim instanceof Victim.Player player) {
            return isStranger(trust, player.player());
        }
        if (victim instanceof Victim.Pet pet) {
            return isStranger(trust, pet.owner());
        }
        // Projectiles and any victim type not matched here are never damaged.
        return victim instanceof Victim.Other;
    }

    private static boolean isStranger(Optional<TrustManager> trust, PlayerIdentity player) {
        // An empty trust manager spares every player and pet, as owners cannot be told apart.
        return trust.map(manager -> !manager.isOwnerOrTrusted(player)).orElse(false);
    }
}
