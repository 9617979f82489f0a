/*
 * Declares a turret weapon with no projectile: its Effect gets the level, the turret, its base and
 * the target, and acts on the target directly.
 */
package pellaren.openmodularturrets.api.weapon;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3414;

import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.turret.TurretBlockEntity;

/** Applies an effect straight to the base's target, with no projectile. */
public record EffectWeapon(class_3414 launchSound, Effect effect) implements TurretWeapon {

    /**
     * False, as for AreaWeapon.
     */
    @Override
    public boolean aims() {
        return false;
    }

    @FunctionalInterface
    public interface Effect {
        void apply(class_3218 level, TurretBlockEntity turret, TurretBaseBlockEntity base, class_1297 target);
    }
}
