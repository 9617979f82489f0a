package pellaren.omlib.menu;

import net.minecraft.class_1263;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import pellaren.omlib.inventory.LargeStackContainer;

/**
 * A slot holding as much as its container's slot limit, which may exceed the item's own stack
 * size. A hidden slot is left out of the regular slot pass.
 */
public class LargeStackSlot extends class_1735 {

    private boolean hidden;

    public LargeStackSlot(class_1263 container, int index, int x, int y) {
        super(container, index, x, y);
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public boolean method_7682() {
        // Hiding overrides the base answer only while set; once unhidden, the base slot decides.
        return !hidden && super.method_7682();
    }

    /** The container's limit for this stack; the slot's own limit outside a large-stack container. */
    @Override
    public int method_7676(class_1799 stack) {
        // Asked on every call, so the limit follows the container's rule for this slot and this
        // stack.
        return this.field_7871 instanceof LargeStackContainer large
                ? large.getSlotLimit(method_34266(), stack) : super.method_7676(stack);
    }
}
