/*
 * Potato cannon shot with gravity 0.03 that carries an item entity. It deals POTATO damage on an
 * accepted entity hit, and ends itself and that item on such a hit or on a block hit.
 */
package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModDamageTypes;

public class PotatoProjectile extends ItemCarryingProjectile {

    public PotatoProjectile(class_1299<? extends PotatoProjectile> type, class_1937 level) {
        super(type, level);
    }

    @Override
    protected TurretType getTurretType() { return TurretType.POTATO_CANNON_TURRET; }

    @Override
    public float getGravityEffect() { return 0.03f; }

    /**
     * Returning false leaves the carried item in place when method_5650 runs, so the removeItem
     * calls in the hit handlers are what remove it here.
     */
    @Override
    protected boolean removeItemWithProjectile() { return false; }

    @Override
    protected void onHitEntity(class_1297 target) {
        if (!canDamage(target)) return;
        hurt(target, ModDamageTypes.POTATO, damageWithAmp(baseDamage(), target));
        removeItem();
        method_31472();
    }

    @Override
    protected void onHitBlock(class_2680 state, class_2338 pos) {
        removeItem();
        method_31472();
    }
}
