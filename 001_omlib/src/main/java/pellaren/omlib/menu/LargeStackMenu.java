package pellaren.omlib.menu;

import net.minecraft.class_1703;
import net.minecraft.class_3917;

/**
 * A menu holding {@link LargeStackSlot}s; the slots carry the larger limits, so moving stacks
 * into them fills them past an item's own stack size.
 */
public abstract class LargeStackMenu extends class_1703 {

    /**
     * Adds nothing to the base menu; the larger limits come entirely from LargeStackSlot.
     */
    protected LargeStackMenu(class_3917<?> type, int containerId) {
        super(type, containerId);
    }
}
