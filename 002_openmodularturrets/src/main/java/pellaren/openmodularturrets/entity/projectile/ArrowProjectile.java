/*
 * Crossbow turret arrow with a gravity effect of 0.03. It damages one target with the ARROW damage
 * type and ends with method_31472 on any block hit or accepted entity hit.
 */
package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModDamageTypes;

public class ArrowProjectile extends TurretProjectile {

    public ArrowProjectile(class_1299<? extends ArrowProjectile> type, class_1937 level) {
        super(type, level);
    }

    @Override
    protected TurretType getTurretType() { return TurretType.CROSSBOW_TURRET; }

    @Override
    public float getGravityEffect() { return 0.03f; }

    @Override
    protected void onHitEntity(class_1297 target) {
        // If canDamage rejects the target, the arrow is not ended, so hitting a protected or
        // immune entity does not use it up.
        if (!canDamage(target)) return;
        hurt(target, ModDamageTypes.ARROW, damageWithAmp(baseDamage(), target));
        method_31472();
    }

    @Override
    protected void onHitBlock(class_2680 state, class_2338 pos) {
        method_31472();
    }
}
