package pellaren.openmodularturrets.core.generator;

import java.util.List;
import java.util.OptionalLong;

/**
 * The generator's burning: it lights a new piece of fuel when the last one has burned out and
 * turns each burning tick into energy, never more than the store has room for.
 */
public class GeneratorLogic {

    /** One fuel slot the logic may draw from. */
    @FunctionalInterface
    public interface FuelSlot {
        /** Takes one piece of fuel and returns its burn time in ticks, or 0 when there is none. */
        int consume();
    }

    /** Remaining ticks of the current piece of fuel. */
    private int burnTime;
    /** Total ticks of the current piece of fuel. */
    private int burnDuration;

    /**
     * Each energy-multiplier upgrade adds the plain output once more: none gives 1, two give 3.
     */
    public static double multiplier(int energyMultiplierUpgrades) {
        // Negative counts count as none, so the result is never below 1.
        return 1.0 + Math.max(0, energyMultiplierUpgrades);
    }

    /**
     * Burns one tick. A full store burns nothing, so fuel is never wasted; otherwise a new piece
     * of fuel is lit from the first slot that has one when the last has burned out.
     *
     * @return the energy made this tick, capped by {@code freeSpace}; empty when nothing burned
     */
    public OptionalLong burn(long freeSpace, double energyPerTick, double multiplier, List<FuelSlot> slots) {
        // Checked before lighting, so a full store consumes no fuel.
        if (freeSpace <= 0) {
            return OptionalLong.empty();
        }
        if (burnTime <= 0) {
            // Slots are tried in order; the search stops at the first piece that lights, so later
            // slots stay untouched.
            for (FuelSlot slot : slots) {
                int ticks = slot.consume();
                if (ticks > 0) {
                    burnTime = ticks;
                    burnDuration = ticks;
                    break;
                }
            }
            if (burnTime <= 0) {
                // Cleared so a generator without fuel shows no burn progress.
                burnDuration = 0;
                return OptionalLong.empty();
            }
        }
        // Counted down after lighting, so a 200-tick piece burns for 200 ticks.
        burnTime--;
        long produced = Math.round(energyPerTick * multiplier);
        // Energy beyond the free space is lost: 10 per tick times 3 with 20 free yields 20. A
        // negative product yields 0.
        return OptionalLong.of(Math.max(0, Math.min(freeSpace, produced)));
    }

    public int getBurnTime() {
        return burnTime;
    }

    public int getBurnDuration() {
        return burnDuration;
    }

    /** Restores saved burn progress. */
    public void load(int burnTime, int burnDuration) {
        // Negative saved values load as 0, which lights new fuel on the next burn.
        this.burnTime = Math.max(0, burnTime);
        this.burnDuration = Math.max(0, burnDuration);
    }
}
