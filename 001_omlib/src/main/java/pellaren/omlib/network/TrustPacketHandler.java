/*
 * Serves four trust actions on a block's TrustHost: adding a player by name, removing one,
 * stepping a player's access level, and clearing the owner. Host resolution goes through
 * PacketValidation. The host's TrustManager then checks permission and applies the change,
 * returning a TrustResult that the handlers turn into chat messages. Adding is split in two
 * because the name lookup answers through a callback, so authorisation runs once before the lookup
 * and again inside it.
 */
package pellaren.omlib.network;

import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.security.PlayerInfo;
import pellaren.omlib.core.security.TrustManager;
import pellaren.omlib.core.security.TrustResult;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.omlib.security.PlayerLookup;
import pellaren.omlib.security.TrustHost;

/**
 * Handles all trust-management messages. Every handler re-validates: the block has to
 * be loaded, in range, and a {@link TrustHost}; the actor then has to hold the permission
 * the action needs, as decided by {@link TrustManager}.
 */
public final class TrustPacketHandler {

    private TrustPacketHandler() {
    }

    public static void handleAdd(TrustPackets.Add message, class_3222 player) {
        // Trimmed first, so a name of only spaces counts as empty.
        String name = message.name().trim();
        // Without a server the name lookup cannot run, so the request is dropped.
        if (player.method_51469().method_8503() == null) {
            return;
        }
        // Authorisation comes before the name check, so an unauthorised actor gets the
        // no-permission message rather than player-not-found.
        if (authorizeAdd(message, player).isEmpty()) {
            return;
        }
        // An empty name is reported as player-not-found, with the empty name in the message.
        if (name.isEmpty()) {
            player.method_64398(class_2561.method_43469("message.omlib.player_not_found", name));
            return;
        }
        // The lookup may complete later, so the callback re-checks that the player is
        // still connected and still authorised before adding anyone.
        PlayerLookup.findByName(player.method_51469().method_8503(), player, name, target -> {
            if (player.method_14239()) {
                return;
            }
            authorizeAdd(message, player).ifPresent(trust -> addTrusted(player, trust, name, target));
        });
    }

    /**
     * Requires a valid TrustHost and admin rights for the actor; the no-permission message is sent
     * only when the host exists but the actor is not admin.
     */
    private static Optional<TrustManager> authorizeAdd(TrustPackets.Add message, class_3222 player) {
        Optional<TrustHost> host = PacketValidation.findTrustHost(player, message.pos());
        if (host.isEmpty()) {
            return Optional.empty();
        }
        TrustManager trust = host.get().getTrustManager();
        if (!trust.isAdmin(PlayerAdapter.info(player))) {
            PacketValidation.sendNoPermission(player);
            return Optional.empty();
        }
        return Optional.of(trust);
    }

    private static void addTrusted(class_3222 player, TrustManager trust, String name,
                                   Optional<PlayerIdentity> target) {
        if (target.isEmpty()) {
            player.method_64398(class_2561.method_43469("message.omlib.player_not_found", name));
            return;
        }
        PlayerInfo actor = PlayerAdapter.info(player);
        TrustResult result = trust.addTrustedPlayer(actor, target.get());
        // Results other than these three send nothing.
        switch (result) {
            case ALREADY_TRUSTED ->
                    player.method_64398(class_2561.method_43469("message.omlib.already_trusted", target.get().name()));
            case IS_OWNER ->
                    player.method_64398(class_2561.method_43471("message.omlib.owner_not_trustable"));
            case NO_PERMISSION -> PacketValidation.sendNoPermission(player);
            default -> {
            }
        }
    }

    public static void handleRemove(TrustPackets.Remove message, class_3222 player) {
        PacketValidation.findTrustHost(player, message.pos()).ifPresent(host -> {
            TrustResult result = host.getTrustManager().removeTrustedPlayer(
                    PlayerAdapter.info(player), message.player());
            if (result == TrustResult.NO_PERMISSION) {
                PacketValidation.sendNoPermission(player);
            }
        });
    }

    public static void handleChangeAccess(TrustPackets.ChangeAccess message, class_3222 player) {
        // Only single steps are accepted; any other delta, zero included, is dropped without a
        // message.
        if (message.delta() != 1 && message.delta() != -1) {
            return;
        }
        PacketValidation.findTrustHost(player, message.pos()).ifPresent(host -> {
            TrustResult result = host.getTrustManager().changeAccessLevel(
                    PlayerAdapter.info(player), message.player(), message.delta());
            if (result == TrustResult.NO_PERMISSION) {
                PacketValidation.sendNoPermission(player);
            }
        });
    }

    public static void handleDisown(TrustPackets.Disown message, class_3222 player) {
        PacketValidation.findTrustHost(player, message.pos()).ifPresent(host -> {
            // The TrustManager decides who may act as owner; on success the owner is cleared and
            // the actor gets a status-line confirmation.
            if (!host.getTrustManager().canPerformOwnerAction(PlayerAdapter.info(player))) {
                PacketValidation.sendNoPermission(player);
                return;
            }
            host.clearOwner();
            player.method_7353(class_2561.method_43471("message.omlib.disowned"), true);
        });
    }
}
