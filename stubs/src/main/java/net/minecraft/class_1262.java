// Stand-in for the game's container save helpers (class_1262): non-empty stacks in an "Items" list, each with its "Slot".
package net.minecraft;

import java.util.List;

public final class class_1262 {
    private class_1262() {
    }

    public static void method_5426(class_11372 output, List<class_1799> items) {
        class_2499 list = new class_2499();
        for (int slot = 0; slot < items.size(); slot++) {
            if (!items.get(slot).method_7960()) {
                class_2487 entry = (class_2487) class_1799.field_24671.encode(items.get(slot)).getOrThrow();
                entry.method_10566("Slot", new class_2514((byte) slot));
                list.add(entry);
            }
        }
        output.tag.method_10566("Items", list);
    }

    /** Entries that fail to read, or whose slot is out of range, are skipped. */
    public static void method_5429(class_11368 input, List<class_1799> items) {
        class_2499 list = input.tag.method_68569("Items");
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_68582(i);
            int slot = entry.method_68083("Slot", 0) & 255;
            if (slot < items.size()) {
                class_1799.field_24671.decode(entry).result().ifPresent(stack -> items.set(slot, stack));
            }
        }
    }

    public static class_1799 method_5430(List<class_1799> items, int slot, int count) {
        return slot >= 0 && slot < items.size() && count > 0 ? items.get(slot).method_7971(count) : class_1799.field_8037;
    }

    public static class_1799 method_5428(List<class_1799> items, int slot) {
        return slot >= 0 && slot < items.size() ? items.set(slot, class_1799.field_8037) : class_1799.field_8037;
    }
}
