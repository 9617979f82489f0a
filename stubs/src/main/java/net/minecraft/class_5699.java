// Stand-in for the game's extra codecs (class_5699): only its id mapper.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_5699 {
    private class_5699() {
    }

    public static final class class_10388<I, V> {
        public final Map<I, V> values = new LinkedHashMap<>();

        public class_10388<I, V> method_65325(I id, V value) {
            if (values.putIfAbsent(id, value) != null) {
                throw new IllegalArgumentException("Duplicate id " + id);
            }
            return this;
        }
    }
}
