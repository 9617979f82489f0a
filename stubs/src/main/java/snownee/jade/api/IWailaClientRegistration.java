// Stand-in for Jade's client registration (IWailaClientRegistration): keeps the components and callbacks, and builds a tooltip with them as Jade does.
package snownee.jade.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_239;
import net.minecraft.class_2248;

import org.jetbrains.annotations.Nullable;

public final class IWailaClientRegistration {
    public final List<Map.Entry<IComponentProvider<BlockAccessor>, Class<? extends class_2248>>> components = new ArrayList<>();
    private final List<RayTraceCallback> rayTraceCallbacks = new ArrayList<>();
    private final List<TooltipCollectedCallback> collectedCallbacks = new ArrayList<>();

    public void registerBlockComponent(IComponentProvider<BlockAccessor> provider, Class<? extends class_2248> block) {
        components.add(Map.entry(provider, block));
    }

    public void addRayTraceCallback(RayTraceCallback callback) {
        rayTraceCallbacks.add(callback);
    }

    public void addTooltipCollectedCallback(TooltipCollectedCallback callback) {
        collectedCallbacks.add(callback);
    }

    public BlockAccessor.Builder blockAccessor() {
        return new BlockAccessor.Builder();
    }

    /** What the tooltip describes: the hit passed through every ray-trace callback. */
    public Accessor<?> rayTrace(@Nullable class_239 hit, Accessor<?> accessor) {
        Accessor<?> result = accessor;
        for (RayTraceCallback callback : rayTraceCallbacks) {
            result = callback.onRayTrace(hit, result, accessor);
        }
        return result;
    }

    /** The rows of every component registered for the block's class, then the collected callbacks. */
    public ITooltip tooltip(BlockAccessor accessor, ITooltip tooltip) {
        components.stream().filter(entry -> entry.getValue().isInstance(accessor.getBlockState().method_26204())).forEach(entry -> {
            tooltip.tag = entry.getKey().getUid();
            // A null config here, unlike Jade, which passes the plugin settings.
            entry.getKey().appendTooltip(tooltip, accessor, null);
        });
        collectedCallbacks.forEach(callback -> callback.onTooltipCollected(() -> tooltip, accessor));
        return tooltip;
    }

    @FunctionalInterface
    public interface RayTraceCallback {
        @Nullable
        Accessor<?> onRayTrace(@Nullable class_239 hit, @Nullable Accessor<?> accessor, @Nullable Accessor<?> original);
    }

    @FunctionalInterface
    public interface TooltipCollectedCallback {
        void onTooltipCollected(Box box, Accessor<?> accessor);
    }

    /** The tooltip's box. */
    @FunctionalInterface
    public interface Box {
        ITooltip getTooltip();
    }
}
