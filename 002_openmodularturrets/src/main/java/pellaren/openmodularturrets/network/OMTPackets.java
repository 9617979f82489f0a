package pellaren.openmodularturrets.network;

import pellaren.omlib.compat.network.NetworkCompat;
import pellaren.omlib.compat.network.NetworkCompat.PacketType;
import pellaren.openmodularturrets.OMT;

/**
 * The turret part's packet types: the ray tracer sent to players, and the turret-base actions
 * sent by clients with their server handlers.
 */
public final class OMTPackets {
    /**
     * Static fields are set in declaration order when the class loads, so each type is registered
     * at that point.
     */
    public static final PacketType<RayPacket> RAY = NetworkCompat.toClient(OMT.id("ray"),
            RayPacket::write, RayPacket::read);
    /**
     * Only server-bound types take a handler. A client-bound type carries just its writer and
     * reader.
     */
    public static final PacketType<BasePackets.SimpleAction> BASE_ACTION = NetworkCompat.toServer(OMT.id("base_action"),
            BasePackets.SimpleAction::write, BasePackets.SimpleAction::read, BasePacketHandler::handleAction);
    public static final PacketType<BasePackets.SetRange> SET_RANGE = NetworkCompat.toServer(OMT.id("set_range"),
            BasePackets.SetRange::write, BasePackets.SetRange::read, BasePacketHandler::handleSetRange);
    public static final PacketType<BasePackets.SetTargeting> SET_TARGETING = NetworkCompat.toServer(OMT.id("set_targeting"),
            BasePackets.SetTargeting::write, BasePackets.SetTargeting::read, BasePacketHandler::handleSetTargeting);

    /**
     * Not for instances; the class only holds the types.
     */
    private OMTPackets() {
    }

    /** Empty on purpose: calling it loads the class, which registers every type above. */
    public static void init() {
    }
}
