/*
 * Incendiary turret ammo with no gravity. On an impact it hurts each damageable living entity near
 * it with BLAZING_CLAY damage, sets each on fire, then calls method_31472. It also supplies an
 * AMMO_BLAZING_CLAY item stack through method_7495.
 */
package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3856;

import pellaren.omlib.compat.VersionCompat;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModDamageTypes;
import pellaren.openmodularturrets.registry.ModItems;

import org.jetbrains.annotations.NotNull;

public class BlazingClayProjectile extends TurretProjectile implements class_3856 {

    private static final double RADIUS = 5.0;
    private static final int FIRE_SECONDS = 5;

    public BlazingClayProjectile(class_1299<? extends BlazingClayProjectile> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public @NotNull class_1799 method_7495() { return new class_1799(ModItems.AMMO_BLAZING_CLAY); }

    @Override
    protected TurretType getTurretType() { return TurretType.INCENDIARY_TURRET; }

    @Override
    public float getGravityEffect() { return 0f; }

    @Override
    protected void onHitEntity(class_1297 target) {
        if (!canDamage(target)) return;
        // Amplified damage is worked out once against the entity actually hit, and that same
        // amount is applied to every victim in the area.
        burnArea(damageWithAmp(baseDamage(), target));
    }

    @Override
    protected void onHitBlock(class_2680 state, class_2338 pos) {
        // A block hit has no entity to amplify against, so the area damage is plain baseDamage.
        burnArea(baseDamage());
    }

    private void burnArea(int damage) {
        // The search box is the projectile's bounds grown by RADIUS (5.0) on each side. Each
        // entity in it is checked by canDamage on its own, and method_31472 still runs when
        // nothing is found.
        for (class_1309 target : method_73183().method_18467(class_1309.class,
                method_5829().method_1014(RADIUS))) {
            if (canDamage(target)) {
                hurt(target, ModDamageTypes.BLAZING_CLAY, damage);
                VersionCompat.setOnFire(target, FIRE_SECONDS);
            }
        }
        method_31472();
    }
}
