// Stand-in for Fabric's dynamic registry provider (FabricDynamicRegistryProvider): writes every entry of the registries it is given.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_2405;
import net.minecraft.class_7225;

public abstract class FabricDynamicRegistryProvider implements class_2405 {
    private final FabricDataOutput output;
    private final CompletableFuture<class_7225.class_7874> registries;

    public FabricDynamicRegistryProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registries) {
        this.output = output;
        this.registries = registries;
    }

    protected abstract void configure(class_7225.class_7874 registries, Entries entries);

    @Override
    public void run() {
        configure(registries.join(), new Entries());
    }

    public final class Entries {
        public <T> void addAll(class_7225.class_7226<T> registry) {
            String kind = registry.key().method_29177().method_12832();
            registry.registry().method_10220().forEach(value -> output.write(kind, registry.registry().method_10221(value), value));
        }
    }
}
