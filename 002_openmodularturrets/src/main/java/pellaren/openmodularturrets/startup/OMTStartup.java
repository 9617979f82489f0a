/*
 * Starts up the turret mod: init loads the given turret plugins, sets up packets, adds a memory
 * card interceptor for interactive block use and then initializes config with the addon default
 * stats. registrationSteps returns an unmodifiable, ordered list pairing class_7924 fields with
 * the Mod* initializers.
 */
package pellaren.openmodularturrets.startup;

import java.util.List;

import net.minecraft.class_7924;

import pellaren.omlib.block.InteractiveBlock;
import pellaren.omlib.registry.RegistrationStep;
import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.block.MemoryCardInteraction;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.network.OMTPackets;
import pellaren.openmodularturrets.registry.ModBlockEntities;
import pellaren.openmodularturrets.registry.ModBlocks;
import pellaren.openmodularturrets.registry.ModCreativeTabs;
import pellaren.openmodularturrets.registry.ModEntities;
import pellaren.openmodularturrets.registry.ModItems;
import pellaren.openmodularturrets.registry.ModMenus;
import pellaren.openmodularturrets.registry.ModSounds;
import pellaren.openmodularturrets.registry.TurretRegistry;

public final class OMTStartup {
    /**
     * Private so the static-only holder is never instantiated.
     */
    private OMTStartup() {
    }

    public static void init(List<TurretRegistry.Plugin> plugins) {
        OMT.LOGGER.info("Initializing Open Modular Turrets");
        // Plugins are loaded before OMTConfig.init, so TurretRegistry.addonDefaultStats() is read
        // after they are in.
        TurretRegistry.load(plugins);
        OMTPackets.init();
        // Route interactive block use through the memory card handling
        InteractiveBlock.addInterceptor((player, level, hand, hit) ->
            MemoryCardInteraction.use(player, level, hand, hit.method_17777())
        );
        OMTConfig.init(TurretRegistry.addonDefaultStats());
    }

    public static List<RegistrationStep> registrationSteps() {
        // List.of keeps this order and rejects nulls: sounds, then blocks, before items, block
        // entities, entities, creative tabs and menus.
        return List.of(
            new RegistrationStep(class_7924.field_41225, ModSounds::init),
            new RegistrationStep(class_7924.field_41254, ModBlocks::init),
            new RegistrationStep(class_7924.field_41197, ModItems::init),
            new RegistrationStep(class_7924.field_41255, ModBlockEntities::init),
            new RegistrationStep(class_7924.field_41266, ModEntities::init),
            new RegistrationStep(class_7924.field_44688, ModCreativeTabs::init),
            new RegistrationStep(class_7924.field_41207, ModMenus::init)
        );
    }
}
