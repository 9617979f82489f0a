/*
 * Declares every client-to-server packet type of the library as a static constant. Each constant
 * registers itself through NetworkCompat when the class is first loaded, so the types exist only
 * after something touches this class. Camo packets go to CamoPacketHandler and trust packets to
 * TrustPacketHandler, each receiving the record its reader decoded.
 */
package pellaren.omlib.network;

import pellaren.omlib.OMLib;
import pellaren.omlib.compat.network.NetworkCompat;
import pellaren.omlib.compat.network.NetworkCompat.PacketType;

/**
 * The library's packet types, all sent by clients, with their server handlers.
 */
public final class OMLibPackets {
    /**
     * Each type joins an id, the record's writer and reader, and a server handler; the writer and
     * reader must keep the same field order, or later fields decode from the wrong bytes.
     */
    public static final PacketType<CamoPackets.OpenMenu> OPEN_CAMO_MENU = NetworkCompat.toServer(OMLib.id("open_camo_menu"),
            CamoPackets.OpenMenu::write, CamoPackets.OpenMenu::read, CamoPacketHandler::handleOpenMenu);
    public static final PacketType<CamoPackets.Back> CAMO_BACK = NetworkCompat.toServer(OMLib.id("camo_back"),
            CamoPackets.Back::write, CamoPackets.Back::read, CamoPacketHandler::handleBack);
    public static final PacketType<CamoPackets.SetLight> CAMO_LIGHT = NetworkCompat.toServer(OMLib.id("camo_light"),
            CamoPackets.SetLight::write, CamoPackets.SetLight::read, CamoPacketHandler::handleSetLight);
    /**
     * The id strings name the channel on both sides, so changing one breaks clients built against
     * the old name.
     */
    public static final PacketType<TrustPackets.Add> ADD_TRUSTED_PLAYER = NetworkCompat.toServer(OMLib.id("add_trusted_player"),
            TrustPackets.Add::write, TrustPackets.Add::read, TrustPacketHandler::handleAdd);
    public static final PacketType<TrustPackets.Remove> REMOVE_TRUSTED_PLAYER = NetworkCompat.toServer(OMLib.id("remove_trusted_player"),
            TrustPackets.Remove::write, TrustPackets.Remove::read, TrustPacketHandler::handleRemove);
    public static final PacketType<TrustPackets.ChangeAccess> CHANGE_ACCESS_LEVEL = NetworkCompat.toServer(OMLib.id("change_access_level"),
            TrustPackets.ChangeAccess::write, TrustPackets.ChangeAccess::read, TrustPacketHandler::handleChangeAccess);
    public static final PacketType<TrustPackets.Disown> DISOWN = NetworkCompat.toServer(OMLib.id("disown"),
            TrustPackets.Disown::write, TrustPackets.Disown::read, TrustPacketHandler::handleDisown);

    private OMLibPackets() {
    }

    /** Empty on purpose: calling it loads the class, which registers every type above. */
    public static void init() {
    }
}
