/*
 * Adds the ownership wand's lines to an item tooltip. Tooltips of every other item are left
 * unchanged.
 */
package pellaren.omlib.client.tooltip;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

import pellaren.omlib.item.OwnershipWandItem;

/**
 * The ownership wand's tooltip: what it does, and whether ownership spreads with this stack.
 */
@Environment(EnvType.CLIENT)
public final class OwnershipWandTooltip {

    private OwnershipWandTooltip() {
    }

    public static void append(class_1799 stack, class_1836 flag, List<class_2561> lines) {
        if (!(stack.method_7909() instanceof OwnershipWandItem)) {
            return;
        }
        // Three grey description lines come from the numbered keys desc1 to desc3, so the language
        // file needs all three.
        for (int line = 1; line <= 3; line++) {
            lines.add(class_2561.method_43471("tooltip.omlib.ownership_wand.desc" + line).method_27692(class_124.field_1080));
        }
        // The last line shows this stack's own spreading state, read through isSpreading, as
        // either spread_on or spread_off.
        lines.add(class_2561.method_43471("tooltip.omlib.ownership_wand."
                + (OwnershipWandItem.isSpreading(stack) ? "spread_on" : "spread_off")));
    }
}
