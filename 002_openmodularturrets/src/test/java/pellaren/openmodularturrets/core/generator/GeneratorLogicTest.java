package pellaren.openmodularturrets.core.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.OptionalLong;

import org.junit.jupiter.api.Test;

class GeneratorLogicTest {

    @Test
    void burnsFuelIntoEnergyWithinCapacityAndUpgrades() {
        GeneratorLogic logic = new GeneratorLogic();
        // Each slot hands out one item's burn time and counts down, giving 0 once empty; slot one
        // starts empty, slot two holds one item worth 2 ticks.
        int[] fuel = {0, 1};
        List<GeneratorLogic.FuelSlot> slots = List.of(
                () -> fuel[0]-- > 0 ? 200 : 0,
                () -> fuel[1]-- > 0 ? 2 : 0);

        // Empty first slot is passed over; the second lights for 2 ticks at 10 * (1 + 2 upgrades).
        assertEquals(OptionalLong.of(30), logic.burn(1000, 10, GeneratorLogic.multiplier(2), slots));
        // One of the two ticks goes on the burn that lit it.
        assertEquals(1, logic.getBurnTime());
        assertEquals(2, logic.getBurnDuration());
        // Capped by the free space.
        assertEquals(OptionalLong.of(5), logic.burn(5, 10, GeneratorLogic.multiplier(2), slots));
        // Burned out with no fuel left: nothing made.
        assertTrue(logic.burn(1000, 10, 1, slots).isEmpty());

        // A full store burns nothing and keeps its fuel.
        logic.load(0, 0);
        int[] more = {1};
        assertTrue(logic.burn(0, 10, 1, List.of(() -> more[0]-- > 0 ? 100 : 0)).isEmpty());
        // The slot was never asked, so its item is still there.
        assertEquals(1, more[0]);
    }
}
