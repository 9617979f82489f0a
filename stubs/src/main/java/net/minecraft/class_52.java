// Stand-in for the game's loot table (class_52): its builder records the pools it is given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_52 {
    private final List<class_55> pools = new ArrayList<>();

    public static class_52 method_324() {
        return new class_52();
    }

    public class_52 method_336(class_55 pool) {
        pools.add(pool);
        return this;
    }
}
