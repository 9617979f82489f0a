/*
 * Rocket turret shot with no gravity that can steer toward a set target and explodes on a block
 * hit or an accepted entity hit. When canRocketsHome is on, homing runs on the server before
 * super.method_5773. It ends the rocket if the target is missing or method_5805 is false. Client
 * ticks add particles. explode makes a config-sized explosion and hurts living entities within
 * RADIUS with ROCKET damage.
 */
package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;

import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModDamageTypes;

import org.jetbrains.annotations.Nullable;

public class RocketProjectile extends TurretProjectile {

    private static final double RADIUS = 5.0;
    private static final float HOMING_SPEED = 0.24f;

    @Nullable
    private class_1297 target;

    public RocketProjectile(class_1299<? extends RocketProjectile> type, class_1937 level) {
        super(type, level);
    }

    public void setTarget(@Nullable class_1297 target) { this.target = target; }

    @Override
    protected TurretType getTurretType() { return TurretType.ROCKET_TURRET; }

    @Override
    public float getGravityEffect() { return 0f; }

    @Override
    public void method_5773() {
        if (!method_73183().method_8608() && OMTConfig.get().turrets.canRocketsHome) {
            if (target == null || !target.method_5805()) {
                method_31472();
                return;
            }
            // Aims from the rocket toward the target's position, with y raised by method_5751 and
            // lowered by about 1.1. Speed is HOMING_SPEED (0.24) and the last argument is 0.
            method_7485(
                    target.method_23317() - method_23317(),
                    target.method_23318() + target.method_5751() - 1.1000000238418579D - method_23318(),
                    target.method_23321() - method_23321(),
                    HOMING_SPEED, 0f);
        }

        if (method_73183().method_8608()) {
            // The bound is inclusive, so 21 particles are added per client tick. Each is offset on
            // every axis by method_43059()/10.
            for (int i = 0; i <= 20; i++) {
                method_73183().method_8406(class_2398.field_11251,
                        method_23317() + field_5974.method_43059() / 10.0D,
                        method_23318() + field_5974.method_43059() / 10.0D,
                        method_23321() + field_5974.method_43059() / 10.0D, 0D, 0D, 0D);
            }
        }
        super.method_5773();
    }

    private void explode() {
        boolean fullPower = OMTConfig.get().turrets.canRocketsDestroyBlocks;
        // With canRocketsDestroyBlocks set, power is 2.3 with field_40891; otherwise power is 0.1
        // with field_40888.
        explodeHere(fullPower ? 2.3f : 0.1f,
                fullPower ? class_1937.class_7867.field_40891 : class_1937.class_7867.field_40888);

        for (class_1309 entity : method_73183().method_18467(class_1309.class,
                method_5829().method_1014(RADIUS))) {
            int dmg = damageWithAmp(baseDamage(), entity);
            // With canRocketsHurtEnderDragon set, a class_1510 has dmg subtracted straight from
            // its method_6032 value and has field_6008 cleared. This skips canDamage and any
            // damage source.
            if (OMTConfig.get().turrets.canRocketsHurtEnderDragon && entity instanceof class_1510) {
                entity.method_6033(entity.method_6032() - dmg);
                entity.field_6008 = 0;
            } else if (canDamage(entity)) {
                hurt(entity, ModDamageTypes.ROCKET, dmg);
            }
        }
        method_31472();
    }

    @Override
    protected void onHitEntity(class_1297 entity) {
        if (canDamage(entity)) explode();
    }

    @Override
    protected void onHitBlock(class_2680 state, class_2338 pos) {
        explode();
    }
}
