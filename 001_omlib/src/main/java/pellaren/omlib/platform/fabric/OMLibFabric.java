package pellaren.omlib.platform.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;

import pellaren.omlib.block.InteractiveBlock;
import pellaren.omlib.network.OMLibPackets;
import pellaren.omlib.platform.Platform;
import pellaren.omlib.registry.ModMenus;

/**
 * Fabric entry point: the library's platform services, menu type and packets, and the routing
 * of block use to interactive blocks.
 */
public final class OMLibFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Platform services go in first so anything registered afterwards finds them installed.
        installPlatform();
        ModMenus.init();
        OMLibPackets.init();
        UseBlockCallback.EVENT.register(InteractiveBlock::use);
    }

    public static void installPlatform() {
        Platform.install(new FabricFuel(), FabricBlockLookups::pushEnergy);
    }
}
