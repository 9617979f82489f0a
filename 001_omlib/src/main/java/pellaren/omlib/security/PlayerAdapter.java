/*
 * Turns a game player into the plain identity and info records the core trust rules work with.
 */
package pellaren.omlib.security;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_1657;

import pellaren.omlib.compat.VersionCompat;
import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.security.PlayerInfo;

/**
 * A game player as the trust rules see it.
 */
public final class PlayerAdapter {

    private PlayerAdapter() {
    }

    public static PlayerInfo info(class_1657 player) {
        // The operator flag set here is what LevelSecurityEnvironment reads to treat a player as
        // admin of every owned block.
        return new PlayerInfo(identity(player), VersionCompat.isOwnerOperator(player));
    }

    public static PlayerIdentity identity(class_1657 player) {
        // The UUID and name both come from the game profile, read through VersionCompat.
        GameProfile profile = player.method_7334();
        return new PlayerIdentity(VersionCompat.profileId(profile), VersionCompat.profileName(profile));
    }
}
