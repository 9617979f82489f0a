/*
 * Sends the library's packets to the server and registers client handlers for packets from it,
 * both keyed by a NetworkCompat.PacketType, so a payload is wrapped and unwrapped with the same id
 * and codec.
 */
package pellaren.omlib.client.compat;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import pellaren.omlib.compat.network.NetworkCompat;

/**
 * The client side of the library's packets: sending to the server and handling what it sends.
 */
@Environment(EnvType.CLIENT)
public final class ClientNetworkCompat {

    private ClientNetworkCompat() {
    }

    public static <T> void sendToServer(NetworkCompat.PacketType<T> type, T payload) {
        // The value is wrapped with the type's id, which the loader uses to pick the codec that
        // writes it.
        ClientPlayNetworking.send(new NetworkCompat.Payload<>(type.id(), payload));
    }

    public static <T> void registerHandler(NetworkCompat.PacketType<T> type, Consumer<T> handler) {
        // Handlers receive only the unwrapped value; the loader's context is dropped.
        ClientPlayNetworking.registerGlobalReceiver(type.id(), (payload, context) -> handler.accept(payload.value()));
    }
}
