// Stand-in for the game's menu screen (class_465): the panel is centred; slots, labels and tooltips are drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    protected final T field_2797;
    protected final class_2561 field_29347;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_25267 = 8;
    protected int field_25268 = 6;
    protected int field_25269 = 8;
    protected int field_25270 = 166 - 94;
    protected int field_2776;
    protected int field_2800;
    @Nullable
    protected class_1735 field_2787;

    public class_465(T menu, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = menu;
        this.field_29347 = class_2561.method_43471("container.inventory");
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_2389(graphics, partialTick, mouseX, mouseY);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        field_2787 = null;
        for (class_1735 slot : field_2797.field_7761) {
            if (slot.method_7682() && mouseX >= field_2776 + slot.field_7873 && mouseX < field_2776 + slot.field_7873 + 16
                    && mouseY >= field_2800 + slot.field_7872 && mouseY < field_2800 + slot.field_7872 + 16) {
                field_2787 = slot;
            }
        }
        method_64508(graphics, mouseX, mouseY);
        method_2388(graphics, mouseX, mouseY);
    }

    protected void method_64508(class_332 graphics, int mouseX, int mouseY) {
        for (class_1735 slot : field_2797.field_7761) {
            if (slot.method_7682() && slot.method_7681()) {
                graphics.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
            }
        }
    }

    /** A client tick of the screen runs its container tick. */
    @Override
    public void method_25393() {
        method_37432();
    }

    protected void method_37432() {
    }

    /**
     * Labels are left undrawn here, while the game's menu screen draws the title and the inventory
     * label at the label positions by default.
     */
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
    }

    protected abstract void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY);

    protected void method_2380(class_332 graphics, int mouseX, int mouseY) {
        if (field_2787 != null && field_2787.method_7681()) {
            graphics.method_51434(field_22793, method_51454(field_2787.method_7677()), mouseX, mouseY);
        }
    }

    /** The stack's name. */
    protected List<class_2561> method_51454(class_1799 stack) {
        // This uses the item's translation key, so a custom stack name is ignored, and no further
        // lines follow, unlike the game's full item tooltip.
        return new ArrayList<>(List.of(class_2561.method_43471(stack.method_7909().method_7876())));
    }
}
