package pellaren.omlib.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;

import pellaren.omlib.menu.LargeStackSlot;

/**
 * Base screen for menus holding {@link LargeStackSlot}s: those slots are hidden from the regular
 * slot pass and their stacks are drawn afterwards, with a count label scaled down to fit the slot
 * when it is too wide.
 */
@Environment(EnvType.CLIENT)
public abstract class LargeStackScreen<T extends class_1703> extends class_465<T> {

    private static final int COUNT_WIDTH = 18;
    private static final int COUNT_RIGHT = 17;

    protected LargeStackScreen(T menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
    }

    /**
     * The regular slot pass with the large-stack slots hidden, then their stacks. They are hidden
     * only here, so the hovered slot, looked up before this pass, can be one of them.
     */
    @Override
    protected void method_64508(class_332 graphics, int mouseX, int mouseY) {
        // The restore in finally keeps the slots from staying hidden if rendering throws.
        setLargeSlotsHidden(true);
        try {
            super.method_64508(graphics, mouseX, mouseY);
        } finally {
            setLargeSlotsHidden(false);
        }
        // Draw the large stacks after the regular slots.
        // The offset is zero because the slot pass is already translated to the panel origin.
        renderLargeSlots(graphics, 0, 0);
    }

    /**
     * Adds a count/limit line when the hovered slot can hold more than a normal stack.
     */
    @Override
    protected List<class_2561> method_51454(class_1799 stack) {
        List<class_2561> lines = super.method_51454(stack);
        if (this.field_2787 instanceof LargeStackSlot large) {
            int cap = large.method_7676(stack);
            // The line appears only when the slot holds more than the item's own stack limit.
            if (cap > stack.method_7914()) {
                // A fresh list is made because the one returned by super may not allow changes.
                lines = new ArrayList<>(lines);
                lines.add(class_2561.method_43469("tooltip.omlib.slot_count", stack.method_7947(), cap)
                        .method_27692(class_124.field_1080));
            }
        }
        return lines;
    }

    private void setLargeSlotsHidden(boolean hidden) {
        for (class_1735 slot : this.field_2797.field_7761) {
            if (slot instanceof LargeStackSlot large) {
                large.setHidden(hidden);
            }
        }
    }

    /** Draws every enabled, non-empty large-stack slot. */
    private void renderLargeSlots(class_332 graphics, int offsetX, int offsetY) {
        for (class_1735 slot : this.field_2797.field_7761) {
            if (slot instanceof LargeStackSlot && slot.method_7682() && slot.method_7681()) {
                renderLargeSlot(graphics, slot.method_7677(), offsetX + slot.field_7873, offsetY + slot.field_7872);
            }
        }
    }

    private void renderLargeSlot(class_332 graphics, class_1799 stack, int x, int y) {
        // A count of 1 is not drawn, as with normal stacks.
        String count = stack.method_7947() == 1 ? null : Integer.toString(stack.method_7947());
        int width = count == null ? 0 : this.field_22793.method_1727(count);
        // Counts wider than the slot are drawn separately, scaled down to fit.
        boolean small = width > COUNT_WIDTH;

        graphics.method_51427(stack, x, y);
        // An empty string suppresses the built-in count, so the scaled one is not drawn twice.
        graphics.method_51432(this.field_22793, stack, x, y, small ? "" : count);
        if (small) {
            // A 36-pixel-wide count is scaled to 18 / 36 = 0.5.
            float scale = COUNT_WIDTH / (float) width;
            graphics.method_51448().pushMatrix();
            graphics.method_51448().translate(x + COUNT_RIGHT, y + COUNT_RIGHT); // right/bottom anchors
            graphics.method_51448().scale(scale, scale);
            // The text is drawn left and up from the anchor, so its bottom-right corner stays
            // fixed at the slot's corner.
            graphics.method_51433(this.field_22793, count, -width, -this.field_22793.field_2000 + 1, 0xFFFFFFFF, true);
            graphics.method_51448().popMatrix();
        }
    }
}
