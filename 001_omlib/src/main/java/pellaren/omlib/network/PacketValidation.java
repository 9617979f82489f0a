/*
 * Resolves a packet's target position to a TrustHost, or empty when the chunk is not loaded, the
 * block centre is 8 or more blocks away, or the block entity is something else; callers decide
 * what to tell the player.
 */
package pellaren.omlib.network;

import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import pellaren.omlib.security.TrustHost;

/**
 * Shared checks for {@link TrustPacketHandler}: the target block has to be loaded,
 * in range, and a {@link TrustHost}.
 */
public final class PacketValidation {

    private static final double MAX_DISTANCE_SQR = 64.0;

    private PacketValidation() {
    }

    public static Optional<TrustHost> findTrustHost(class_3222 player, class_2338 pos) {
        if (!player.method_51469().method_8477(pos)) {
            return Optional.empty();
        }
        if (player.method_5707(class_243.method_24953(pos)) >= MAX_DISTANCE_SQR) {
            return Optional.empty();
        }
        return player.method_51469().method_8321(pos) instanceof TrustHost host
                ? Optional.of(host) : Optional.empty();
    }

    /**
     * Sends the same no-permission message key that CamoPacketHandler uses.
     */
    public static void sendNoPermission(class_3222 player) {
        player.method_64398(class_2561.method_43471("message.omlib.no_permission"));
    }
}
