package pellaren.omlib.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import pellaren.omlib.client.screen.CamoScreen;
import pellaren.omlib.registry.ModMenus;

/**
 * The library's client side, independent of the loader: its screens and client state.
 */
@Environment(EnvType.CLIENT)
public final class OMLibClient {

    private OMLibClient() {
    }

    /** The library registers no client handlers; its screens come through {@link #registerScreens}. */
    public static void init() {
    }

    public static void registerScreens(ScreenRegistrar registrar) {
        // The camo menu type is tied to CamoScreen here; an opened camo menu needs this to show on
        // the client.
        registrar.register(ModMenus.CAMO, CamoScreen::new);
    }

    /** The library keeps no state per connection, so there is nothing to reset. */
    public static void onDisconnect() {
    }
}
