/*
 * A turret model that never aims; instead it turns its base/top part by the spin angle and uses
 * the extended texture while the turret is active. The texture depends on state set by
 * setActivity, which is why TurretModel.renderTypeFor applies activity before choosing the render
 * type.
 */
package pellaren.openmodularturrets.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_630;

import pellaren.openmodularturrets.OMT;

/** A turret model that spins rather than aims. */
@Environment(EnvType.CLIENT)
public class MeleeTurretModel extends TurretModel {
    private static final class_2960 TEXTURE =
        OMT.id("textures/block/turret/melee_turret.png");
    private static final class_2960 TEXTURE_ACTIVE =
        OMT.id("textures/block/turret/melee_turret_extended.png");

    private final class_630 top;
    /**
     * Set by setActivity and read by getTexture, so the texture follows the last pose applied to
     * this model.
     */
    private boolean active;

    public MeleeTurretModel(class_630 root) {
        super(root);
        this.top = root.method_32086("base").method_32086("top");
    }

    @Override
    public class_2960 getTexture() {
        return active ? TEXTURE_ACTIVE : TEXTURE;
    }

    @Override
    protected boolean cull() {
        // Back faces are kept, so getRenderType picks the non-culling render type.
        return false;
    }

    @Override
    public void setAim(float yawDegrees, float pitchDegrees) {
        // Spinning, not aiming.
    }

    @Override
    public void setActivity(boolean active, float spinDegrees) {
        this.active = active;
        // The pose gives degrees but the part takes radians, so a spin of 90 becomes about 1.571.
        this.top.field_3675 = (float) Math.toRadians(spinDegrees);
    }
}
