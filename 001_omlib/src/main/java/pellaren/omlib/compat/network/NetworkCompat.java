package pellaren.omlib.compat.network;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * The library's packets over the loader's networking. A packet is a plain record with its own
 * write and read; a {@link PacketType} carries it, and server handlers get the sending player.
 */
public final class NetworkCompat {

    private NetworkCompat() {
    }

    /** The type of one packet: its id and the codec of its payloads. */
    public record PacketType<T>(class_8710.class_9154<Payload<T>> id, class_9139<class_2540, Payload<T>> codec) {
    }

    /** A packet on its way, as the loader sends it. */
    public record Payload<T>(class_8710.class_9154<Payload<T>> id, T value) implements class_8710 {
        @Override
        public class_8710.class_9154<Payload<T>> method_56479() {
            return id;
        }
    }

    private static <T> PacketType<T> type(class_2960 id, BiConsumer<class_2540, T> writer, Function<class_2540, T> reader) {
        // One key serves both sides of the codec, so a decoded payload carries the id it was
        // registered under.
        class_8710.class_9154<Payload<T>> key = new class_8710.class_9154<>(id);
        return new PacketType<>(key, class_9139.method_56438(
                (buf, payload) -> writer.accept(buf, payload.value()), buf -> new Payload<>(key, reader.apply(buf))));
    }

    /** A packet sent by clients, handled on the server with the sending player. */
    public static <T> PacketType<T> toServer(class_2960 id, BiConsumer<class_2540, T> writer, Function<class_2540, T> reader,
                                             BiConsumer<T, class_3222> handler) {
        PacketType<T> type = type(id, writer, reader);
        // Registration happens as a side effect, so each packet type is made once, during setup.
        PayloadTypeRegistry.playC2S().register(type.id(), type.codec());
        // The handler gets the payload value and the player who sent it.
        ServerPlayNetworking.registerGlobalReceiver(type.id(), (payload, context) -> handler.accept(payload.value(), context.player()));
        return type;
    }

    /** A packet sent to players; their client registers the handler. */
    public static <T> PacketType<T> toClient(class_2960 id, BiConsumer<class_2540, T> writer, Function<class_2540, T> reader) {
        PacketType<T> type = type(id, writer, reader);
        // Only the payload type is registered; the packet is handled on a client only once
        // ClientNetworkCompat registers a handler for it.
        PayloadTypeRegistry.playS2C().register(type.id(), type.codec());
        return type;
    }

    public static <T> void sendToPlayer(class_3222 player, PacketType<T> type, T payload) {
        // The type should come from toClient, whose id is registered for sending to players.
        ServerPlayNetworking.send(player, new Payload<>(type.id(), payload));
    }
}
