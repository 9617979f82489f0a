/*
 * Carries a colored tracer line to clients. write and read encode the two endpoints as three
 * doubles each, followed by color, duration and the lightning flag. send delivers the packet to
 * each player in the level who is near the start point.
 */
package pellaren.openmodularturrets.network;

import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import pellaren.omlib.compat.network.NetworkCompat;

/** Spawns a client-side weapon tracer line; fire-and-forget, never saved. */
public record RayPacket(class_243 from, class_243 to, int argb, int duration, boolean lightning) {

    /** Distance within which players receive the tracer. */
    private static final double RANGE = 120;

    /**
     * The field order here is the wire format that read depends on, so both must change together.
     */
    public static void write(class_2540 buf, RayPacket packet) {
        writeVec(buf, packet.from);
        writeVec(buf, packet.to);
        buf.method_53002(packet.argb);
        buf.method_10804(packet.duration);
        buf.method_52964(packet.lightning);
    }

    public static RayPacket read(class_2540 buf) {
        // Arguments are evaluated left to right, so the first readVec yields from and the second
        // yields to.
        return new RayPacket(readVec(buf), readVec(buf), buf.readInt(), buf.method_10816(), buf.readBoolean());
    }

    private static void writeVec(class_2540 buf, class_243 vec) {
        buf.method_52940(vec.field_1352);
        buf.method_52940(vec.field_1351);
        buf.method_52940(vec.field_1350);
    }

    private static class_243 readVec(class_2540 buf) {
        return new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    /** Sends the tracer to the players within {@link #RANGE} of {@code from}. */
    public static void send(class_3218 level, RayPacket packet) {
        for (class_3222 player : level.method_18456()) {
            // Compares the squared distance against RANGE squared (120 * 120 = 14400), which
            // avoids a square root. The test is strict, so a player exactly 120 away receives
            // nothing.
            if (player.method_73189().method_1025(packet.from) < RANGE * RANGE) {
                NetworkCompat.sendToPlayer(player, OMTPackets.RAY, packet);
            }
        }
    }
}
