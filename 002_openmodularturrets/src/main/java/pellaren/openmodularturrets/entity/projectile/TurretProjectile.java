package pellaren.openmodularturrets.entity.projectile;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_8110;
import net.minecraft.class_8111;

import pellaren.omlib.compat.VersionCompat;
import pellaren.openmodularturrets.api.weapon.ProjectileWeapon;
import pellaren.openmodularturrets.block.turret.TurretBlock;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.turret.ProjectileMath;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.Vector3;

import org.jetbrains.annotations.Nullable;

/**
 * Base for turret projectiles. Handles movement, hit detection, and damage routed through the
 * turret's damage source. Subclasses supply the turret type, gravity, and what a hit does.
 */
public abstract class TurretProjectile extends class_1676 {
    /** The shooting turret's base, when known; keys damage credit and the kill source. */
    @Nullable
    private class_2338 basePos;
    private int ampLevel;
    /**
     * -1 marks a projectile that was never credited to a base; setBase overwrites it.
     */
    private int lootingLevel = -1;
    @Nullable
    private ProjectileWeapon.HitHandler hitHandler;
    @Nullable
    private Set<Integer> notifiedHits;

    protected TurretProjectile(class_1299<? extends TurretProjectile> type, class_1937 level) {
        super(type, level);
    }

    /** Credits this projectile to its turret so hits route through the turret damage source. */
    public void setBase(TurretBaseBlockEntity base) {
        this.basePos = base.method_11016();
        this.ampLevel = base.getLogic().getDamageAmpLevel();
        // The level is capped by the world's maximum looting level before it is stored.
        this.lootingLevel = base.getLogic().getLootingLevel(VersionCompat.maxLootingLevel(method_73183()));
    }

    /** Sets the handler notified when this projectile damages an entity. */
    public void setHitHandler(@Nullable ProjectileWeapon.HitHandler hitHandler) {
        this.hitHandler = hitHandler;
    }

    /** Which turret type this projectile fires for; keys its damage config. */
    protected abstract TurretType getTurretType();

    /** Per-tick downward pull applied to the motion. */
    public abstract float getGravityEffect();

    /** Applies the hit to an entity in the projectile's path. */
    protected abstract void onHitEntity(class_1297 target);

    /** Reacts to an impact against a non-turret block. */
    protected abstract void onHitBlock(class_2680 state, class_2338 pos);

