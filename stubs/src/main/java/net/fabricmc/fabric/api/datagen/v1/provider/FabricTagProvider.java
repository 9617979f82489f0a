// Stand-in for Fabric's tag provider (FabricTagProvider): writes each tag with the ids its builders were given.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_11389;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2405;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public abstract class FabricTagProvider<T> implements class_2405 {
    private final FabricDataOutput output;
    private final class_5321<? extends class_2378<T>> registry;
    private final CompletableFuture<class_7225.class_7874> registries;
    private final Map<class_6862<T>, List<class_2960>> tags = new LinkedHashMap<>();

    public FabricTagProvider(FabricDataOutput output, class_5321<? extends class_2378<T>> registry,
                             CompletableFuture<class_7225.class_7874> registries) {
        this.output = output;
        this.registry = registry;
        this.registries = registries;
    }

    protected abstract void method_10514(class_7225.class_7874 registries);

    protected class_11389<class_5321<T>, T> builder(class_6862<T> tag) {
        return new class_11389<>(values(tag), class_5321::method_29177);
    }

    List<class_2960> values(class_6862<T> tag) {
        return tags.computeIfAbsent(tag, key -> new ArrayList<>());
    }

    @Override
    public String method_10321() {
        return "Tags for " + registry.method_29177();
    }

    @Override
    public void run() {
        method_10514(registries.join());
        // Ids are written without checking they exist, whereas Minecraft's tag provider fails when
        // a tag names a required entry that is missing.
        tags.forEach((tag, values) -> output.write("tags/" + registry.method_29177().method_12832(), tag.id(), Map.of("values", values)));
    }

    public abstract static class BlockTagProvider extends FabricTagProvider<class_2248> {
        public BlockTagProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registries) {
            super(output, class_7924.field_41254, registries);
        }

        protected class_11389<class_2248, class_2248> valueLookupBuilder(class_6862<class_2248> tag) {
            return new class_11389<>(values(tag), class_7923.field_41175::method_10221);
        }
    }
}
