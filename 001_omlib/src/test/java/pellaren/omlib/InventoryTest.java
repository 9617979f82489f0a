/*
 * Checks the library's inventory pieces against a two-slot store that caps each slot at 200. It
 * covers ItemAccess filling past a normal stack and honoring its two predicates, LargeStackSlot
 * taking its limit from a large-stack container, and LongContainerData carrying longs through
 * 16-bit sync.
 */
package pellaren.omlib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.LongSupplier;

import net.minecraft.class_1277;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3919;

import org.junit.jupiter.api.Test;

import pellaren.omlib.inventory.ItemAccess;
import pellaren.omlib.inventory.LargeStackContainer;
import pellaren.omlib.menu.LargeStackSlot;
import pellaren.omlib.menu.LongContainerData;

class InventoryTest {
    private static final class_1792 AMMO = new class_1792(new class_1792.class_1793());

    /** Two slots of 200 each, as an ammo store. */
    static final class Store extends class_1277 implements LargeStackContainer {
        Store() {
            super(2);
        }

        @Override
        public int getSlotLimit(int slot, class_1799 stack) {
            // The same limit holds for every slot and stack, so the store holds 400 in all.
            return 200;
        }
    }

    @Test
    void insertOnlyAccessFillsPastTheStackSizeAndRefusesExtraction() {
        Store store = new Store();
        ItemAccess access = new ItemAccess(store, 0, 2, stack -> true, stack -> false);
        // All 300 go in: 200 fill slot 0 and the other 100 land in slot 1.
        assertEquals(300, access.insert(new class_1799(AMMO, 300), false));
        assertEquals(200, store.method_5438(0).method_7947());
        // This insert is simulated: only 100 of the 150 fit in the 400 - 300 = 100 left, and the
        // total checked below shows the store is unchanged.
        assertEquals(100, access.insert(new class_1799(AMMO, 150), true));
        assertTrue(access.extract(64, false).method_7960());
        assertEquals(300, store.method_5438(0).method_7947() + store.method_5438(1).method_7947());

        // The insert predicate answers false, so nothing goes in even though extraction would be
        // allowed.
        ItemAccess refusing = new ItemAccess(new class_1277(1), 0, 1, stack -> false, stack -> true);
        assertEquals(0, refusing.insert(new class_1799(AMMO, 1), false));
    }

    @Test
    void largeSlotsTakeTheContainerLimitAndHideFromTheSlotPass() {
        LargeStackSlot large = new LargeStackSlot(new Store(), 1, 0, 0);
        LargeStackSlot plain = new LargeStackSlot(new class_1277(1), 0, 0, 0);
        assertEquals(200, large.method_7676(new class_1799(AMMO)));
        // A container that is not a LargeStackContainer gives 64 here.
        assertEquals(64, plain.method_7676(new class_1799(AMMO)));
        large.setHidden(true);
        assertFalse(large.method_7682());
    }

    @Test
    void longValuesSurviveSixteenBitSync() {
        long[] values = {5_000_000_000L, -2L};
        LongContainerData server = new LongContainerData(new LongSupplier[]{() -> values[0], () -> values[1]});
        class_3919 client = new class_3919(LongContainerData.size(2));
        for (int i = 0; i < server.method_17389(); i++) {
            // The cast to short keeps 16 bits per entry. 5,000,000,000 needs more than 32 bits and
            // -2 has every bit set, so a lost high part or sign would show in the reads below.
            client.method_17391(i, (short) server.method_17390(i));
        }
        assertEquals(values[0], LongContainerData.read(client, 0));
        assertEquals(values[1], LongContainerData.read(client, 1));
    }
}
