package pellaren.omlib.network;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2540;

/** Trust management packets, each written and read in field order. */
public final class TrustPackets {

    /** Player names are at most 16 characters. */
    private static final int MAX_NAME = 16;

    private TrustPackets() {
    }

    /** Trusts the player of this name. */
    public record Add(class_2338 pos, String name) {
        public static void write(class_2540 buf, Add packet) {
            buf.method_10807(packet.pos);
            // Write and read share MAX_NAME; changing one side alone makes names valid on one end
            // fail on the other.
            buf.method_10788(packet.name, MAX_NAME);
        }

        public static Add read(class_2540 buf) {
            return new Add(buf.method_10811(), buf.method_10800(MAX_NAME));
        }
    }

    /**
     * Identified by UUID rather than name, matching TrustManager.removeTrustedPlayer, so a renamed
     * player can still be removed.
     */
    public record Remove(class_2338 pos, UUID player) {
        public static void write(class_2540 buf, Remove packet) {
            buf.method_10807(packet.pos);
            buf.method_10797(packet.player);
        }

        public static Remove read(class_2540 buf) {
            return new Remove(buf.method_10811(), buf.method_10790());
        }
    }

    /** Moves a trusted player's access level by delta steps. */
    public record ChangeAccess(class_2338 pos, UUID player, int delta) {
        public static void write(class_2540 buf, ChangeAccess packet) {
            buf.method_10807(packet.pos);
            buf.method_10797(packet.player);
            buf.method_53002(packet.delta);
        }

        public static ChangeAccess read(class_2540 buf) {
            // delta may be negative; the read is a signed four-byte int, so the write side must
            // match it.
            return new ChangeAccess(buf.method_10811(), buf.method_10790(), buf.readInt());
        }
    }

    /** Leaves the block at the position without an owner. */
    public record Disown(class_2338 pos) {
        public static void write(class_2540 buf, Disown packet) {
            buf.method_10807(packet.pos);
        }

        public static Disown read(class_2540 buf) {
            return new Disown(buf.method_10811());
        }
    }
}
