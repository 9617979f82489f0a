/*
 * Grenade turret shell with gravity 0.03 whose explosion is timed by the field_6012 counter rather
 * than by impact. method_5773 detonates it on the server once the counter reaches FUSE_TICKS. An
 * entity hit slows the grenade and moves the counter to TICKS_AFTER_ENTITY_HIT; a block hit only
 * replaces its motion. explode creates a config-dependent explosion, then gives each nearby
 * damageable entity a normal part and an armor-bypassing part of the damage.
 */
package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3856;

import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.turret.ProjectileMath;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModDamageTypes;
import pellaren.openmodularturrets.registry.ModItems;

import org.jetbrains.annotations.NotNull;

public class GrenadeProjectile extends TurretProjectile implements class_3856 {

    private static final int FUSE_TICKS = 29;
    private static final int TICKS_AFTER_ENTITY_HIT = 25;
    private static final double RADIUS = 3.0;

    /**
     * Set by the first accepted entity hit, so later contacts leave the motion and the counter
     * alone.
     */
    private boolean hitEntity;

    public GrenadeProjectile(class_1299<? extends GrenadeProjectile> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public @NotNull class_1799 method_7495() { return new class_1799(ModItems.AMMO_GRENADE); }

    @Override
    protected TurretType getTurretType() { return TurretType.GRENADE_TURRET; }

    @Override
    public float getGravityEffect() { return 0.03f; }

    @Override
    public void method_5773() {
        super.method_5773();
        // This check runs after super.method_5773. It skips projectiles already flagged by
        // method_31481 and levels where method_8608 is true.
        if (!method_31481() && !method_73183().method_8608() && field_6012 >= FUSE_TICKS) {
            explode();
        }
    }

    private void explode() {
        boolean fullPower = OMTConfig.get().turrets.canGrenadesDestroyBlocks;
        // With canGrenadesDestroyBlocks set, power is 1.4 with field_40891; otherwise power is 0.1
        // with field_40888.
        explodeHere(fullPower ? 1.4f : 0.1f,
                fullPower ? class_1937.class_7867.field_40891 : class_1937.class_7867.field_40888);
        for (class_1309 target : method_73183().method_18467(class_1309.class,
                method_5829().method_1014(RADIUS))) {
            if (canDamage(target)) {
                int dmg = damageWithAmp(baseDamage(), target);
                // grenadeSplit divides one amplified amount into two parts, and each part is
                // applied with its own damage type.
                ProjectileMath.Split split = ProjectileMath.grenadeSplit(dmg);
                hurt(target, ModDamageTypes.GRENADE, split.normal());
                hurt(target, ModDamageTypes.GRENADE_ARMOR_BYPASS, split.armorBypass());
            }
        }
        method_31472();
    }

    @Override
    protected void onHitEntity(class_1297 target) {
        if (hitEntity) return;
        if (!canDamage(target)) return;
        class_243 motion = method_18798();
        // Horizontal motion is cut to a fifth and vertical motion is scaled by 1.2.
        method_18800(motion.field_1352 * 0.2, motion.field_1351 * 1.2, motion.field_1350 * 0.2);
        field_64356 = true;
        hitEntity = true;
        // Setting the counter to 25 puts it four short of FUSE_TICKS (29). A grenade already older
        // than 25 is set back rather than forward.
        field_6012 = TICKS_AFTER_ENTITY_HIT;
    }

    @Override
    protected void onHitBlock(class_2680 state, class_2338 pos) {
        method_18799(class_243.field_1353);
    }

    @Override
    protected boolean isImmuneToExplosions() { return true; }
}
