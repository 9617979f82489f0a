/*
 * Maps each projectile entity type to a renderer factory that the registrar calls with a context.
 * The bullet gets a half-block billboard, the arrow and rocket get ArrowShapedRenderer with their
 * own textures, and plasma gets PlasmaRenderer. The rest reuse the class_953 or class_6344
 * constructors.
 */
package pellaren.openmodularturrets.client.render.entity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_6344;
import net.minecraft.class_953;

import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.client.render.EntityRendererRegistrar;
import pellaren.openmodularturrets.registry.ModEntities;

/**
 * Registers the renderer of every projectile entity.
 */
@Environment(EnvType.CLIENT)
public final class ProjectileRenderers {
    private static final class_2960 BOLT_TEXTURE = OMT.id("textures/entity/projectile/bolt.png");
    private static final int BOLT_HALF_LENGTH = 5;
    private static final class_2960 ROCKET_TEXTURE = OMT.id("textures/entity/projectile/rocket.png");

    private static final class_2960 BULLET_TEXTURE = OMT.id("textures/entity/projectile/bullet.png");
    private static final float BULLET_SIZE = 0.5f;

    private ProjectileRenderers() {
    }

    public static void register(EntityRendererRegistrar registrar) {
        registrar.register(ModEntities.BULLET, context ->
                new BillboardRenderer<>(context, BULLET_TEXTURE, BULLET_SIZE));
        registrar.register(ModEntities.GRENADE, class_953::new);
        registrar.register(ModEntities.BLAZING_CLAY, class_953::new);
        // The arrow has no hidden ticks and uses halfLength 5, giving a shorter shaft with its fin
        // at x = -4; the rocket below keeps halfLength 8 and stays hidden for its first 2 ticks.
        registrar.register(ModEntities.ARROW, context ->
                new ArrowShapedRenderer<>(context, BOLT_TEXTURE, 0, BOLT_HALF_LENGTH));
        registrar.register(ModEntities.ROCKET, context ->
                new ArrowShapedRenderer<>(context, ROCKET_TEXTURE, 2));
        registrar.register(ModEntities.PLASMA, PlasmaRenderer::new);
        registrar.register(ModEntities.POTATO, class_6344::new);
        registrar.register(ModEntities.DISPOSABLE, class_6344::new);
    }
}
