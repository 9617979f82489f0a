/*
 * Feeds the built-in content into a TurretRegistrar. register first adds every ammo definition. It
 * then walks each TurretType flagged built-in and builds a definition from the weapon chosen by
 * weapon, the stats of a fresh ConfigData.Turrets defaults object, and an optional ambient
 * particle effect. weapon and ambientEffect pick by identity checks on the type, and weapon throws
 * for a type it has no branch for, so register fails rather than skipping a turret. The projectile
 * factories are lambdas of level, ammo and target, so entities are made only when a weapon invokes
 * them.
 */
package pellaren.openmodularturrets.registry;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2390;
import net.minecraft.class_2561;
import net.minecraft.class_2680;

import pellaren.omlib.compat.VersionCompat;
import pellaren.openmodularturrets.api.AmmoDefinition;
import pellaren.openmodularturrets.api.TurretDefinition;
import pellaren.openmodularturrets.api.TurretRegistrar;
import pellaren.openmodularturrets.api.weapon.AreaWeapon;
import pellaren.openmodularturrets.api.weapon.EffectWeapon;
import pellaren.openmodularturrets.api.weapon.ProjectileWeapon;
import pellaren.openmodularturrets.api.weapon.RayWeapon;
import pellaren.openmodularturrets.api.weapon.TurretWeapon;
import pellaren.openmodularturrets.block.turret.TurretBlock;
import pellaren.openmodularturrets.blockentity.turret.EffectWeapons;
import pellaren.openmodularturrets.blockentity.turret.RayWeapons;
import pellaren.openmodularturrets.config.ConfigData;
import pellaren.openmodularturrets.core.base.AmmoDraw;
import pellaren.openmodularturrets.core.turret.AmmoType;
import pellaren.openmodularturrets.core.turret.RayProfile;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.entity.projectile.ItemCarryingProjectile;
import pellaren.openmodularturrets.entity.projectile.RocketProjectile;
import pellaren.openmodularturrets.entity.projectile.TurretProjectile;
import pellaren.openmodularturrets.inventory.AmmoRules;

import org.jetbrains.annotations.Nullable;

/**
 * Registers the built-in ammo and turrets through the same {@link TurretRegistrar} add-ons use.
 * Each built-in pairs its behavior (weapon + ambient effect) here with its stats from the
 * {@link ConfigData.Turrets} defaults.
 */
final class BuiltinTurrets {

    private BuiltinTurrets() {
    }

    static void register(TurretRegistrar registrar) {
        registerAmmo(registrar);

        // A new ConfigData.Turrets is constructed rather than a loaded one being read, so built-in
        // definitions always start from default stats.
        ConfigData.Turrets defaults = new ConfigData.Turrets();
        for (TurretType type : TurretType.values()) {
            // Non-built-in types are skipped, so weapon's final throw can only be reached by a
            // built-in type that lacks a branch.
            if (!type.isBuiltIn()) {
                continue;
            }
            TurretDefinition.Builder definition = TurretDefinition.builder(
                    type, weapon(type), defaults.get(type).toStats());
            // ambientEffect returns null for every type except SLOWING_TURRET and RAILGUN_TURRET,
            // so only those two builders receive an effect.
            TurretDefinition.AmbientEffect ambient = ambientEffect(type);
            if (ambient != null) {
                definition.ambientEffect(ambient);
            }
            registrar.registerTurret(definition.build());
        }
    }

    private static void registerAmmo(TurretRegistrar registrar) {
        // Each of these six ammo types is backed by one mod item, given as a supplier so the item
        // field is read only when the definition calls it.
        registrar.registerAmmo(AmmoDefinition.ofItem(AmmoType.BLAZING_CLAY, () -> ModItems.AMMO_BLAZING_CLAY));
        registrar.registerAmmo(AmmoDefinition.ofItem(AmmoType.BOLT, () -> ModItems.AMMO_BOLT));
        registrar.registerAmmo(AmmoDefinition.ofItem(AmmoType.BULLET, () -> ModItems.AMMO_BULLET));
        registrar.registerAmmo(AmmoDefinition.ofItem(AmmoType.FERRO_SLUG, () -> ModItems.AMMO_FERRO_SLUG));
        registrar.registerAmmo(AmmoDefinition.ofItem(AmmoType.GRENADE, () -> ModItems.AMMO_GRENADE));
        registrar.registerAmmo(AmmoDefinition.ofItem(AmmoType.ROCKET, () -> ModItems.AMMO_ROCKET));
        // Potato and disposable ammo are vanilla items, so they are matched by predicate.
        registrar.registerAmmo(new AmmoDefinition(AmmoType.POTATO,
                stack -> stack.method_31574(class_1802.field_8567) || stack.method_31574(class_1802.field_8635),
                () -> class_2561.method_43471("tooltip.openmodularturrets.turret.ammo.potato"),
                () -> new class_1799(class_1802.field_8567)));
        // A stack counts as DISPOSABLE ammo whenever its disposable damage bonus is above zero. A
        // bonus of zero or less rejects it.
        registrar.registerAmmo(new AmmoDefinition(AmmoType.DISPOSABLE,
                stack -> AmmoRules.getDisposableAmmoDamageBonus(stack) > 0,
                () -> class_2561.method_43471("tooltip.openmodularturrets.turret.ammo.disposable"),
                () -> new class_1799(class_1802.field_20412)));
    }

