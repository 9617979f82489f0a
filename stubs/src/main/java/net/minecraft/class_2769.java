// Stand-in for the game's block state property (class_2769): a name and its possible values.
package net.minecraft;

import java.util.List;

public abstract class class_2769<T> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    String name() {
        return name;
    }

    List<T> values() {
        return values;
    }
}
