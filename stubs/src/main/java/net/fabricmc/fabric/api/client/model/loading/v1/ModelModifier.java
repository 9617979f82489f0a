// Stand-in for Fabric API's model modifiers (ModelModifier): only the members this project calls.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.minecraft.class_1087;
import net.minecraft.class_2680;

public final class ModelModifier {
    private ModelModifier() {
    }

    @FunctionalInterface
    public interface AfterBakeBlock {
        class_1087 modifyModelAfterBake(class_1087 model, Context context);

        interface Context {
            class_2680 state();
        }
    }
}
