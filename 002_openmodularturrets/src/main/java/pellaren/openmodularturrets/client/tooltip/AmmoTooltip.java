/*
 * Appends tooltip lines for stacks whose item is an AmmoItem and leaves any other stack alone.
 * While shift is up it adds only the shared hint from TurretBaseTooltip; with shift held it adds a
 * label and a description chosen by the item's ammo type.
 */
package pellaren.openmodularturrets.client.tooltip;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

import pellaren.omlib.client.compat.ClientCompat;
import pellaren.openmodularturrets.item.AmmoItem;

/**
 * Client tooltip lines shared by all turret ammo items.
 */
@Environment(EnvType.CLIENT)
public final class AmmoTooltip {
    private AmmoTooltip() {
    }

    /**
     * Lines are appended to the caller's list in order, so they come after whatever the list
     * already holds.
     */
    public static void append(class_1799 stack, class_1836 flag, List<class_2561> lines) {
        if (!(stack.method_7909() instanceof AmmoItem ammo)) {
            return;
        }
        if (!ClientCompat.hasShiftDown()) {
            lines.add(TurretBaseTooltip.shiftHint());
            return;
        }
        lines.add(class_2561.method_43473());
        lines.add(class_2561.method_43471("tooltip.openmodularturrets.ammo.label").method_27692(class_124.field_1078));
        lines.add(class_2561.method_43473());
        // The key is built from the ammo type's namespace and path, so a type with namespace foo
        // and path bar reads tooltip.foo.ammo.bar, and each ammo type needs its own key.
        lines.add(class_2561.method_43471("tooltip." + ammo.getAmmoType().getNamespace() + ".ammo."
                + ammo.getAmmoType().getPath()).method_27692(class_124.field_1080));
    }
}
