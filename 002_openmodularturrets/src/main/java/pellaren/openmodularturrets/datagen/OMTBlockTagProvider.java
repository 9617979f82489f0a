/*
 * Generates block tag files. Every block group goes into the tag field_33715. Hardened blocks,
 * walls and fences also go into field_33718, and walls alone are added to field_15504. Turret
 * types whose isBuiltIn is false are skipped, as in the loot provider.
 */
package pellaren.openmodularturrets.datagen;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricTagProvider;
import net.minecraft.class_11389;
import net.minecraft.class_2248;
import net.minecraft.class_3481;
import net.minecraft.class_6862;
import net.minecraft.class_7225;

import pellaren.openmodularturrets.registry.ModBlocks;

public class OMTBlockTagProvider extends FabricTagProvider.BlockTagProvider {
    public OMTBlockTagProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registryLookup) {
        super(output, registryLookup);
    }

    @Override
    protected void method_10514(class_7225.class_7874 registries) {
        // A bound method reference evaluates tagBuilder once, before forEach runs, so one builder
        // receives every base.
        ModBlocks.TURRET_BASES.forEach(tagBuilder(class_3481.field_33715)::method_71554);
        ModBlocks.TURRETS.forEach((type, block) -> {
            if (type.isBuiltIn()) {
                // Inside the lambda, tagBuilder is called again for each built-in turret.
                tagBuilder(class_3481.field_33715).method_71554(block);
            }
        });

        // Hardened blocks, walls and fences each get both tags; walls are also added to a third
        // tag below.
        Stream.of(ModBlocks.HARDENED, ModBlocks.WALLS, ModBlocks.FENCES)
                .flatMap(Collection::stream)
                .forEach(block -> {
                    tagBuilder(class_3481.field_33715).method_71554(block);
                    tagBuilder(class_3481.field_33718).method_71554(block);
                });
        tagBuilder(class_3481.field_33715).method_71554(ModBlocks.GENERATOR);
        ModBlocks.INVENTORY_EXPANDERS.forEach(tagBuilder(class_3481.field_33715)::method_71554);
        ModBlocks.WALLS.forEach(tagBuilder(class_3481.field_15504)::method_71554);
    }

    /**
     * Pins the Fabric builder's type to blocks, so the call sites stay short.
     */
    private class_11389<class_2248, class_2248> tagBuilder(class_6862<class_2248> tag) {
        return valueLookupBuilder(tag);
    }
}
