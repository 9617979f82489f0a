/*
 * Adds exactly one line to stacks of ModItems.GENERATOR and nothing to any other stack: the
 * generator description while shift is held, otherwise the shared shift hint.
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
 * Client tooltip lines for the OMT base generator.
 */
@Environment(EnvType.CLIENT)
public final class GeneratorTooltip {
    private GeneratorTooltip() {
    }

    public static void append(class_1799 stack, class_1836 flag, List<class_2561> lines) {
        if (!stack.method_31574(ModItems.GENERATOR)) {
            return;
        }
        // Both branches add a single line, so the tooltip keeps the same length when shift is
        // pressed or released.
        lines.add(ClientCompat.hasShiftDown()
                ? class_2561.method_43471("tooltip.openmodularturrets.generator").method_27692(class_124.field_1080)
                : TurretBaseTooltip.shiftHint());
    }
}