    /**
     * Maps each built-in type to its weapon. Projectile types get a launch sound plus an entity
     * factory. MELEE, SLOWING and TELEPORTER use AreaWeapon or EffectWeapon backed by
     * EffectWeapons, and ARC, LASER and RAILGUN get a built RayWeapon.
     */
    private static TurretWeapon weapon(TurretType type) {
        if (type == TurretType.DISPOSABLE_TURRET) {
            // Only DISPOSABLE and POTATO go through withItem, so only their projectiles carry the
            // drawn ammo stack. The other factories ignore the ammo argument.
            return ProjectileWeapon.of(ModSounds.DISPOSABLE_LAUNCH,
                    (level, ammo, target) -> withItem(
                            VersionCompat.createEntity(ModEntities.DISPOSABLE, level),
                            ammo, class_1802.field_20412));
        } else if (type == TurretType.POTATO_CANNON_TURRET) {
            return ProjectileWeapon.of(ModSounds.POTATO_LAUNCH,
                    (level, ammo, target) -> withItem(
                            VersionCompat.createEntity(ModEntities.POTATO, level),
                            ammo, class_1802.field_8567));
        } else if (type == TurretType.CROSSBOW_TURRET) {
            // CROSSBOW_TURRET reuses the POTATO_LAUNCH sound.
            return ProjectileWeapon.of(ModSounds.POTATO_LAUNCH,
                    (level, ammo, target) -> VersionCompat.createEntity(ModEntities.ARROW, level));
        } else if (type == TurretType.MACHINE_GUN_TURRET) {
            return ProjectileWeapon.of(ModSounds.MACHINE_GUN_LAUNCH,
                    (level, ammo, target) -> VersionCompat.createEntity(ModEntities.BULLET, level));
        } else if (type == TurretType.INCENDIARY_TURRET) {
            return ProjectileWeapon.of(ModSounds.INCENDIARY_LAUNCH,
                    (level, ammo, target) -> VersionCompat.createEntity(ModEntities.BLAZING_CLAY, level));
        } else if (type == TurretType.GRENADE_TURRET) {
            return ProjectileWeapon.of(ModSounds.GRENADE_LAUNCH,
                    (level, ammo, target) -> VersionCompat.createEntity(ModEntities.GRENADE, level));
        } else if (type == TurretType.ROCKET_TURRET) {
            return ProjectileWeapon.of(ModSounds.ROCKET_LAUNCH,
                    (level, ammo, target) -> {
                        RocketProjectile rocket = VersionCompat.createEntity(ModEntities.ROCKET, level);
                        // createEntity may return null. The target is set only on a real rocket,
                        // and a null is returned unchanged.
                        if (rocket != null) {
                            rocket.setTarget(target);
                        }
                        return rocket;
                    });
        } else if (type == TurretType.PLASMA_TURRET) {
            return ProjectileWeapon.of(ModSounds.PLASMA_LAUNCH,
                    (level, ammo, target) -> VersionCompat.createEntity(ModEntities.PLASMA, level));
        } else if (type == TurretType.MELEE_TURRET) {
            // Takes two method references: EffectWeapons::meleeArea and EffectWeapons::strike.
            return new AreaWeapon(ModSounds.SLOWING_LAUNCH, EffectWeapons::meleeArea, EffectWeapons::strike);
        } else if (type == TurretType.SLOWING_TURRET) {
            return new EffectWeapon(ModSounds.SLOWING_LAUNCH, EffectWeapons::slow);
        } else if (type == TurretType.TELEPORTER_TURRET) {
            return new EffectWeapon(ModSounds.TELEPORT_LAUNCH, EffectWeapons::teleport);
        } else if (type == TurretType.ARC_TURRET) {
            // damageTypes takes two arguments. ARC fills both, LASER only the first and RAILGUN
            // only the second, passing null for the other.
            return RayWeapon.builder(ModSounds.ARC_LAUNCH, RayProfile.ARC)
                    .color(RayWeapon.argb(0.6F, 0.8F, 1.0F, 0.6F))
                    .duration(3)
                    .lightning()
                    .drawFromTip()
                    .damageTypes(ModDamageTypes.ARC, ModDamageTypes.ARC_ARMOR_BYPASS)
                    .build();
        } else if (type == TurretType.LASER_TURRET) {
            return RayWeapon.builder(ModSounds.LASER_LAUNCH, RayProfile.LASER)
                    .color(RayWeapon.argb(1.0F, 0.1F, 0.0F, 0.38F))
                    .duration(5)
                    .hitSound(ModSounds.LASER_HIT)
                    .damageTypes(ModDamageTypes.LASER, null)
                    .build();
        } else if (type == TurretType.RAILGUN_TURRET) {
            // Only the railgun registers a block-hit handler, RayWeapons::railgunBlockHit.
            return RayWeapon.builder(ModSounds.RAIL_GUN_LAUNCH, RayProfile.RAILGUN)
                    .color(RayWeapon.argb(1.0F, 0.5F, 0.0F, 0.2F))
                    .duration(3)
                    .hitSound(ModSounds.RAIL_GUN_HIT)
                    .damageTypes(null, ModDamageTypes.RAILGUN)
                    .onBlockHit(RayWeapons::railgunBlockHit)
                    .build();
        }
        // Every built-in type is wired above; a new TurretType needs its weapon wired here too.
        throw new IllegalArgumentException("No built-in weapon for " + type);
    }

