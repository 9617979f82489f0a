// Stand-in for the game's part definition (class_5610): named child parts; poses are not drawn here.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_5610 {
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    /**
     * Cubes and pose are dropped; the game's part keeps both.
     */
    public class_5610 method_32117(String name, class_5606 cubes, class_5603 pose) {
        class_5610 child = new class_5610();
        children.put(name, child);
        return child;
    }

    class_630 bake() {
        Map<String, class_630> parts = new LinkedHashMap<>();
        children.forEach((name, child) -> parts.put(name, child.bake()));
        return new class_630(parts);
    }
}
