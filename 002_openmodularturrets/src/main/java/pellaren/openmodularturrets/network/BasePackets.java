/*
 * Defines the three turret-base packets that BasePacketHandler handles on the server. Each is a
 * record whose static write and read must mirror each other field for field, with the block
 * position first and then the payload.
 */
package pellaren.openmodularturrets.network;

import net.minecraft.class_2338;
import net.minecraft.class_2540;

/** Turret-base interaction packets. */
public final class BasePackets {

    private BasePackets() {
    }

    /** A parameterless turret-base action. */
    public enum Action {
        /**
         * Each constant gets one access level and one effect in BasePacketHandler.handleAction.
         * Its switch expression names all six constants, so a new constant needs a case there.
         */
        TOGGLE_MODE,
        TOGGLE_MULTI_TARGETING,
        DROP_BASE,
        DROP_TURRETS,
        OPEN_MENU,
        SORT_AMMO
    }

    public record SimpleAction(class_2338 pos, Action action) {
        /**
         * The order written here must match the order read consumes. Reordering one side only
         * would misread every later field.
         */
        public static void write(class_2540 buf, SimpleAction packet) {
            buf.method_10807(packet.pos);
            buf.method_10817(packet.action);
        }

        public static SimpleAction read(class_2540 buf) {
            // Java evaluates constructor arguments left to right, so the position is read before
            // the action, as write stores them.
            return new SimpleAction(buf.method_10811(), buf.method_10818(Action.class));
        }
    }

    /** Sets the turret search range. */
    public record SetRange(class_2338 pos, int range) {
        public static void write(class_2540 buf, SetRange packet) {
            buf.method_10807(packet.pos);
            // The range travels unchanged, and BasePacketHandler passes it straight to setRange.
            buf.method_10804(packet.range);
        }

        public static SetRange read(class_2540 buf) {
            return new SetRange(buf.method_10811(), buf.method_10816());
        }
    }

    /** Which target category a {@link SetTargeting} toggle applies to. */
    public enum TargetCategory {
        /**
         * BasePacketHandler maps MOBS, NEUTRALS and PLAYERS to setTargetMobs, setTargetPassive and
         * setTargetPlayers respectively.
         */
        MOBS,
        NEUTRALS,
        PLAYERS
    }

    /** Toggles whether the turrets may target a category of entity. */
    public record SetTargeting(class_2338 pos, TargetCategory category, boolean enabled) {
        public static void write(class_2540 buf, SetTargeting packet) {
            buf.method_10807(packet.pos);
            buf.method_10817(packet.category);
            buf.method_52964(packet.enabled);
        }

        public static SetTargeting read(class_2540 buf) {
            // Reads the position, then the category, then the flag, in the same order write
            // produced them.
            return new SetTargeting(buf.method_10811(), buf.method_10818(TargetCategory.class), buf.readBoolean());
        }
    }
}
