/*
 * Creates each sound constant by calling register from its field initializer, so every sound
 * enters the registry during class initialization, in field order, the first time any code touches
 * ModSounds; init only forces that moment. Each constant holds the value the registry returned for
 * it.
 */
package pellaren.openmodularturrets.registry;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

import pellaren.openmodularturrets.OMT;

/**
 * Registry of sound events; each id is the constant's name in lowercase.
 */
public final class ModSounds {
    /**
     * Each name also becomes the id, so the names must differ from one another; a new sound needs
     * only one more line here.
     */
    public static final class_3414 TURRET_DEPLOY = register("turret_deploy");
    public static final class_3414 TURRET_RETRACT = register("turret_retract");
    public static final class_3414 AMPED = register("amped");
    public static final class_3414 WARNING = register("warning");
    public static final class_3414 WINDUP = register("windup");
    public static final class_3414 BULLET_HIT = register("bullet_hit");
    public static final class_3414 DISPOSABLE_LAUNCH = register("disposable_launch");
    public static final class_3414 POTATO_LAUNCH = register("potato_launch");
    public static final class_3414 MACHINE_GUN_LAUNCH = register("machine_gun_launch");
    public static final class_3414 INCENDIARY_LAUNCH = register("incendiary_launch");
    public static final class_3414 GRENADE_LAUNCH = register("grenade_launch");
    public static final class_3414 ROCKET_LAUNCH = register("rocket_launch");
    public static final class_3414 PLASMA_LAUNCH = register("plasma_launch");
    public static final class_3414 SLOWING_LAUNCH = register("slowing_launch");
    public static final class_3414 TELEPORT_LAUNCH = register("teleport_launch");
    public static final class_3414 ARC_LAUNCH = register("arc_launch");
    public static final class_3414 LASER_LAUNCH = register("laser_launch");
    public static final class_3414 LASER_HIT = register("laser_hit");
    public static final class_3414 RAIL_GUN_LAUNCH = register("rail_gun_launch");
    public static final class_3414 RAIL_GUN_HIT = register("rail_gun_hit");

    private ModSounds() {
    }

    /**
     * Builds the id with OMT.id(name), gives that same id to a new class_3414, and registers the
     * pair in class_7923.field_41172 through class_2378.method_10230; for "rail_gun_hit" the
     * constant's id is OMT.id("rail_gun_hit").
     */
    private static class_3414 register(String name) {
        class_2960 id = OMT.id(name);
        return class_2378.method_10230(class_7923.field_41172, id, new class_3414(id));
    }

    /**
     * Empty on purpose: calling it loads the class and registers every sound above.
     */
    public static void init() {
    }
}
