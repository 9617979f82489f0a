/*
 * Registers eight projectile entity types, each under a mod id, and stores each registered type in
 * its field. Each one goes through register, which applies the same builder settings to all of
 * them, builds the type through VersionCompat with its id and then registers it. All eight use a
 * constructor reference as the factory and the same spawn category. Calling the empty init method
 * forces the static fields, and thus the registrations, to run.
 */
package pellaren.openmodularturrets.registry;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import pellaren.omlib.compat.VersionCompat;
import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.entity.projectile.ArrowProjectile;
import pellaren.openmodularturrets.entity.projectile.BlazingClayProjectile;
import pellaren.openmodularturrets.entity.projectile.BulletProjectile;
import pellaren.openmodularturrets.entity.projectile.DisposableProjectile;
import pellaren.openmodularturrets.entity.projectile.GrenadeProjectile;
import pellaren.openmodularturrets.entity.projectile.PlasmaProjectile;
import pellaren.openmodularturrets.entity.projectile.PotatoProjectile;
import pellaren.openmodularturrets.entity.projectile.RocketProjectile;

public final class ModEntities {
    /**
     * The builder is handed over unbuilt because register must still apply the shared settings
     * before building it.
     */
    public static final class_1299<BulletProjectile> BULLET = register("bullet",
            class_1299.class_1300.method_5903(BulletProjectile::new, class_1311.field_17715));

    public static final class_1299<BlazingClayProjectile> BLAZING_CLAY = register("blazing_clay",
            class_1299.class_1300.method_5903(BlazingClayProjectile::new, class_1311.field_17715));

    public static final class_1299<GrenadeProjectile> GRENADE = register("grenade",
            class_1299.class_1300.method_5903(GrenadeProjectile::new, class_1311.field_17715));

    public static final class_1299<RocketProjectile> ROCKET = register("rocket",
            class_1299.class_1300.method_5903(RocketProjectile::new, class_1311.field_17715));

    public static final class_1299<ArrowProjectile> ARROW = register("arrow",
            class_1299.class_1300.method_5903(ArrowProjectile::new, class_1311.field_17715));

    public static final class_1299<PotatoProjectile> POTATO = register("potato",
            class_1299.class_1300.method_5903(PotatoProjectile::new, class_1311.field_17715));

    public static final class_1299<DisposableProjectile> DISPOSABLE = register("disposable",
            class_1299.class_1300.method_5903(DisposableProjectile::new, class_1311.field_17715));

    public static final class_1299<PlasmaProjectile> PLASMA = register("plasma",
            class_1299.class_1300.method_5903(PlasmaProjectile::new, class_1311.field_17715));

    private ModEntities() {
    }

    /**
     * Every projectile gets 0.25, 0.25 dimensions and the fixed values 4 and 10 for the next two
     * builder settings. Changing them here changes all eight types at once.
     */
    private static <T extends class_1297> class_1299<T> register(String name, class_1299.class_1300<T> builder) {
        class_2960 id = OMT.id(name);
        class_1299<T> type = VersionCompat.buildEntityType(builder
                        .method_17687(0.25f, 0.25f)
                        .method_27299(4)
                        .method_27300(10)
                        .method_5904(),
                id);
        // The same id is passed to the build step and to registration, so the two cannot disagree.
        return class_2378.method_10230(class_7923.field_41177, id, type);
    }

    public static void init() {
    }
}
