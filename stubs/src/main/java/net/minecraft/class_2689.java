// Stand-in for the game's state definition (class_2689): a block's properties and its default state.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_2689<O, S> {
    private final List<class_2769<?>> properties;
    private final S defaultState;

    class_2689(List<class_2769<?>> properties, S defaultState) {
        this.properties = List.copyOf(properties);
        this.defaultState = defaultState;
    }

    public S method_11664() {
        return defaultState;
    }

    List<class_2769<?>> properties() {
        return properties;
    }

    public static class class_2690<O, S> {
        final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690<O, S> method_11667(class_2769<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }
    }
}
