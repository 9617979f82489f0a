/*
 * Connects the loader-neutral client code to Fabric when the client starts. It first collects
 * client plugins from the "openmodularturrets_client" entrypoints and passes them to
 * OMTClient.init. Each OMTClient register call is then given a Fabric or game registration method,
 * so OMTClient decides what gets registered. Tooltip, disconnect, end-of-tick and
 * end-of-main-render events are then routed to OMTClient, RayRenderer and TurretPlacementOutline.
 */
package pellaren.openmodularturrets.client.platform.fabric;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11515;
import net.minecraft.class_243;
import net.minecraft.class_3929;
import net.minecraft.class_5616;

import pellaren.openmodularturrets.client.OMTClient;
import pellaren.openmodularturrets.client.api.OMTClientPlugin;
import pellaren.openmodularturrets.client.model.TurretModels;
import pellaren.openmodularturrets.client.render.effect.RayRenderer;
import pellaren.openmodularturrets.client.render.outline.TurretPlacementOutline;

@Environment(EnvType.CLIENT)
public final class OMTFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Plugins are handed over before any of the register calls below run.
        OMTClient.init(plugins());

        OMTClient.registerScreens(class_3929::method_17542);
        // Passing definition::get hands the registry a supplier, so the definition's get runs when
        // the registry calls it, not here.
        OMTClient.registerModelLayers((layer, definition) ->
                EntityModelLayerRegistry.registerModelLayer(layer, definition::get));
        OMTClient.registerBlockEntityRenderers(class_5616::method_32144);
        OMTClient.registerEntityRenderers(EntityRendererRegistry::register);

        OMTClient.cutoutBlocks().forEach(block -> BlockRenderLayerMap.putBlock(block, class_11515.field_60925));

        // The tooltip context argument is dropped; only the stack, flag and line list reach
        // OMTClient.
        ItemTooltipCallback.EVENT.register((stack, context, flag, lines) ->
                OMTClient.appendTooltip(stack, flag, lines));

        // Both callback arguments are ignored, since onDisconnect takes none.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> OMTClient.onDisconnect());

        // Advance the ray effects once per client tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> RayRenderer.tick());

        // Rays and the turret placement outline are drawn after the main world pass.
        WorldRenderEvents.END_MAIN.register(context -> {
            // One camera position is read per frame and shared by all three draws below.
            class_243 camera = context.worldState().field_63082.field_63078;
            RayRenderer.render(context.matrices(), camera);
            TurretPlacementOutline.render(context.matrices(), camera);
            TurretPlacementOutline.renderLabel(context.matrices(), camera);
        });
    }

    /**
     * Builds one Plugin per entrypoint container, pairing the providing mod's metadata id with its
     * entrypoint instance, in the order FabricLoader returns them; with no such entrypoints the
     * list is empty.
     */
    private static List<TurretModels.Plugin> plugins() {
        return FabricLoader.getInstance()
                .getEntrypointContainers("openmodularturrets_client", OMTClientPlugin.class)
                .stream()
                .map(container -> new TurretModels.Plugin(container.getProvider().getMetadata().getId(),
                        container.getEntrypoint()))
                .toList();
    }
}
