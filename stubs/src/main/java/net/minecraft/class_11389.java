// Stand-in for the game's tag builder (class_11389): records the ids of the values added to a tag.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public final class class_11389<E, T> {
    private final List<class_2960> values;
    private final Function<E, class_2960> ids;

    public class_11389(List<class_2960> values, Function<E, class_2960> ids) {
        this.values = values;
        this.ids = ids;
    }

    public class_11389<E, T> method_71554(E value) {
        values.add(ids.apply(value));
        return this;
    }
}
