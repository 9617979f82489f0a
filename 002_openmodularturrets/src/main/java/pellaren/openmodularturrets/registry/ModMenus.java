/*
 * Registers the turret-base and generator menu types through MenuCompat under OMT ids, each using
 * its menu's client factory. Calling the empty init loads the class, which runs both
 * registrations.
 */
package pellaren.openmodularturrets.registry;

import net.minecraft.class_3917;

import pellaren.omlib.compat.MenuCompat;
import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.menu.GeneratorMenu;
import pellaren.openmodularturrets.menu.TurretBaseMenu;

public final class ModMenus {

    public static final class_3917<TurretBaseMenu> TURRET_BASE = MenuCompat.register(OMT.id("turret_base"),
            TurretBaseMenu::client);
    public static final class_3917<GeneratorMenu> GENERATOR = MenuCompat.register(OMT.id("generator"),
            GeneratorMenu::client);

    private ModMenus() {
    }

    public static void init() {
    }
}
