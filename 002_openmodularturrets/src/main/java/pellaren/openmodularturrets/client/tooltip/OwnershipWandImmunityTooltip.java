/*
 * Adds one OMT line to the tooltip of every OwnershipWandItem stack, a library item, and leaves
 * other stacks alone. Unlike the other OMT tooltip classes it checks no shift key, so the line is
 * present on the wand whether or not shift is held.
 */
package pellaren.openmodularturrets.client.tooltip;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

import pellaren.omlib.item.OwnershipWandItem;

/**
 * Adds OMT-specific immunity wording to the shared ownership wand.
 */
@Environment(EnvType.CLIENT)
public final class OwnershipWandImmunityTooltip {
    private OwnershipWandImmunityTooltip() {
    }

    public static void append(class_1799 stack, class_1836 flag, List<class_2561> lines) {
        if (!(stack.method_7909() instanceof OwnershipWandItem)) {
            return;
        }
        lines.add(class_2561.method_43471("tooltip.openmodularturrets.ownership_wand.desc4").method_27692(class_124.field_1080));
    }
}
