// Stand-in for Fabric API's model loading plugin (ModelLoadingPlugin): each plugin registers its after-bake block modifiers once, when registered; the block renderer's model lookup applies them.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.fabricmc.fabric.api.event.Event;

@FunctionalInterface
public interface ModelLoadingPlugin {
    /** The modifiers of every registered plugin, applied in turn to a block state's model. */
    Event<ModelModifier.AfterBakeBlock> AFTER_BAKE_BLOCK = new Event<>(modifiers -> (model, context) -> {
        for (ModelModifier.AfterBakeBlock modifier : modifiers) {
            model = modifier.modifyModelAfterBake(model, context);
        }
        return model;
    });

    static void register(ModelLoadingPlugin plugin) {
        // Fabric API instead initializes plugins on every model reload.
        plugin.initialize(() -> AFTER_BAKE_BLOCK);
    }

    void initialize(Context context);

    interface Context {
        Event<ModelModifier.AfterBakeBlock> modifyBlockModelAfterBake();
    }
}
