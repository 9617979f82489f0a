/*
 * Holds one trusted player's entry. The UUID is fixed and is what TrustManager matches on. Name
 * and level change only through package-private setters, which TrustManager uses when it refreshes
 * a name or steps a level.
 */
package pellaren.omlib.core.security;

import java.util.UUID;

/**
 * A player trusted on an owned block, with the access level granted to it.
 */
public class TrustedPlayer {

    private final UUID uuid;
    private String name;
    private AccessLevel accessLevel;

    public TrustedPlayer(UUID uuid, String name, AccessLevel accessLevel) {
        this.uuid = uuid;
        this.name = name;
        this.accessLevel = accessLevel;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public AccessLevel getAccessLevel() {
        return accessLevel;
    }

    void setName(String name) {
        this.name = name;
    }

    void setAccessLevel(AccessLevel accessLevel) {
        this.accessLevel = accessLevel;
    }
}
