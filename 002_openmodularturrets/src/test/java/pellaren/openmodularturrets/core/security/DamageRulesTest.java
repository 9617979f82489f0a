/*
 * Checks DamageRules.canDamage, which decides whether a turret may hurt a victim, given the base's
 * TrustManager if there is one. With a manager holding an owner and one trusted friend, strangers,
 * their pets and other entities may be hit, while the owner, the friend's pet and projectiles are
 * spared. With no manager, players and pets of any kind are spared and other entities may still be
 * hit.
 */
package pellaren.openmodularturrets.core.security;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import pellaren.omlib.core.security.AccessLevel;
import pellaren.omlib.core.security.AccessProfile;
import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.security.TrustManager;
import pellaren.omlib.core.security.TrustedPlayer;
import pellaren.openmodularturrets.core.security.DamageRules.Victim;

class DamageRulesTest {

    private static final PlayerIdentity OWNER = new PlayerIdentity(UUID.randomUUID(), "owner");
    private static final PlayerIdentity FRIEND = new PlayerIdentity(UUID.randomUUID(), "friend");
    private static final PlayerIdentity STRANGER = new PlayerIdentity(UUID.randomUUID(), "stranger");

    @Test
    void strangersAndTheirPetsAreHitButNeverTheBasesOwnPeopleOrProjectiles() {
        TrustManager manager = new TrustManager(player -> false, () -> { }, AccessProfile.FULL);
        manager.setOwner(OWNER);
        // The friend is trusted at NONE, the lowest level, and that still counts for sparing.
        manager.setTrustedPlayers(List.of(new TrustedPlayer(FRIEND.uuid(), FRIEND.name(), AccessLevel.NONE)));
        Optional<TrustManager> trust = Optional.of(manager);

        // A stranger is fair game, and so is anything the stranger owns.
        assertTrue(DamageRules.canDamage(trust, new Victim.Player(STRANGER)));
        assertTrue(DamageRules.canDamage(trust, new Victim.Pet(STRANGER)));
        assertTrue(DamageRules.canDamage(trust, new Victim.Other()));
        assertFalse(DamageRules.canDamage(trust, new Victim.Player(OWNER)));
        // The pet is spared through its owner, who is trusted even at NONE.
        assertFalse(DamageRules.canDamage(trust, new Victim.Pet(FRIEND)));
        // Projectiles are refused even though the trust manager could otherwise tell owners apart.
        assertFalse(DamageRules.canDamage(trust, new Victim.Projectile()));

        // With no base to ask, nobody can be told apart: players and pets are spared.
        assertFalse(DamageRules.canDamage(Optional.empty(), new Victim.Player(STRANGER)));
        assertFalse(DamageRules.canDamage(Optional.empty(), new Victim.Pet(STRANGER)));
        // Only players and pets depend on the trust manager; other entities are hit either way.
        assertTrue(DamageRules.canDamage(Optional.empty(), new Victim.Other()));
    }
}
