// Stand-in for Jade's tooltip component (IComponentProvider): adds rows for what the player looks at.
package snownee.jade.api;

import net.minecraft.class_2960;

import snownee.jade.api.config.IPluginConfig;

public interface IComponentProvider<T extends Accessor<?>> {
    void appendTooltip(ITooltip tooltip, T accessor, IPluginConfig config);

    class_2960 getUid();
}
