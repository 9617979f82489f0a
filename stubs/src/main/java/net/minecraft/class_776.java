// Stand-in for the game's block renderer (class_776): a state's model draws nothing, unless a model loading plugin's after-bake modifier replaces or wraps it.
package net.minecraft;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;

public final class class_776 {
    public class_1087 method_3349(class_2680 state) {
        return ModelLoadingPlugin.AFTER_BAKE_BLOCK.invoker().modifyModelAfterBake(new class_1087() {
        }, () -> state);
    }
}
