package pellaren.omlib.menu;

import java.util.function.LongSupplier;

import net.minecraft.class_3913;

/**
 * Long values synced through a menu's int data slots. Menus sync each data slot as 16 bits, so
 * every long takes four slots, lowest bits first. The server reads live values through the
 * suppliers on each sync.
 */
public class LongContainerData implements class_3913 {

    private static final int SLOTS_PER_LONG = 4;

    private final LongSupplier[] values;

    public LongContainerData(LongSupplier[] values) {
        this.values = values;
    }

    /** The number of data slots that {@code longCount} longs take. */
    public static int size(int longCount) {
        return longCount * SLOTS_PER_LONG;
    }

    /** Joins the long at {@code index} back from its data slots. */
    public static long read(class_3913 data, int index) {
        long value = 0;
        for (int part = 0; part < SLOTS_PER_LONG; part++) {
            // Each part is masked to 16 bits to drop sign bits a synced slot may carry; e.g. part
            // 1 of 0x12345678 is 0x1234, shifted back left by 16.
            value |= (data.method_17390(index * SLOTS_PER_LONG + part) & 0xFFFFL) << (16 * part);
        }
        return value;
    }

    @Override
    public int method_17390(int slot) {
        // Slot 5 is part 1 of long 1: bits 16 to 31.
        return (int) (values[slot / SLOTS_PER_LONG].getAsLong() >>> (16 * (slot % SLOTS_PER_LONG)) & 0xFFFF);
    }

    /** The server's values come from the suppliers, so a set from outside changes nothing. */
    @Override
    public void method_17391(int slot, int value) {
    }

    @Override
    public int method_17389() {
        return size(values.length);
    }
}
