package pellaren.openmodularturrets.client.compat.jade;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2586;
import net.minecraft.class_2960;

import pellaren.omlib.camo.CamoHost;
import pellaren.openmodularturrets.block.base.TurretBaseBlock;
import pellaren.openmodularturrets.block.defense.DefenseFenceBlock;
import pellaren.openmodularturrets.block.defense.DefenseWallBlock;
import pellaren.openmodularturrets.block.defense.HardenedBlock;
import pellaren.openmodularturrets.block.turret.TurretBlock;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.turret.TurretBlockEntity;
import pellaren.openmodularturrets.compat.jade.OwnedBlockJadeProvider;
import pellaren.openmodularturrets.compat.jade.TurretBaseJadeProvider;
import pellaren.openmodularturrets.compat.jade.TurretJadeProvider;

import snownee.jade.api.Accessor;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.JadeIds;

/**
 * Client half of the Jade integration: registers the tooltip components, shows camouflaged
 * blocks as their disguise and hides Jade's generic item storage row on turrets.
 */
@Environment(EnvType.CLIENT)
public class OMTJadeClientPlugin implements IWailaPlugin {
    /**
     * The row removed from turret and turret base tooltips in hideItemStorage.
     */
    private static final class_2960 ITEM_STORAGE = JadeIds.UNIVERSAL_ITEM_STORAGE;

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // Each component shares its UID with the matching provider and builds its rows only from
        // the data that accessor.getServerData() carries.
        JadeLinesComponent turretBase = new JadeLinesComponent(
            TurretBaseJadeProvider.UID,
            accessor -> TurretBaseJadeProvider.lines(accessor.getServerData()));
        JadeLinesComponent turret = new JadeLinesComponent(
            TurretJadeProvider.UID,
            accessor -> TurretJadeProvider.lines(accessor.getServerData(), accessor.getBlockState().method_11654(TurretBlock.CONCEALED)));
        JadeLinesComponent owned = new JadeLinesComponent(
            OwnedBlockJadeProvider.UID,
            accessor -> OwnedBlockJadeProvider.lines(accessor.getServerData()));

        registration.registerBlockComponent(turretBase, TurretBaseBlock.class);
        registration.registerBlockComponent(turret, TurretBlock.class);
        // One owned component instance is shared by hardened blocks, defense walls and fences.
        registration.registerBlockComponent(owned, HardenedBlock.class);
        registration.registerBlockComponent(owned, DefenseWallBlock.class);
        registration.registerBlockComponent(owned, DefenseFenceBlock.class);

        // Only the accessor is checked for camouflage. The original argument is not used. Whatever
        // accessor is returned is what the tooltip describes.
        registration.addRayTraceCallback((hit, accessor, original) -> disguised(registration, accessor));
        // This runs after every provider has added its rows, so Jade's storage row is already
        // present and can be removed.
        registration.addTooltipCollectedCallback((box, accessor) -> hideItemStorage(box.getTooltip(), accessor));
    }

    /**
     * A disguised block tells Jade the copied state, so the label is that block's name and the icon is
     * its model: the turret's {@code JadeLinesComponent} never runs and never prints "Concealed."
     *
     * <p>Only when the player cannot see through the camouflage.
     */
    private static Accessor<?> disguised(IWailaClientRegistration registration, Accessor<?> accessor) {
        // All four conditions must hold. A missing or disabled camo, or a player who can see
        // through it, keeps the real block.
        if (accessor instanceof BlockAccessor block
            && block.getBlockEntity() instanceof CamoHost camouflaged
            && camouflaged.isCamoEnabled()
            && camouflaged.getCamo() != null
            && !camouflaged.canSeeThroughCamo(block.getPlayer())) {
            // Drop the block entity so nothing about the real block shows through.
            return registration.blockAccessor().from(block).blockState(camouflaged.getCamo())
                .blockEntity((class_2586) null).build();
        }
        // Any other hit is passed on unchanged.
        return accessor;
    }

    /**
     * Turret bases and turrets already show their own rows, so Jade's generic item storage row is
     * removed from their tooltips.
     */
    private static void hideItemStorage(ITooltip tooltip, Accessor<?> accessor) {
        if (accessor instanceof BlockAccessor block
            && (block.getBlockEntity() instanceof TurretBaseBlockEntity
            || block.getBlockEntity() instanceof TurretBlockEntity)) {
            tooltip.remove(ITEM_STORAGE);
        }
    }
}
