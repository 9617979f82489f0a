/*
 * Adds one line to ModItems.LEVER stacks and none to any other stack: the lever description while
 * shift is held, otherwise the shared shift hint.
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
import pellaren.openmodularturrets.registry.ModItems;

/**
 * Client tooltip lines for OMT levers.
 */
@Environment(EnvType.CLIENT)
public final class LeverTooltip {
    private LeverTooltip() {
    }

    public static void append(class_1799 stack, class_1836 flag, List<class_2561> lines) {
        if (!stack.method_31574(ModItems.LEVER)) {
            return;
        }
        // The hint comes from TurretBaseTooltip, so the lever shows the same shift prompt as the
        // other OMT items.
        lines.add(ClientCompat.hasShiftDown()
                ? class_2561.method_43471("tooltip.openmodularturrets.lever_block").method_27692(class_124.field_1080)
                : TurretBaseTooltip.shiftHint());
    }
}
