package pellaren.openmodularturrets.blockentity.turret;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

import pellaren.omlib.compat.VersionCompat;
import pellaren.openmodularturrets.api.weapon.AreaWeapon;
import pellaren.openmodularturrets.api.weapon.EffectWeapon;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.entity.projectile.TurretDamage;
import pellaren.openmodularturrets.entity.projectile.TurretImmunity;
import pellaren.openmodularturrets.registry.ModDamageTypes;

/**
 * Runs an EffectWeapon or AreaWeapon strike for a turret, and holds the built-in effect and area reactions
 * (slow, teleport, melee strike).
 */
public final class EffectWeapons {
    /**
     * Effects last 200 ticks, about ten seconds at 20 ticks per second; amplifier 3 is level IV.
     */
    private static final int EFFECT_TICKS = 200;
    private static final int EFFECT_AMPLIFIER = 3;
    private static final float SOUND_VOLUME = 0.6F;

    private EffectWeapons() {
    }

    /** Apply the effect weapon's reaction on the target unless it is immune, then play the launch sound. */
    static void fireEffect(TurretBlockEntity turret, TurretBaseBlockEntity base, EffectWeapon weapon, class_1297 target) {
        // Only the server world applies effects or plays sounds; on a client the call does
        // nothing.
        if (!(turret.method_10997() instanceof class_3218 level)) return;
        // An immune target gets no effect, but the launch sound still plays.
        if (!TurretImmunity.isImmune(target)) weapon.effect().apply(level, turret, base, target);
        playSound(level, turret.method_11016(), weapon.launchSound());
    }

    /** Run the area weapon strike on the entities in the area, play the launch sound. */
    static void fireArea(TurretBlockEntity turret, TurretBaseBlockEntity base, AreaWeapon weapon, List<class_1309> victims) {
        if (!(turret.method_10997() instanceof class_3218 level)) return;
        weapon.strike().strike(level, turret, base, victims);
        playSound(level, turret.method_11016(), weapon.launchSound());
    }

    /** Applies the slowing status effects to a living target. */
    public static void slow(class_3218 level, TurretBlockEntity turret, TurretBaseBlockEntity base, class_1297 target) {
        if (target instanceof class_1309 living) {
            // The false and true flags make the effect non-ambient and show its particles.
            living.method_6092(new class_1293(class_1294.field_5909, EFFECT_TICKS, EFFECT_AMPLIFIER, false, true));
            living.method_6092(new class_1293(class_1294.field_5911, EFFECT_TICKS, EFFECT_AMPLIFIER, false, true));
        }
    }

    /** Teleport the target to the block in front of the turret and spawn a particle burst at the mount centre. */
    public static void teleport(class_3218 level, TurretBlockEntity turret, TurretBaseBlockEntity base, class_1297 target) {
        class_2350 facing = turret.getFacing();
        class_2338 out = turret.method_11016().method_10093(facing);
        TurretMount mount = turret.getMount();
        // The point is the bottom-centre of the block in front, turned into world space by the
        // mount so that a rotated mount lands the target correctly.
        class_243 to = mount.toWorld(new class_243(out.method_10263() + 0.5, out.method_10264(), out.method_10260() + 0.5));
        target.method_5859(to.field_1352, to.field_1351, to.field_1350);
        class_243 burst = mount.centre();
        // The burst is 26 particles spread by one block on each axis, with speed 0.1.
        level.method_65096(class_2398.field_11214, burst.field_1352, burst.field_1351, burst.field_1350, 26, 1.0, 1.0, 1.0, 0.1);
    }

    /** The melee box: the turret block and the base block together, widened by one block horizontally. */
    public static class_238 meleeArea(TurretBlockEntity turret) {
        // The union covers both blocks even when they are not next to each other; it is widened by
        // one block on X and Z but not vertically.
        return new class_238(turret.method_11016()).method_991(new class_238(turret.getBasePos())).method_1009(1.0, 0.0, 1.0);
    }

    /** Damage every victim with the turret's base damage as MELEE, passing the base's looting level. */
    public static void strike(class_3218 level, TurretBlockEntity turret, TurretBaseBlockEntity base, List<class_1309> victims) {
        float damage = OMTConfig.get().turrets.get(turret.getTurretType()).baseDamage;
        // The looting level is capped by the level's maximum looting.
        int looting = base.getLogic().getLootingLevel(VersionCompat.maxLootingLevel(level));
        for (class_1309 entity : victims) {
            // The null argument is passed as the damage source entity, and the base position is
            // passed as the damage origin.
            TurretDamage.hurt(level, entity, ModDamageTypes.MELEE, damage, null, base.method_11016(), looting);
        }
    }

    private static void playSound(class_3218 level, class_2338 pos, class_3414 sound) {
        level.method_8396(null, pos, sound, class_3419.field_15245, SOUND_VOLUME, 1.0F);
    }
}
