package pellaren.openmodularturrets.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;

/** The entity counterpart of {@link BlockEntityRendererRegistrar}. */
@Environment(EnvType.CLIENT)
public interface EntityRendererRegistrar {

    <T extends class_1297> void register(class_1299<? extends T> type, class_5617<T> renderer);
}
