/*
 * Generates block loot tables during data generation. method_10379 hands each registered group of
 * blocks to method_46025, except inventory expanders, which go through dropExpander. That helper
 * builds a table whose item count depends on block state.
 */
package pellaren.openmodularturrets.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricBlockLootTableProvider;
import net.minecraft.class_141;
import net.minecraft.class_212;
import net.minecraft.class_44;
import net.minecraft.class_4559;
import net.minecraft.class_52;
import net.minecraft.class_55;
import net.minecraft.class_7225;
import net.minecraft.class_77;

import pellaren.openmodularturrets.block.misc.InventoryExpanderBlock;
import pellaren.openmodularturrets.registry.ModBlocks;

public class OMTBlockLootProvider extends FabricBlockLootTableProvider {
    public OMTBlockLootProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registryLookup) {
        super(output, registryLookup);
    }

    // A doubled expander drops two items.
    private void dropExpander(InventoryExpanderBlock block) {
        method_45988(block, class_52.method_324()
                .method_336(class_55.method_347()
                        .method_352(class_44.method_32448(1.0F))
                        .method_351(method_45977(block,
                                class_77.method_411(block)
                                        .method_438(class_141.method_621(class_44.method_32448(2.0F))
                                                .method_524(class_212.method_900(block)
                                                        .method_22584(class_4559.class_4560.method_22523()
                                                                .method_22527(InventoryExpanderBlock.DOUBLE, true))))))));
    }

    /**
     * Only turret types whose isBuiltIn is true get a table here; other types in ModBlocks.TURRETS
     * are skipped.
     */
    @Override
    public void method_10379() {
        ModBlocks.TURRET_BASES.forEach(this::method_46025);
        ModBlocks.TURRETS.forEach((type, block) -> {
            if (type.isBuiltIn()) {
                method_46025(block);
            }
        });

        method_46025(ModBlocks.LEVER);
        method_46025(ModBlocks.GENERATOR);
        ModBlocks.INVENTORY_EXPANDERS.forEach(this::dropExpander);
        ModBlocks.HARDENED.forEach(this::method_46025);
        ModBlocks.WALLS.forEach(this::method_46025);
        ModBlocks.FENCES.forEach(this::method_46025);
        method_46025(ModBlocks.CAMO_TRAP);
    }
}
