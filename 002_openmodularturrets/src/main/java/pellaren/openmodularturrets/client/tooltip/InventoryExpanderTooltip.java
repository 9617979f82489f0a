/*
 * Appends tooltip lines for items whose method_7711 result is an InventoryExpanderBlock. With
 * shift up only the shared shift hint from TurretBaseTooltip is added; with shift held two
 * description lines follow, the first carrying the expander's configured stack count.
 */
package pellaren.openmodularturrets.client.tooltip;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

import pellaren.omlib.client.compat.ClientCompat;
import pellaren.openmodularturrets.block.misc.InventoryExpanderBlock;

/**
 * Client tooltip lines for base inventory expander items.
 */
@Environment(EnvType.CLIENT)
public final class InventoryExpanderTooltip {
    private InventoryExpanderTooltip() {
    }

    public static void append(class_1799 stack, class_1836 flag, List<class_2561> lines) {
        // Both checks must pass: the item must be a class_1747 and the block it returns must be an
        // expander, otherwise the list is left unchanged.
        if (!(stack.method_7909() instanceof class_1747 item) || !(item.method_7711() instanceof InventoryExpanderBlock expander)) {
            return;
        }
        if (!ClientCompat.hasShiftDown()) {
            lines.add(TurretBaseTooltip.shiftHint());
            return;
        }
        // The setting's stacks value is passed as the argument of desc1, so each expander variant
        // shows its own capacity through a single key.
        lines.add(class_2561.method_43469("tooltip.openmodularturrets.inventory_expander.desc1",
                expander.setting().stacks).method_27692(class_124.field_1080));
        lines.add(class_2561.method_43471("tooltip.openmodularturrets.inventory_expander.desc2").method_27692(class_124.field_1080));
    }
}
