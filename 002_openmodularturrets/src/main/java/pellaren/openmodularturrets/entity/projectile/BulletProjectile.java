/*
 * Machine gun turret round with no gravity. An accepted entity hit deals amplified BULLET damage
 * and ends it with method_31472; a block hit plays the BULLET_HIT sound before ending it.
 */
package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3419;

import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModDamageTypes;
import pellaren.openmodularturrets.registry.ModSounds;

public class BulletProjectile extends TurretProjectile {

    public BulletProjectile(class_1299<? extends BulletProjectile> type, class_1937 level) {
        super(type, level);
    }

    @Override
    protected TurretType getTurretType() { return TurretType.MACHINE_GUN_TURRET; }

    @Override
    public float getGravityEffect() { return 0f; }

    @Override
    protected void onHitEntity(class_1297 target) {
        // If canDamage rejects the entity, the bullet is not ended.
        if (!canDamage(target)) return;
        hurt(target, ModDamageTypes.BULLET, damageWithAmp(baseDamage(), target));
        method_31472();
    }

    @Override
    protected void onHitBlock(class_2680 state, class_2338 pos) {
        // The sound plays at method_24515 with a null first argument. Volume comes from
        // turretSoundVolume in the config, and pitch is 0.5 plus method_43057 from field_5974, so
        // it changes from hit to hit.
        method_73183().method_8396(null, method_24515(), ModSounds.BULLET_HIT, class_3419.field_15256,
                (float) OMTConfig.get().turrets.turretSoundVolume, field_5974.method_43057() + 0.5f);
        method_31472();
    }
}
