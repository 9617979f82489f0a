/*
 * Generates damage-type tags: ModDamageTypes.PROJECTILE keys join tag field_42247, and
 * ModDamageTypes.ARMOR_BYPASSING keys join field_42241.
 */
package pellaren.openmodularturrets.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricTagProvider;
import net.minecraft.class_11389;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.class_8103;
import net.minecraft.class_8110;

import pellaren.openmodularturrets.registry.ModDamageTypes;

public class OMTDamageTypeTagProvider extends FabricTagProvider<class_8110> {
    public OMTDamageTypeTagProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture) {
        // Uses the same registry key, field_42534, that OMTDamageTypeProvider and buildRegistry
        // use.
        super(output, class_7924.field_42534, registriesFuture);
    }

    @Override
    protected void method_10514(class_7225.class_7874 registries) {
        // Each bound method reference creates its builder once for its whole list.
        ModDamageTypes.PROJECTILE.forEach(tagBuilder(class_8103.field_42247)::method_71554);
        ModDamageTypes.ARMOR_BYPASSING.forEach(tagBuilder(class_8103.field_42241)::method_71554);
    }

    private class_11389<class_5321<class_8110>, class_8110> tagBuilder(class_6862<class_8110> tag) {
        return builder(tag);
    }
}
