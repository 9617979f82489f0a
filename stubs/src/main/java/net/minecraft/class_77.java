// Stand-in for the game's item loot entry (class_77): its builder records the item and the functions applied to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_77 {
    private final class_2960 item;
    private final List<class_141> functions = new ArrayList<>();

    private class_77(class_2960 item) {
        this.item = item;
    }

    public static class_77 method_411(class_1935 item) {
        return new class_77(class_7923.field_41178.method_10221(item.method_8389()));
    }

    public class_77 method_438(class_141 function) {
        functions.add(function);
        return this;
    }
}
