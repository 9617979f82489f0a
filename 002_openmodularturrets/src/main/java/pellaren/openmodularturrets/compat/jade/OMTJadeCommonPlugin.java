package pellaren.openmodularturrets.compat.jade;

import pellaren.omlib.blockentity.OwnedBlockEntity;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.turret.TurretBlockEntity;

import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;

/**
 * Common half of the Jade integration: registers the server data providers whose data the client
 * plugin's components turn into rows.
 */
public class OMTJadeCommonPlugin implements IWailaPlugin {
    /**
     * Each provider is tied to a block entity class; the client plugin turns the data they send
     * into rows.
     */
    @Override
    public void register(IWailaCommonRegistration registration) {
        registration.registerBlockDataProvider(TurretBaseJadeProvider.INSTANCE, TurretBaseBlockEntity.class);
        registration.registerBlockDataProvider(TurretJadeProvider.INSTANCE, TurretBlockEntity.class);
        registration.registerBlockDataProvider(OwnedBlockJadeProvider.INSTANCE, OwnedBlockEntity.class);
    }
}
