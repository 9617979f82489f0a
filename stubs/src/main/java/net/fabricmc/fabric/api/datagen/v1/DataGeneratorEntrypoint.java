// Stand-in for Fabric's data generation entry point (DataGeneratorEntrypoint): named under "fabric-datagen" in fabric.mod.json.
package net.fabricmc.fabric.api.datagen.v1;

import net.minecraft.class_7877;

public interface DataGeneratorEntrypoint {
    void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator);

    default void buildRegistry(class_7877 registryBuilder) {
    }
}
