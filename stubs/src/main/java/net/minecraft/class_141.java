// Stand-in for the game's set-count loot function (class_141): its builder records the count and its conditions.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_141 {
    private final class_44 count;
    private final List<class_212> conditions = new ArrayList<>();

    private class_141(class_44 count) {
        this.count = count;
    }

    public static class_141 method_621(class_44 count) {
        return new class_141(count);
    }

    public class_141 method_524(class_212 condition) {
        conditions.add(condition);
        return this;
    }
}
