/*
 * Adds three hooks to class_1309. Inside method_16080, the boolean from the method_27071 call is
 * ANDed with TurretLoot.mayDropLoot for the same entity and damage source. method_64397 returns
 * false at once when a TurretDamageSource hits an entity that TurretImmunity reports immune. Also
 * inside method_64397, the method_6005 call is skipped for any TurretDamageSource hit. The
 * immunity check runs at HEAD, so for an immune entity the knockback wrap is never reached.
 */
package pellaren.openmodularturrets.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3218;

import pellaren.openmodularturrets.entity.projectile.TurretDamageSource;
import pellaren.openmodularturrets.entity.projectile.TurretImmunity;
import pellaren.openmodularturrets.entity.projectile.TurretLoot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Turret-kill loot guard, the turret-immunity cancel and the suppression of knockback from
 * {@link TurretDamageSource} hits.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @Unique
    private static final String HURT = "hurtServer";

    @ModifyExpressionValue(method = "method_16080", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1309;method_27071(Lnet/minecraft/class_3218;)Z"))
    private boolean openmodularturrets$turretLootRule(boolean original, @Local(argsOnly = true) class_1282 source) {
        // Because && short-circuits, TurretLoot is asked only when the original result is true.
        // The cast through Object is needed because the mixin class is not a class_1309 at compile
        // time.
        return original && TurretLoot.mayDropLoot((class_1309) (Object) this, source);
    }

    /**
     * Runs before any of method_64397's body. The level and amount parameters are declared only to
     * match the target signature.
     */
    @Inject(method = "method_64397", at = @At("HEAD"), cancellable = true)
    private void openmodularturrets$turretImmunity(class_3218 level, class_1282 source, float amount,
            CallbackInfoReturnable<Boolean> cir) {
        openmodularturrets$cancelForImmune(source, cir);
    }

    /**
     * Setting a return value on the cancellable callback makes method_64397 return false
     * immediately, so none of its later steps run. Non-turret sources and non-immune entities
     * leave the callback untouched.
     */
    private void openmodularturrets$cancelForImmune(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
        if (source instanceof TurretDamageSource && TurretImmunity.isImmune((class_1309) (Object) this)) {
            cir.setReturnValue(false);
        }
    }

    @WrapWithCondition(method = "method_64397", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1309;method_6005(DDD)V"))
    private boolean openmodularturrets$noTurretKnockback(class_1309 self, double strength, double x, double z,
            @Local(argsOnly = true) class_1282 source) {
        // Returning false skips the wrapped method_6005 call. Every other damage source keeps it.
        return !(source instanceof TurretDamageSource);
    }
}
