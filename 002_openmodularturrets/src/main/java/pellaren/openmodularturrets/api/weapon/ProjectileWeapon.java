package pellaren.openmodularturrets.api.weapon;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3414;

import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.core.base.AmmoDraw;
import pellaren.openmodularturrets.entity.projectile.TurretProjectile;

import org.jetbrains.annotations.Nullable;

/**
 * Fires projectiles made by its factory, one per volley shot, launched at {@link #speed()} toward
 * the lead point.
 */
public record ProjectileWeapon(class_3414 launchSound, Factory factory, @Nullable HitHandler hitHandler, float speed)
        implements TurretWeapon {

    /** Launch speed in blocks per tick when none is given. */
    private static final float DEFAULT_SPEED = 3.0F;

    /**
     * Default form: no hit handler, and a speed of 3.0 blocks per tick.
     */
    public static ProjectileWeapon of(class_3414 launchSound, Factory factory) {
        return new ProjectileWeapon(launchSound, factory, null, DEFAULT_SPEED);
    }

    @Override
    public boolean aims() {
        // True, because projectiles are launched toward the lead point.
        return true;
    }

    /** Makes one projectile; null skips that projectile. */
    @FunctionalInterface
    public interface Factory {
        @Nullable
        TurretProjectile create(class_3218 level, @Nullable AmmoDraw ammo, @Nullable class_1297 target);
    }

    /**
     * Runs when a projectile damages an entity, once per entity per projectile. The base is null
     * when its chunk is not loaded.
     */
    @FunctionalInterface
    public interface HitHandler {
        /**
         * A null base means its chunk is not loaded, so a handler cannot reach the base through
         * it.
         */
        void onHit(class_3218 level, TurretProjectile projectile, @Nullable TurretBaseBlockEntity base,
                   class_1297 target);
    }
}
