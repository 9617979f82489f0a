// Stand-in for Fabric's recipe provider (FabricRecipeProvider): writes every recipe its generator saves, one per id.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_2405;
import net.minecraft.class_2446;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.class_8790;

public abstract class FabricRecipeProvider implements class_2405 {
    private final FabricDataOutput output;
    private final CompletableFuture<class_7225.class_7874> registries;

    public FabricRecipeProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registries) {
        this.output = output;
        this.registries = registries;
    }

    protected abstract class_2446 method_62766(class_7225.class_7874 registries, class_8790 exporter);

    @Override
    public void run() {
        Set<class_2960> saved = new HashSet<>();
        method_62766(registries.join(), (id, recipe) -> {
            if (!saved.add(id)) {
                throw new IllegalStateException("Duplicate recipe " + id);
            }
            // Only the recipe is written; Minecraft's recipe provider also writes the advancement
            // given with a recipe.
            output.write("recipe", id, recipe);
        }).method_10419();
    }
}
