package pellaren.openmodularturrets.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11954;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_5614;

/**
 * Loader-neutral seam for registering a block-entity renderer for a block-entity type.
 */
@Environment(EnvType.CLIENT)
public interface BlockEntityRendererRegistrar {

    <T extends class_2586, S extends class_11954> void register(
            class_2591<? extends T> type, class_5614<T, S> renderer);
}
