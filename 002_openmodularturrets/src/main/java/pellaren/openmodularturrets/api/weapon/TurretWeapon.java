package pellaren.openmodularturrets.api.weapon;

import net.minecraft.class_3414;

/**
 * How a turret type attacks. The turret dispatches on the kind: area and self-targeting weapons
 * find their own targets, the others use the base's target.
 */
public sealed interface TurretWeapon
        permits ProjectileWeapon, RayWeapon, EffectWeapon, AreaWeapon, SelfTargetingWeapon {

    /** Whether the turret turns toward its target before firing. */
    boolean aims();

    /** Played when the weapon fires. */
    class_3414 launchSound();
}
