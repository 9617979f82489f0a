// Stand-in for Jade's tooltip (ITooltip): its rows, each tagged with the provider that added it.
package snownee.jade.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class ITooltip {
    public final List<class_2561> lines = new ArrayList<>();
    private final List<class_2960> tags = new ArrayList<>();
    /** The provider whose rows are being added; set by the host. */
    public class_2960 tag;

    public void add(class_2561 line) {
        lines.add(line);
        tags.add(tag);
    }

    public void remove(class_2960 uid) {
        for (int i = tags.size() - 1; i >= 0; i--) {
            if (uid.equals(tags.get(i))) {
                tags.remove(i);
                lines.remove(i);
            }
        }
    }
}
