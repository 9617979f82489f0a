// Stand-in for the game's state predicate (class_4559): its builder records the exact property values it is given.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_4559 {
    private class_4559() {
    }

    public static final class class_4560 {
        final Map<String, String> values = new LinkedHashMap<>();

        public static class_4560 method_22523() {
            return new class_4560();
        }

        public class_4560 method_22527(class_2746 property, boolean value) {
            values.put(property.name(), String.valueOf(value));
            return this;
        }
    }
}
