/*
 * Exposes transfer hosts' item and energy access to other blocks through the loader's side-keyed
 * lookups. It also supplies the energy push that OMLibFabric installs as the platform's Energy
 * service.
 */
package pellaren.omlib.platform.fabric;

import java.util.List;

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2591;

import pellaren.omlib.OMLib;
import pellaren.omlib.blockentity.TransferHost;
import pellaren.omlib.core.energy.EnergyAccess;
import pellaren.omlib.inventory.ItemAccess;

/**
 * The transfer hosts' item and energy access, found through the loader's block lookups.
 */
public final class FabricBlockLookups {
    public static final BlockApiLookup<ItemAccess, class_2350> ITEMS =
            BlockApiLookup.get(OMLib.id("item_access"), ItemAccess.class, class_2350.class);
    public static final BlockApiLookup<EnergyAccess, class_2350> ENERGY =
            BlockApiLookup.get(OMLib.id("energy_access"), EnergyAccess.class, class_2350.class);

    private FabricBlockLookups() {
    }

    /**
     * The cast to TransferHost holds because every listed type produces a TransferHost; the list
     * is turned into an array for the varargs registration.
     */
    public static void register(List<class_2591<? extends TransferHost>> types) {
        class_2591<?>[] array = types.toArray(class_2591<?>[]::new);
        ITEMS.registerForBlockEntities((be, side) -> ((TransferHost) be).getItemAccess(side), array);
        ENERGY.registerForBlockEntities((be, side) -> ((TransferHost) be).getEnergyAccess(side), array);
    }

    /** Moves what the source can give and the target take, at most {@code max}. */
    static long pushEnergy(class_1937 level, class_2338 target, class_2350 side, EnergyAccess source, long max) {
        // A null result means nothing at the target offers energy on that side, so nothing moves.
        EnergyAccess receiver = ENERGY.find(level, target, side);
        if (receiver == null) {
            return 0;
        }
        // Simulates the source first to learn what it can give, lets the receiver really take what
        // it can, then extracts just that much. For example, the source holds 50, max is 100 and
        // the receiver takes 30: the simulation gives 50, the receiver takes 30, and 30 is
        // extracted and returned.
        long moved = receiver.insert(source.extract(max, true), false);
        return source.extract(moved, false);
    }
}
