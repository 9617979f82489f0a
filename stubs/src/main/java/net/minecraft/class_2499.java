// Stand-in for the game's NBT list (class_2499): only the members this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> tags = new ArrayList<>();

    @Override
    public class_2520 get(int index) {
        return tags.get(index);
    }

    @Override
    public int size() {
        return tags.size();
    }

    @Override
    public void add(int index, class_2520 tag) {
        tags.add(index, tag);
    }

    /** The compound at the index; an empty one when it is missing or no compound. */
    public class_2487 method_68582(int index) {
        return index >= 0 && index < tags.size() && tags.get(index) instanceof class_2487 tag ? tag : new class_2487();
    }

    @Override
    public class_2520 method_10707() {
        class_2499 copy = new class_2499();
        tags.forEach(tag -> copy.add(tag.method_10707()));
        return copy;
    }
}
