package pellaren.omlib.core.security;

import java.util.UUID;

/**
 * A player as ownership stores it: the UUID that decides, and the last known name.
 */
public record PlayerIdentity(UUID uuid, String name) {
}
