// Stand-in for the game's part definition (class_5610): named child parts with their pose.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_5610 {
    private final Map<String, class_5610> children = new LinkedHashMap<>();
    private final class_5603 pose;

    class_5610(class_5603 pose) {
        this.pose = pose;
    }

    public class_5610 method_32117(String name, class_5606 cubes, class_5603 pose) {
        class_5610 child = new class_5610(pose);
        children.put(name, child);
        return child;
    }

    /** The baked part tree, each part starting at its pose's rotation. */
    class_630 bake() {
        Map<String, class_630> parts = new LinkedHashMap<>();
        children.forEach((name, child) -> parts.put(name, child.bake()));
        class_630 part = new class_630(parts);
        part.field_3654 = pose.xRot();
        part.field_3675 = pose.yRot();
        part.field_3674 = pose.zRot();
        return part;
    }
}
