// Stand-in for Fabric API's client networking (ClientPlayNetworking): in one process, a payload to the server runs its handler with the client's player.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> HANDLERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return HANDLERS.putIfAbsent(type, handler) == null;
    }

    /** The sending player is the client's player, which in one process is a server player. */
    public static void send(class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playC2S().transfer(payload);
        // Other players drop the payload silently; Fabric API sends it over the connection.
        if (class_310.method_1551().field_1724 instanceof class_3222 player) {
            ServerPlayNetworking.receive(player, received);
        }
    }

    /** Runs the client handler when the player is the client's player; the server side calls this. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_1657 player, T payload) {
        class_310 client = class_310.method_1551();
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) HANDLERS.get(payload.method_56479());
        if (handler != null && client.field_1724 == player) {
            handler.receive(payload, () -> client);
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        class_310 client();
    }
}
