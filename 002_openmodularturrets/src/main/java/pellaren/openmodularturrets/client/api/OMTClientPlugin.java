package pellaren.openmodularturrets.client.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The client-side half of an add-on, the half that knows how its turrets look.
 */
@FunctionalInterface
@Environment(EnvType.CLIENT)
public interface OMTClientPlugin {

    /** The entrypoint name client plugins are registered under. */
    String ENTRYPOINT = "openmodularturrets_client";

    /**
     * Register this plugin's turret models.
     */
    void registerTurretModels(TurretModelRegistrar registrar);

    /** Marks an {@link OMTClientPlugin}; carries no data. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @Environment(EnvType.CLIENT)
    @interface Register {
    }
}
