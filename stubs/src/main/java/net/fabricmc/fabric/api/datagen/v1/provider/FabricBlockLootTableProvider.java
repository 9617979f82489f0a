// Stand-in for Fabric's block loot table provider (FabricBlockLootTableProvider): writes the loot table given for each block.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_1935;
import net.minecraft.class_2248;
import net.minecraft.class_2405;
import net.minecraft.class_2960;
import net.minecraft.class_44;
import net.minecraft.class_52;
import net.minecraft.class_55;
import net.minecraft.class_7225;
import net.minecraft.class_77;
import net.minecraft.class_7923;

public abstract class FabricBlockLootTableProvider implements class_2405 {
    private final FabricDataOutput output;
    private final Map<class_2960, class_52> tables = new LinkedHashMap<>();

    protected FabricBlockLootTableProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registries) {
        // The registries future is ignored here; Fabric's provider keeps it for its subclasses to
        // use.
        this.output = output;
    }

    public abstract void method_10379();

    public void method_45988(class_2248 block, class_52 table) {
        tables.put(class_7923.field_41175.method_10221(block), table);
    }

    public class_77 method_45977(class_1935 drop, class_77 entry) {
        return entry;
    }

    public void method_46025(class_2248 block) {
        method_45988(block, class_52.method_324().method_336(class_55.method_347()
                .method_352(class_44.method_32448(1.0F)).method_351(class_77.method_411(block))));
    }

    @Override
    public String method_10321() {
        return "Block loot tables";
    }

    @Override
    public void run() {
        method_10379();
        tables.forEach((id, table) -> output.write("loot_table/blocks", id, table));
    }
}
