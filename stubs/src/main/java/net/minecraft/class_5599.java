// Stand-in for the game's entity model set (class_5599): bakes the registered layer definitions.
package net.minecraft;

import java.util.Map;

public final class class_5599 {
    private final Map<class_5601, class_5607> roots;

    public class_5599(Map<class_5601, class_5607> roots) {
        this.roots = roots;
    }

    public class_630 method_32072(class_5601 layer) {
        class_5607 definition = roots.get(layer);
        if (definition == null) {
            throw new IllegalArgumentException("No model for layer " + layer);
        }
        return definition.method_32109();
    }
}
