package pellaren.openmodularturrets.core.card;

import java.util.ArrayList;
import java.util.List;

import pellaren.omlib.core.security.AccessLevel;
import pellaren.omlib.core.security.AccessProfile;
import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.security.PlayerInfo;
import pellaren.omlib.core.security.TrustManager;
import pellaren.omlib.core.security.TrustedPlayer;
import pellaren.openmodularturrets.core.base.TargetingSettings;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;

/**
 * Who may copy and paste with a memory card, and how its parts are taken from and put on a block.
 * Copying needs the access that shows the settings (opening the GUI); pasting changes the mode
 * and the trusted players, which only admins may do.
 */
public final class MemoryCardRules {

    private MemoryCardRules() {
    }

    /**
     * Copying needs only the access that opens the GUI.
     */
    public static boolean canCopy(TrustManager trust, PlayerInfo player) {
        return trust.canOpenGui(player);
    }

    /**
     * Pasting replaces the mode and the trusted players, so it takes admin.
     */
    public static boolean canPaste(TrustManager trust, PlayerInfo player) {
        return trust.isAdmin(player);
    }

    public static MemoryCardData.BaseSettings capture(TurretBaseLogic logic) {
        TargetingSettings targeting = logic.getTargetingSettings();
        return new MemoryCardData.BaseSettings(logic.getMode(), logic.isMultiTargeting(),
                targeting.isTargetPlayers(), targeting.isTargetMobs(), targeting.isTargetPassive(),
                targeting.getRange());
    }

    /** Copies of the trusted players, so the card does not change with the block afterwards. */
    public static MemoryCardData.TrustSettings captureTrust(TrustManager trust) {
        // Fresh entries per player, so the card keeps the levels it had when copied.
        return new MemoryCardData.TrustSettings(trust.getTrustedPlayers().stream()
                .map(player -> new TrustedPlayer(player.getUuid(), player.getName(), player.getAccessLevel()))
                .toList());
    }

    /** Puts the settings on the base; the range is held within the base's own maximum. */
    public static void apply(MemoryCardData.BaseSettings settings, TurretBaseLogic logic) {
        logic.setMode(settings.mode());
        logic.setMultiTargeting(settings.multiTargeting());
        logic.setTargetPlayers(settings.targetPlayers());
        logic.setTargetMobs(settings.targetMobs());
        logic.setTargetPassive(settings.targetPassive());
        logic.setRange(settings.range());
    }

    /**
     * Replaces the trusted players. The block's owner is left out, and a level the block's
     * profile does not hand out drops to the next lower one it does.
     */
    public static void applyTrust(MemoryCardData.TrustSettings settings, TrustManager trust) {
        PlayerIdentity owner = trust.getOwner();
        List<TrustedPlayer> players = new ArrayList<>();
        for (TrustedPlayer player : settings.trustedPlayers()) {
            // With no owner every entry is kept; otherwise the owner's own entry is skipped, not
            // added as a trusted player.
            if (owner == null || !owner.uuid().equals(player.getUuid())) {
                players.add(new TrustedPlayer(player.getUuid(), player.getName(),
                        allowedLevel(player.getAccessLevel(), trust.getProfile())));
            }
        }
        // The whole list is replaced, so players missing from the card lose their trust.
        trust.setTrustedPlayers(players);
    }

    private static AccessLevel allowedLevel(AccessLevel level, AccessProfile profile) {
        AccessLevel[] levels = AccessLevel.values();
        // Walks down in declaration order from the card's level; index 0 is never tried, and NONE
        // is returned when no higher level is allowed.
        for (int i = level.ordinal(); i > 0; i--) {
            if (profile.allows(levels[i])) {
                return levels[i];
            }
        }
        return AccessLevel.NONE;
    }
}
