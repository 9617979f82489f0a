/*
 * Runs the mod's setup on Fabric in a fixed order. First, shared startup is initialized with the
 * plugins the loader finds. Next, each registration step from OMTStartup runs. Then block lookups
 * are registered for the block-entity transfer types. Finally, KillCounter.onDeath is hooked to
 * the living-entity after-death event.
 */
package pellaren.openmodularturrets.platform.fabric;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.loader.api.FabricLoader;

import pellaren.omlib.platform.fabric.FabricBlockLookups;
import pellaren.openmodularturrets.api.OMTPlugin;
import pellaren.openmodularturrets.entity.projectile.KillCounter;
import pellaren.openmodularturrets.registry.ModBlockEntities;
import pellaren.openmodularturrets.registry.TurretRegistry;
import pellaren.openmodularturrets.startup.OMTStartup;

/**
 * Fabric entry point. {@link #plugins()} gathers every {@link OMTPlugin} entrypoint declared
 * under this mod's id.
 */
public final class OMTFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // init runs first and receives the plugin list, so plugins are known before any
        // registration step executes.
        OMTStartup.init(plugins());
        // Each step's register runnable is invoked immediately, in the order registrationSteps
        // returns them.
        OMTStartup.registrationSteps().forEach(step -> step.register().run());
        FabricBlockLookups.register(ModBlockEntities.transferTypes());
        ServerLivingEntityEvents.AFTER_DEATH.register(KillCounter::onDeath);
    }

    private static List<TurretRegistry.Plugin> plugins() {
        // Each container declared under the openmodularturrets key becomes a Plugin tagged with
        // the id of the providing mod. Stream.toList yields an unmodifiable list.
        return FabricLoader.getInstance().getEntrypointContainers("openmodularturrets", OMTPlugin.class).stream()
                .map(container -> new TurretRegistry.Plugin(container.getProvider().getMetadata().getId(),
                        container.getEntrypoint()))
                .toList();
    }
}