    /** The ambient particle effect of a built-in turret type, or null if it has none. */
    @Nullable
    private static TurretDefinition.AmbientEffect ambientEffect(TurretType type) {
        if (type == TurretType.SLOWING_TURRET) {
            // SLOWING_TURRET's dust shows whether or not the block is concealed, because
            // onlyDeployed is false.
            return dust(0.8F, 0.8F, 0.8F, false);
        } else if (type == TurretType.RAILGUN_TURRET) {
            // Only shown while the turret is not concealed.
            return dust(0.1F, 0.2F, 0.8F, true);
        }
        return null;
    }

    /** Six dust particles of one color, scattered around the block's center. */
    private static TurretDefinition.AmbientEffect dust(float red, float green, float blue, boolean onlyDeployed) {
        // Packs the channels into one int, and the casts truncate. For example, 0.8F * 255 gives
        // 204 for each channel, so 204 << 16 | 204 << 8 | 204 = 0xCCCCCC. The railgun's 0.1F,
        // 0.2F, 0.8F gives 25, 51 and 204, which is 0x1933CC.
        class_2390 dust = new class_2390(
                (int) (red * 255F) << 16 | (int) (green * 255F) << 8 | (int) (blue * 255F), 1F);
        return (level, pos, random) -> {
            class_2680 state = level.method_8320(pos);
            // Particles are suppressed only when onlyDeployed is set and the block at pos is still
            // a TurretBlock with CONCEALED true. Any other block state lets them spawn.
            if (onlyDeployed && state.method_26204() instanceof TurretBlock
                    && state.method_11654(TurretBlock.CONCEALED)) {
                return;
            }
            // Each of the six particles gets its own random x and z offset, divided by 10, around
            // the block center. The height stays at the center, and the last three arguments are
            // zero.
            for (int i = 0; i < 6; i++) {
                level.method_8406(dust,
                        pos.method_10263() + 0.5 + random.method_43059() / 10,
                        pos.method_10264() + 0.5,
                        pos.method_10260() + 0.5 + random.method_43059() / 10,
                        0, 0, 0);
            }
        };
    }

    /**
     * {@link VersionCompat#createEntity} may return null, so the projectile is null-checked; it
     * then carries the drawn ammo stack, or the fallback item when no stack was drawn.
     */
    private static TurretProjectile withItem(@Nullable ItemCarryingProjectile projectile,
            @Nullable AmmoDraw ammo, class_1792 fallback) {
        // When no ammo was drawn, or its item is not a class_1799, the projectile gets a new stack
        // of the fallback item. A null projectile skips this and is returned as null.
        if (projectile != null) {
            projectile.setItem(ammo != null && ammo.item() instanceof class_1799 stack
                    ? stack : new class_1799(fallback));
        }
        return projectile;
    }
}
