// Stand-in for Jade's own provider ids (JadeIds): only the members this project uses.
package snownee.jade.api;

import net.minecraft.class_2960;

public final class JadeIds {
    public static final class_2960 UNIVERSAL_ITEM_STORAGE = class_2960.method_60655("jade", "item_storage");

    private JadeIds() {
    }
}
