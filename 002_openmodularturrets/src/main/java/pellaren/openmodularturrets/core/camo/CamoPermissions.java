package pellaren.openmodularturrets.core.camo;

import pellaren.omlib.core.security.AccessLevel;
import pellaren.omlib.core.security.PlayerInfo;
import pellaren.omlib.core.security.TrustManager;

/**
 * Who may change a block's camouflage. On a turret base, disguise and light are settings; a camo
 * trap hands out only plain trust or admin, so managing it takes admin.
 */
public final class CamoPermissions {

    private CamoPermissions() {
    }

    /**
     * Disguise and light take the same access as any other base setting.
     */
    public static boolean canSetDisguise(TrustManager trust, PlayerInfo player) {
        return trust.hasAccess(player, AccessLevel.CHANGE_SETTINGS);
    }

    public static boolean canChangeLight(TrustManager trust, PlayerInfo player) {
        return trust.hasAccess(player, AccessLevel.CHANGE_SETTINGS);
    }

    /** Seeing through, setting camo and changing light on a camo trap. */
    public static boolean canManageTrap(TrustManager trust, PlayerInfo player) {
        // Admin is the only level a trap's profile gives beyond plain trust.
        return trust.isAdmin(player);
    }
}
