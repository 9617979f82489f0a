/*
 * Plasma turret shot with gravity 0.01. It is removed once field_6012 passes MAX_AGE, unless burst
 * ends it first. burst moves the shot forward by 0.8 of its motion and replaces its motion with
 * class_243.field_1353. It then sends two particle effects on server levels and hurts each
 * damageable living entity within RADIUS with the normal and armor-bypassing parts from
 * plasmaSplit.
 */
package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import pellaren.openmodularturrets.core.turret.ProjectileMath;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModDamageTypes;

public class PlasmaProjectile extends TurretProjectile {

    private static final int MAX_AGE = 30;
    private static final double RADIUS = 2.0;

    public PlasmaProjectile(class_1299<? extends PlasmaProjectile> type, class_1937 level) {
        super(type, level);
    }

    @Override
    protected TurretType getTurretType() { return TurretType.PLASMA_TURRET; }

    @Override
    public float getGravityEffect() { return 0.01f; }

    @Override
    public void method_5773() {
        super.method_5773();
        // The comparison is strict, so with MAX_AGE 30 removal happens only once the counter
        // reaches 31.
        if (!method_31481() && !method_73183().method_8608()
                && field_6012 > MAX_AGE) {
            method_31472();
        }
    }

    private void burst() {
        class_243 motion = method_18798();
        method_5814(method_23317() + motion.field_1352 * 0.8,
                method_23318() + motion.field_1351 * 0.8,
                method_23321() + motion.field_1350 * 0.8);
        method_18799(class_243.field_1353);
        if (method_73183() instanceof class_3218 serverLevel) {
            serverLevel.method_65096(class_2398.field_11240, method_23317(),
                    method_23318(), method_23321(), 15, 1.0, 0.5, 1.0, 0.2);
            serverLevel.method_65096(class_2398.field_11237, method_23317(),
                    method_23318(), method_23321(), 15, 1.0, 0.5, 1.0, 0.2);
        }
        // The box is taken after the forward shift and grown by RADIUS (2.0) on each side.
        for (class_1309 target : method_73183().method_18467(class_1309.class,
                method_5829().method_1014(RADIUS))) {
            if (canDamage(target)) {
                int dmg = damageWithAmp(baseDamage(), target);
                ProjectileMath.Split split = ProjectileMath.plasmaSplit(dmg);
                hurt(target, ModDamageTypes.PLASMA, split.normal());
                hurt(target, ModDamageTypes.PLASMA_ARMOR_BYPASS, split.armorBypass());
            }
        }
        method_31472();
    }

    @Override
    protected void onHitEntity(class_1297 target) {
        // A rejected entity triggers nothing here. An accepted one is hurt only by the area loop
        // in burst, the same as any other entity in range.
        if (canDamage(target)) burst();
    }

    @Override
    protected void onHitBlock(class_2680 state, class_2338 pos) {
        // burst fires only for a block whose method_40081 result for the shot's coordinates is at
        // most 0.5. For any other block hit this method does nothing, and only the MAX_AGE check
        // in method_5773 ends the shot.
        if (pos.method_40081(method_23317(), method_23318(), method_23321()) <= 0.5) {
            burst();
        }
    }

    @Override
    protected boolean isImmuneToExplosions() { return true; }
}
