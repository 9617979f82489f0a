// Stand-in for Fabric API's block lookup (BlockApiLookup): finds an API on a block entity through the providers of its type.
package net.fabricmc.fabric.api.lookup.v1.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

public final class BlockApiLookup<A, C> {
    private static final Map<class_2960, BlockApiLookup<?, ?>> LOOKUPS = new HashMap<>();

    private final Map<class_2591<?>, BlockEntityApiProvider<A, C>> providers = new HashMap<>();

    private BlockApiLookup() {
    }

    @SuppressWarnings("unchecked")
    public static <A, C> BlockApiLookup<A, C> get(class_2960 id, Class<A> apiClass, Class<C> contextClass) {
        // Both classes are ignored; Fabric's lookup throws when an id is reused with other
        // classes.
        return (BlockApiLookup<A, C>) LOOKUPS.computeIfAbsent(id, key -> new BlockApiLookup<>());
    }

    public void registerForBlockEntities(BlockEntityApiProvider<A, C> provider, class_2591<?>... types) {
        for (class_2591<?> type : types) {
            providers.put(type, provider);
        }
    }

    @Nullable
    public A find(class_1937 level, class_2338 pos, C context) {
        class_2586 blockEntity = level.method_8321(pos);
        BlockEntityApiProvider<A, C> provider = blockEntity == null ? null : providers.get(blockEntity.method_11017());
        return provider == null ? null : provider.find(blockEntity, context);
    }

    @FunctionalInterface
    public interface BlockEntityApiProvider<A, C> {
        @Nullable
        A find(class_2586 blockEntity, C context);
    }
}
