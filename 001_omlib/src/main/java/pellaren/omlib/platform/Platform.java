package pellaren.omlib.platform;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import pellaren.omlib.core.energy.EnergyAccess;

/**
 * The services the loader provides, installed by its entry point.
 */
public final class Platform {

    /**
     * Null until install runs; callers depend on the loader's entry point having installed them
     * first.
     */
    private static Fuel fuel;
    private static Energy energy;

    private Platform() {
    }

    /** Energy moving between blocks. */
    @FunctionalInterface
    public interface Energy {
        /**
         * Moves up to {@code max} from the source into the block at {@code target}, entered from
         * {@code side}; returns the amount moved.
         */
        long pushToBlock(class_1937 level, class_2338 target, class_2350 side, EnergyAccess source, long max);
    }

    /**
     * A later call replaces both services.
     */
    public static void install(Fuel fuel, Energy energy) {
        Platform.fuel = fuel;
        Platform.energy = energy;
    }

    public static Fuel fuel() {
        return fuel;
    }

    public static Energy energy() {
        return energy;
    }
}
