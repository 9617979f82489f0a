package pellaren.openmodularturrets.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_630;

import org.jetbrains.annotations.Nullable;

/**
 * A turret model with one texture whose yaw and pitch parts are found by their
 * slash-separated paths in the model tree. A null path means that axis does not move.
 */
@Environment(EnvType.CLIENT)
public class PortedTurretModel extends TurretModel {
    private final class_2960 texture;
    @Nullable
    private final class_630 yawPart;
    @Nullable
    private final class_630 pitchPart;

    public PortedTurretModel(class_630 root, class_2960 texture,
                             @Nullable String yawPath, @Nullable String pitchPath) {
        super(root);
        this.texture = texture;
        // Parts are resolved once, at construction, so a bad path fails when the model is built
        // rather than on each frame.
        this.yawPart = find(root, yawPath);
        this.pitchPart = find(root, pitchPath);
    }

    @Nullable
    private static class_630 find(class_630 root, @Nullable String path) {
        if (path == null) {
            return null;
        }
        class_630 part = root;
        // For example, "base/holder/weapon" walks root → base → holder → weapon.
        for (String name : path.split("/")) {
            part = part.method_32086(name);
        }
        return part;
    }

    @Override
    public class_2960 getTexture() {
        return texture;
    }

    @Override
    public void setAim(float yawDegrees, float pitchDegrees) {
        // The angles are negated to match the direction the model parts rotate in.
        if (yawPart != null) {
            // For example, a yaw of 90 degrees becomes −π/2 ≈ −1.571 radians.
            yawPart.field_3675 = (float) Math.toRadians(-yawDegrees);
        }
        if (pitchPart != null) {
            // When both paths name the same part, as the railgun's do, that one part carries both
            // yaw and pitch.
            pitchPart.field_3654 = (float) Math.toRadians(-pitchDegrees);
        }
    }
}