    @Override
    public void method_5773() {
        // Lifetime and hit checks run on the server only; the client just moves the projectile and
        // draws bubbles.
        super.method_5773();
        // Discard the projectile once its lifetime of 40 ticks is over.
        if (!method_73183().method_8608() && this.field_6012 > 40) {
            method_31472();
            return;
        }

        class_243 position = method_73189();
        class_243 motion = method_18798();

        if (!method_73183().method_8608()) {
            // Hit every eligible entity inside the box swept along this tick's motion.
            class_238 swept = method_5829().method_18804(motion.method_1021(1.2D));
            for (class_1297 target : method_73183().method_8333(this, swept,
                    entity -> entity.method_5863() && !entity.method_7325())) {
                onHitEntity(target);
                // A hit may discard the projectile; stopping here keeps one projectile from
                // hitting further entities or blocks after it is gone.
                if (method_31481()) {
                    return;
                }
            }

            // Ray-trace this tick's path for blocks; turret blocks are passed through.
            class_3965 ray = method_73183().method_17742(new class_3959(position, position.method_1019(motion),
                    class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
            if (ray.method_17783() == class_239.class_240.field_1332) {
                class_2680 struck = method_73183().method_8320(ray.method_17777());
                // Turret blocks are ignored so projectiles leave their own turret and pass
                // neighbouring turrets.
                if (!(struck.method_26204() instanceof TurretBlock)) {
                    onHitBlock(struck, ray.method_17777());
                    if (method_31481()) {
                        return;
                    }
                }
            }
        }

        class_243 next = position.method_1019(motion);
        // The move target is checked before moving, so the entity never ends up in an untickable
        // position.
        if (method_73183() instanceof class_3218 serverLevel && !serverLevel.method_37118(class_2338.method_49638(next))) {
            method_31472(); // discard instead of moving into a position the level does not tick
            return;
        }
        method_33574(next);

        // Motion is read again after moving, so drag and gravity act on the current velocity.
        motion = method_18798();
        method_26962();

        if (method_5799() && method_73183().method_8608()) {
            // Four bubble particles are spawned a quarter step behind the projectile to trail it
            // underwater.
            for (int i = 0; i < 4; i++) {
                method_73183().method_8406(class_2398.field_11247,
                        method_23317() - motion.field_1352 * 0.25D,
                        method_23318() - motion.field_1351 * 0.25D,
                        method_23321() - motion.field_1350 * 0.25D,
                        motion.field_1352, motion.field_1351, motion.field_1350);
            }
        }

        // Drag and gravity decay is pure turret tuning, kept in core.
        Vector3 decayed = ProjectileMath.nextMotion(
                new Vector3(motion.field_1352, motion.field_1351, motion.field_1350),
                method_5799(), method_5740(), getGravityEffect());
        method_18800(decayed.x(), decayed.y(), decayed.z());
    }

    /**
     * Applies the turret's damage amp against the struck entity, based on the target's current
     * health; a non-living target gets no bonus.
     */
    protected int damageWithAmp(int base, class_1297 target) {
        // With no amp level, or a target that has no health, the base damage comes back unchanged.
        if (ampLevel <= 0 || !(target instanceof class_1309 living)) {
            return base;
        }
        // The bonus depends on the target's current health, so repeated hits on the same entity
        // can give different totals.
        return ProjectileMath.damageWithAmp(base, ampLevel,
                OMTConfig.get().turrets.get(getTurretType()).damageAmp,
                living.method_6032());
    }

    protected int baseDamage() {
        return OMTConfig.get().turrets.get(getTurretType()).baseDamage;
    }

    /** Routes a hit through the turret's damage source and reports damaging hits to the hit handler. */
    protected void hurt(class_1297 target, class_5321<class_8110> type, float amount) {
        // Damage is always applied; only hits with a positive amount are reported to the hit
        // handler.
        TurretDamage.hurt(method_73183(), target, type, amount, this, basePos, lootingLevel);
        if (amount > 0.0F) {
            notifyHit(target);
        }
    }

    /**
     * Surfaces a damage hit to the weapon's hit handler exactly once per entity per projectile,
     * even if a weapon applies more than one hit. A no-op for weapons that registered no handler.
     */
    public void notifyHit(class_1297 target) {
        if (hitHandler == null || !(method_73183() instanceof class_3218 serverLevel)) {
            return;
        }
        // The set is created on the first reported hit, so projectiles that never hit allocate
        // nothing.
        if (notifiedHits == null) {
            notifiedHits = new HashSet<>();
        }
        // Keyed by entity id: a second hit on the same entity by this projectile is not reported
        // again.
        if (!notifiedHits.add(target.method_5628())) {
            return;
        }
        // The base is only looked up while its chunk is loaded; otherwise the handler gets a null
        // base.
        TurretBaseBlockEntity base = basePos != null && serverLevel.method_8477(basePos)
                && serverLevel.method_8321(basePos) instanceof TurretBaseBlockEntity found ? found : null;
        hitHandler.onHit(serverLevel, this, base, target);
    }

    /**
     * Detonates at the projectile's current position with the given power and interaction, using
     * the turret's damage source.
     */
    protected void explodeHere(float power, class_1937.class_7867 interaction) {
        // The explosion carries the turret damage source with its base and looting level, so
        // explosion kills follow the same credit and loot rules as direct hits.
        method_73183().method_55117(null,
                TurretDamageSource.of(method_73183(), class_8111.field_42331, this, null, basePos, lootingLevel),
                null, method_23317(), method_23318(), method_23321(), power, false, interaction);
    }

    /** The read-only damage gate: whether this projectile may hurt the target. */
    protected boolean canDamage(class_1297 target) {
        return TurretDamage.canDamage(method_73183(), basePos, target);
    }

    /** Whether this projectile ignores explosions; subclasses may override. */
    protected boolean isImmuneToExplosions() {
        return false;
    }

    @Override
    public boolean method_5659(class_1927 explosion) {
        // An explosion is ignored when the subclass opts out, or when the default projectile rules
        // already ignore it.
        return isImmuneToExplosions() || super.method_5659(explosion);
    }

    public boolean method_31746() {
        return false;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // the turret's projectiles sync no entity data
    }
}
