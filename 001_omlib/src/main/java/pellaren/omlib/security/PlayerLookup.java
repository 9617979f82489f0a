package pellaren.omlib.security;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import pellaren.omlib.compat.VersionCompat;
import pellaren.omlib.core.security.PlayerIdentity;

/**
 * Finds a player by name among those the server knows.
 */
public final class PlayerLookup {

    private PlayerLookup() {
    }

    /** Answers from the server's profile cache; empty when no player of that name is known. */
    public static void findByName(MinecraftServer server, class_3222 requester, String name,
                                  Consumer<Optional<PlayerIdentity>> callback) {
        // The callback runs before this returns, with empty for a name not cached; requester plays
        // no part in the answer.
        callback.accept(VersionCompat.cachedProfile(server, name).map(profile ->
                new PlayerIdentity(VersionCompat.profileId(profile), VersionCompat.profileName(profile))));
    }
}
