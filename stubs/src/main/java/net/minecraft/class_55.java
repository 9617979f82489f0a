// Stand-in for the game's loot pool (class_55): its builder records the rolls and entries it is given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_55 {
    private class_44 rolls;
    private final List<class_77> entries = new ArrayList<>();

    public static class_55 method_347() {
        return new class_55();
    }

    public class_55 method_352(class_44 rolls) {
        this.rolls = rolls;
        return this;
    }

    public class_55 method_351(class_77 entry) {
        entries.add(entry);
        return this;
    }
}
