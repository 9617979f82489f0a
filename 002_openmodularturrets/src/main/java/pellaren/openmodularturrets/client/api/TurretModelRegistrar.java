package pellaren.openmodularturrets.client.api;

import java.util.function.Function;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5607;
import net.minecraft.class_630;

import pellaren.openmodularturrets.client.model.PortedTurretModel;
import pellaren.openmodularturrets.client.model.TurretModel;
import pellaren.openmodularturrets.core.turret.TurretType;

import org.jetbrains.annotations.Nullable;

/**
 * How a plugin supplies a turret model, during
 * {@link OMTClientPlugin#registerTurretModels}.
 *
 * <p>Keyed by the turret <em>type</em>.
 */
@Environment(EnvType.CLIENT)
public interface TurretModelRegistrar {

    /**
     * Registering is by turret type, so two plugins that register the same type collide on one
     * key.
     */
    void register(TurretType type,
                  Supplier<class_5607> layer,
                  Function<class_630, TurretModel> model);

    /**
     * The common case: a {@link PortedTurretModel} with the given texture and the
     * names of the parts that turn for yaw and pitch.
     */
    default void register(final TurretType type,
                          final Supplier<class_5607> layer,
                          final class_2960 texture,
                          @Nullable final String yawBone,
                          @Nullable final String pitchBone) {
        // A new model is built for each baked part, and the texture and bone names are shared by
        // all of them. Null bone names are passed straight on to PortedTurretModel.
        register(type, layer, part -> new PortedTurretModel(part, texture, yawBone, pitchBone));
    }
}
