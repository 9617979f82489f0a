// Stand-in for the game's menu (class_1703): slots, synced data and clicks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Ignores the sync id, which the game keeps. It syncs by copying into a client copy held in
 * memory, where the game sends updates to the client.
 */
public abstract class class_1703 {
    private final class_3917<?> type;
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private final List<class_3913> data = new ArrayList<>();
    private class_1799 carried = class_1799.field_8037;
    /** The client's copy of this menu, when the player is the stand-in client's. */
    @Nullable
    class_1703 remote;

    protected class_1703(@Nullable class_3917<?> type, int containerId) {
        this.type = type;
    }

    public class_3917<?> method_17358() {
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    protected void method_17360(class_3913 data) {
        this.data.add(data);
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    public class_1799 method_34255() {
        return carried;
    }

    public abstract class_1799 method_7601(class_1657 player, int index);

    public abstract boolean method_7597(class_1657 player);

    /** Pickup swaps or merges the carried stack with the slot (right button: half, or one); quick move moves the slot's stack. */
    public void method_7593(int slotId, int button, class_1713 clickType, class_1657 player) {
        // Any index outside the slots does nothing here. In the game, -999 means a click outside
        // the menu, and a pickup there drops the carried stack.
        if (slotId < 0 || slotId >= field_7761.size()) {
            return;
        }
        class_1735 slot = field_7761.get(slotId);
        // Quick move runs once here. The game repeats it while the slot still holds the same item
        // as the stack that was moved.
        if (clickType == class_1713.field_7794) {
            method_7601(player, slotId);
            return;
        }
        class_1799 present = slot.method_7677();
        if (carried.method_7960()) {
            if (!present.method_7960() && slot.method_7674(player)) {
                int taken = button == 0 ? present.method_7947() : (present.method_7947() + 1) / 2;
                carried = present.method_7971(Math.min(taken, present.method_7914()));
                slot.method_7673(present.method_7960() ? class_1799.field_8037 : present);
            }
        } else if (slot.method_7680(carried)) {
            if (present.method_7960() || class_1799.method_31577(present, carried)) {
                int room = slot.method_7676(carried) - present.method_7947();
                int moved = Math.max(0, Math.min(room, button == 0 ? carried.method_7947() : 1));
                slot.method_7673(carried.method_46651(present.method_7947() + moved));
                carried.method_7939(carried.method_7947() - moved);
                if (carried.method_7947() <= 0) {
                    carried = class_1799.field_8037;
                }
            } else if (carried.method_7947() <= slot.method_7676(carried) && slot.method_7674(player)) {
                slot.method_7673(carried);
                carried = present;
            }
        }
    }

    /** Sends slots and data to the client's copy; data travels as 16 bits, as in the game. */
    public void method_7623() {
        if (remote == null) {
            return;
        }
        for (int i = 0; i < field_7761.size() && i < remote.field_7761.size(); i++) {
            if (remote.field_7761.get(i).field_7871 != field_7761.get(i).field_7871) {
                remote.field_7761.get(i).method_7673(field_7761.get(i).method_7677().method_7972());
            }
        }
        for (int i = 0; i < data.size() && i < remote.data.size(); i++) {
            for (int j = 0; j < data.get(i).method_17389(); j++) {
                remote.data.get(i).method_17391(j, (short) data.get(i).method_17390(j));
            }
        }
    }

    /** Moves the stack into the slots from start to end: onto matching stacks first, then empty slots. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean reverse) {
        int count = stack.method_7947();
        for (boolean empty : new boolean[] {false, true}) {
            for (int i = 0; i < end - start && !stack.method_7960(); i++) {
                class_1735 slot = field_7761.get(reverse ? end - 1 - i : start + i);
                if (slot.method_7681() != empty) {
                    slot.method_32756(stack);
                }
            }
        }
        return stack.method_7947() != count;
    }
}
