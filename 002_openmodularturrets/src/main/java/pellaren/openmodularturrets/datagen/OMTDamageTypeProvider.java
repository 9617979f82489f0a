/*
 * Writes the damage-type entries built in OMTDataGenerator.buildRegistry into generated data
 * files, under the provider name "Damage types".
 */
package pellaren.openmodularturrets.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricDynamicRegistryProvider;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

import org.jetbrains.annotations.NotNull;

public class OMTDamageTypeProvider extends FabricDynamicRegistryProvider {
    public OMTDamageTypeProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registryLookup) {
        super(output, registryLookup);
    }

    @Override
    protected void configure(class_7225.class_7874 registries, Entries entries) {
        // Adds every entry of registry field_42534 from the lookup, which includes those
        // registered in buildRegistry.
        entries.addAll(registries.method_46762(class_7924.field_42534));
    }

    @NotNull
    @Override
    public String method_10321() {
        return "Damage types";
    }
}
