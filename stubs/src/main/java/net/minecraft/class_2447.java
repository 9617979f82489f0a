// Stand-in for the game's shaped recipe builder (class_2447): records pattern, keys, criteria and result; saving checks them.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_2447 {
    private final class_7800 category;
    private final List<String> pattern = new ArrayList<>();
    private final Map<Character, String> key = new LinkedHashMap<>();
    private final Map<String, String> criteria = new LinkedHashMap<>();
    private final class_2960 result;
    private final int count;

    class_2447(class_7800 category, class_2960 result, int count) {
        this.category = category;
        this.result = result;
        this.count = count;
    }

    static class_2960 id(class_1935 item) {
        return class_7923.field_41178.method_10221(item.method_8389());
    }

    /**
     * Rows of different widths are accepted here; the game's builder throws.
     */
    public class_2447 method_10439(String row) {
        pattern.add(row);
        return this;
    }

    public class_2447 method_10433(char symbol, class_6862<class_1792> tag) {
        key.put(symbol, "#" + tag.id());
        return this;
    }

    public class_2447 method_10434(char symbol, class_1935 item) {
        key.put(symbol, id(item).toString());
        return this;
    }

    public class_2447 method_10429(String name, String criterion) {
        criteria.put(name, criterion);
        return this;
    }

    /**
     * The game also refuses an empty pattern and keys the pattern leaves unused.
     */
    public void method_10431(class_8790 exporter) {
        for (String row : pattern) {
            for (char symbol : row.toCharArray()) {
                if (symbol != ' ' && !key.containsKey(symbol)) {
                    throw new IllegalStateException("Pattern symbol '" + symbol + "' has no key in the recipe for " + result);
                }
            }
        }
        if (criteria.isEmpty()) {
            throw new IllegalStateException("No criterion unlocks the recipe for " + result);
        }
        exporter.accept(result, this);
    }
}
