package pellaren.openmodularturrets.api;

/**
 * An add-on's turret contributions, declared as a Fabric entrypoint under {@link #ENTRYPOINT}.
 * Each plugin is called once, after the built-in turrets, with a registrar tagged with its mod id.
 */
@FunctionalInterface
public interface OMTPlugin {
    /**
     * Add-ons list their plugin under this key among their mod's entrypoints.
     */
    String ENTRYPOINT = "openmodularturrets";

    void registerTurrets(TurretRegistrar registrar);
}
