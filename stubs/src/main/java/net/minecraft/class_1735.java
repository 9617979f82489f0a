// Stand-in for the game's menu slot (class_1735): one slot of a container, at a place in the menu.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int slot;
    public int field_7874;
    public final int field_7873;
    public final int field_7872;

    public class_1735(class_1263 container, int slot, int x, int y) {
        this.field_7871 = container;
        this.slot = slot;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public int method_34266() {
        return slot;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(slot);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public void method_7673(class_1799 stack) {
        field_7871.method_5447(slot, stack);
        method_7668();
    }

    public void method_7668() {
        field_7871.method_5431();
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public boolean method_7674(class_1657 player) {
        return true;
    }

    public boolean method_7682() {
        return true;
    }

    public int method_7676(class_1799 stack) {
        return Math.min(method_7675(), stack.method_7914());
    }

    public int method_7675() {
        return field_7871.method_5444();
    }

    /** Puts as much of the stack in as fits, taking it from the stack; the rest is returned. */
    public class_1799 method_32756(class_1799 stack) {
        if (stack.method_7960() || !method_7680(stack)) {
            return stack;
        }
        class_1799 current = method_7677();
        if (!current.method_7960() && !class_1799.method_31577(current, stack)) {
            return stack;
        }
        int moved = Math.min(stack.method_7947(), method_7676(stack) - current.method_7947());
        if (moved > 0) {
            if (current.method_7960()) {
                method_7673(stack.method_46651(moved));
            } else {
                current.method_7933(moved);
                method_7668();
            }
            stack.method_7934(moved);
        }
        return stack;
    }
}
