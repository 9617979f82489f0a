/*
 * Fabric data-generation entry point. It puts all five providers into one pack and registers the
 * damage types that the damage-type providers later read from the registry lookup.
 */
package pellaren.openmodularturrets.datagen;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_7877;
import net.minecraft.class_7924;

import pellaren.openmodularturrets.registry.ModDamageTypes;

public class OMTDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        // All providers share this one pack and its output.
        FabricDataGenerator.Pack pack = fabricDataGenerator.createPack();
        pack.addProvider(OMTBlockLootProvider::new);
        pack.addProvider(OMTBlockTagProvider::new);
        pack.addProvider(OMTRecipeProvider::new);
        pack.addProvider(OMTDamageTypeProvider::new);
        pack.addProvider(OMTDamageTypeTagProvider::new);
    }

    @Override
    public void buildRegistry(class_7877 registryBuilder) {
        // Creates each key from ModDamageTypes.all() through ModDamageTypes.create, so these
        // entries exist in the lookup used by OMTDamageTypeProvider.
        registryBuilder.method_46777(class_7924.field_42534, context ->
                ModDamageTypes.all().forEach(key -> context.method_46838(key, ModDamageTypes.create(key)))
        );
    }
}
