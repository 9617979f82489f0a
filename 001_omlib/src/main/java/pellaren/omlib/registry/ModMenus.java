package pellaren.omlib.registry;

import net.minecraft.class_3917;

import pellaren.omlib.OMLib;
import pellaren.omlib.compat.MenuCompat;
import pellaren.omlib.menu.CamoMenu;

/**
 * The library's menu types.
 */
public final class ModMenus {
    /**
     * Registered at class load, so reading CAMO anywhere also registers it.
     */
    public static final class_3917<CamoMenu> CAMO = MenuCompat.register(OMLib.id("camo"), CamoMenu::client);

    private ModMenus() {
    }

    /** Empty on purpose: calling it loads the class and registers the types. */
    public static void init() {
    }
}
