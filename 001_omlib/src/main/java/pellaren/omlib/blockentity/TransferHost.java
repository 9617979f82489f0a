package pellaren.omlib.blockentity;

import net.minecraft.class_2350;

import pellaren.omlib.core.energy.EnergyAccess;
import pellaren.omlib.inventory.ItemAccess;

import org.jetbrains.annotations.Nullable;

/**
 * A block entity that automation may move items and energy in and out of; the platform
 * exposes both through its block lookups.
 */
public interface TransferHost {

    /** The items reachable from this side; a null side means no particular side. */
    ItemAccess getItemAccess(@Nullable class_2350 side);

    /**
     * The energy reachable from this side; a null side likewise means no particular side.
     */
    EnergyAccess getEnergyAccess(@Nullable class_2350 side);
}
