/*
 * Fabric client entry point. It installs the client platform, runs the shared client setup and
 * screen registration, and resets per-connection client state on disconnect. It also swaps every
 * baked block model whose block is a CamoBlock for a FabricCamoModel wrapping it, while other
 * models pass through unchanged.
 */
package pellaren.omlib.client.platform.fabric;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_3929;

import pellaren.omlib.camo.CamoBlock;
import pellaren.omlib.client.OMLibClient;
import pellaren.omlib.client.platform.ClientPlatform;

@Environment(EnvType.CLIENT)
public final class OMLibFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Runs first, so the platform is installed before the shared client setup below.
        ClientPlatform.ensureInstalled();
        OMLibClient.init();
        OMLibClient.registerScreens(class_3929::method_17542);

        // Reset per-connection client state.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> OMLibClient.onDisconnect());

        // Every baked CamoBlock model is wrapped so disguised positions render the disguise's model.
        ModelLoadingPlugin.register(plugin -> plugin.modifyBlockModelAfterBake().register((model, context) ->
                context.state().method_26204() instanceof CamoBlock ? new FabricCamoModel(model) : model));
    }
}
