// Stand-in for Fabric's data generator (FabricDataGenerator): packs of providers, run in order into an output folder.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2405;
import net.minecraft.class_7225;

public final class FabricDataGenerator {
    private final FabricDataOutput output;
    private final CompletableFuture<class_7225.class_7874> registries;
    private final List<class_2405> providers = new ArrayList<>();

    public FabricDataGenerator(Path folder, class_7225.class_7874 registries) {
        this.output = new FabricDataOutput(folder);
        this.registries = CompletableFuture.completedFuture(registries);
    }

    public Pack createPack() {
        return new Pack();
    }

    public void run() {
        // Runs each provider in turn on this thread with no output cache; Minecraft's providers
        // take a caching writer and return a future.
        providers.forEach(class_2405::run);
    }

    public final class Pack {
        public void addProvider(RegistryDependentFactory<?> factory) {
            providers.add(factory.create(output, registries));
        }

        @FunctionalInterface
        public interface RegistryDependentFactory<T extends class_2405> {
            T create(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registries);
        }
    }
}
