/*
 * Adds this mod's special item-model renderers to the game's map from id to renderer codec. It
 * hooks the end of the target's method_65712, so the game's own entries are already in place when
 * OMTClient.registerSpecialItemModels runs.
 */
package pellaren.openmodularturrets.client.mixin;

import com.mojang.serialization.MapCodec;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10515;
import net.minecraft.class_10517;
import net.minecraft.class_2960;
import net.minecraft.class_5699;

import pellaren.openmodularturrets.client.OMTClient;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Registers this mod's special item-model renderers into the game's registry.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_10517.class)
public abstract class SpecialModelRenderersMixin {
    @Shadow
    @Final
    private static class_5699.class_10388<class_2960, MapCodec<? extends class_10515.class_10516>> field_55453;

    @Inject(method = "method_65712", at = @At("TAIL"))
    private static void openmodularturrets$registerItemModels(CallbackInfo ci) {
        // The shadowed map's method_65325 is passed as the callback, so each registration goes
        // straight into the game's map.
        OMTClient.registerSpecialItemModels(field_55453::method_65325);
    }
}
