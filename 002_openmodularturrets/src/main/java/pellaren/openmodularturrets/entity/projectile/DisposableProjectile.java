/*
 * Disposable turret shot that carries a single item and has a gravity effect of 0.03. It ends with
 * method_31472 on any block hit or accepted entity hit.
 */
package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.inventory.AmmoRules;
import pellaren.openmodularturrets.registry.ModDamageTypes;

public class DisposableProjectile extends ItemCarryingProjectile {

    public DisposableProjectile(class_1299<? extends DisposableProjectile> type, class_1937 level) {
        super(type, level);
    }

    @Override
    protected TurretType getTurretType() { return TurretType.DISPOSABLE_TURRET; }

    @Override
    public float getGravityEffect() { return 0.03f; }

    /**
     * Returning true makes method_5650 in ItemCarryingProjectile remove the carried item entity
     * whenever this projectile goes through that method.
     */
    @Override
    protected boolean removeItemWithProjectile() { return true; }

    @Override
    protected void onHitEntity(class_1297 target) {
        if (!canDamage(target)) return;
        // Damage is baseDamage plus the bonus AmmoRules gives for the carried item, and
        // damageWithAmp is applied to that sum.
        int dmg = baseDamage()
                + AmmoRules.getDisposableAmmoDamageBonus(getItem());
        hurt(target, ModDamageTypes.DISPOSABLE, damageWithAmp(dmg, target));
        method_31472();
    }

    @Override
    protected void onHitBlock(class_2680 state, class_2338 pos) {
        method_31472();
    }
}
