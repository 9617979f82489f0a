package pellaren.openmodularturrets.client.render.entity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;

/**
 * Render state of a projectile, carrying its rotation and age.
 */
@Environment(EnvType.CLIENT)
public class ProjectileRenderState extends class_10017 {
    /**
     * Yaw, pitch and age are copied from the entity each frame so render no longer needs the
     * entity.
     */
    public float yRot;

    public float xRot;

    public int tickCount;
}
