package pellaren.omlib.core.security;

import java.util.EnumSet;
import java.util.Set;

/**
 * Which access levels a kind of owned block hands out to its trusted players.
 */
public enum AccessProfile {
    /** Every level, as on a turret base. */
    FULL(EnumSet.allOf(AccessLevel.class)),
    /** Plain trust or full management, for blocks with nothing in between to grant. */
    TRUSTED_AND_ADMIN(EnumSet.of(AccessLevel.NONE, AccessLevel.ADMIN));

    private final Set<AccessLevel> levels;

    AccessProfile(Set<AccessLevel> levels) {
        this.levels = levels;
    }

    /**
     * changeAccessLevel steps past levels this rejects, so a profile controls which levels
     * stepping can reach.
     */
    public boolean allows(AccessLevel level) {
        return levels.contains(level);
    }
}
