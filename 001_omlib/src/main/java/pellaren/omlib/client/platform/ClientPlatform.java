package pellaren.omlib.client.platform;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import pellaren.omlib.platform.Platform;
import pellaren.omlib.platform.fabric.OMLibFabric;

/**
 * Makes sure the platform services are in place on the client before its setup uses them.
 */
@Environment(EnvType.CLIENT)
public final class ClientPlatform {

    private ClientPlatform() {
    }

    /** The common entry point normally installed them already; then nothing changes. */
    public static void ensureInstalled() {
        // Fuel stands for the whole set: when it is present, the rest is taken as installed too.
        if (Platform.fuel() == null) {
            OMLibFabric.installPlatform();
        }
    }
}
