/*
 * Wraps a function from a Jade block accessor to a list of lines as a Jade tooltip provider, so a
 * block's rows can come from a plain function. The function is applied each time Jade asks for the
 * tooltip, and its lines are appended under the id given at construction.
 */
package pellaren.openmodularturrets.client.compat.jade;

import java.util.List;
import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

@Environment(EnvType.CLIENT)
final class JadeLinesComponent implements IComponentProvider<BlockAccessor> {
    private final class_2960 uid;
    private final Function<BlockAccessor, List<class_2561>> lines;

    JadeLinesComponent(class_2960 uid, Function<BlockAccessor, List<class_2561>> lines) {
        this.uid = uid;
        this.lines = lines;
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        // Lines are added in list order, and an empty list leaves the tooltip unchanged.
        lines.apply(accessor).forEach(tooltip::add);
    }

    public class_2960 getUid() {
        return uid;
    }
}
