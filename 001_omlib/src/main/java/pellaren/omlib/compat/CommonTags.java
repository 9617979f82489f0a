/*
 * Declares item tag keys in the shared c namespace. Each constant is built once, when the class
 * loads.
 */
package pellaren.omlib.compat;

import net.minecraft.class_1792;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/**
 * Item tags shared between mods, in the common "c" namespace.
 */
public final class CommonTags {
    public static final class_6862<class_1792> IRON_INGOTS = item("ingots/iron");
    public static final class_6862<class_1792> GOLD_INGOTS = item("ingots/gold");
    public static final class_6862<class_1792> REDSTONE_DUSTS = item("dusts/redstone");
    public static final class_6862<class_1792> DIAMOND_GEMS = item("gems/diamond");
    public static final class_6862<class_1792> QUARTZ_GEMS = item("gems/quartz");
    public static final class_6862<class_1792> GLASS_PANES = item("glass_panes");

    private CommonTags() {
    }

    /**
     * Creates only a key in the item registry. Which items the tag holds comes from tag data, and
     * a tag with no entries matches no item.
     */
    private static class_6862<class_1792> item(String path) {
        return class_6862.method_40092(class_7924.field_41197, VersionCompat.id("c", path));
    }
}
