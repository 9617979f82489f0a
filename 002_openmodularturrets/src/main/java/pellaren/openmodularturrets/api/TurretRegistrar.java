package pellaren.openmodularturrets.api;

/**
 * Takes turret and ammo definitions while turret types are being collected; both calls fail once
 * collection has ended.
 */
public interface TurretRegistrar {
    /**
     * Meant to be called from OMTPlugin.registerTurrets, while collection is still open.
     */
    void registerTurret(TurretDefinition turret);

    void registerAmmo(AmmoDefinition ammo);
}
