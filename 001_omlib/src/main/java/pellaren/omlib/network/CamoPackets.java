package pellaren.omlib.network;

import net.minecraft.class_2338;
import net.minecraft.class_2540;

/** Camo menu packets, each written and read in field order. */
public final class CamoPackets {

    private CamoPackets() {
    }

    /** Opens the camo menu of the host at the position. */
    public record OpenMenu(class_2338 pos) {
        /**
         * The packets carry no field names, so each read must take fields in exactly the order its
         * write put them.
         */
        public static void write(class_2540 buf, OpenMenu packet) {
            buf.method_10807(packet.pos);
        }

        public static OpenMenu read(class_2540 buf) {
            return new OpenMenu(buf.method_10811());
        }
    }

    /** Returns from the camo menu to the host's own menu. */
    public record Back(class_2338 pos) {
        public static void write(class_2540 buf, Back packet) {
            buf.method_10807(packet.pos);
        }

        public static Back read(class_2540 buf) {
            return new Back(buf.method_10811());
        }
    }

    /** Sets both light settings of the host at once. */
    public record SetLight(class_2338 pos, int value, int opacity) {
        public static void write(class_2540 buf, SetLight packet) {
            buf.method_10807(packet.pos);
            buf.method_10804(packet.value);
            buf.method_10804(packet.opacity);
        }

        public static SetLight read(class_2540 buf) {
            // Position, then value, then opacity; swapping value and opacity on one side only
            // would mix up the two settings.
            return new SetLight(buf.method_10811(), buf.method_10816(), buf.method_10816());
        }
    }
}
