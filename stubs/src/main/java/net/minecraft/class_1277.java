// Stand-in for the game's simple container (class_1277): a fixed number of slots.
package net.minecraft;

public class class_1277 implements class_1263 {
    private final class_2371<class_1799> items;

    public class_1277(int size) {
        this.items = class_2371.method_10213(size, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return items.size();
    }

    @Override
    public boolean method_5442() {
        return items.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 taken = method_5438(slot).method_7971(amount);
        if (!taken.method_7960()) {
            method_5431();
        }
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = method_5438(slot);
        items.set(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // The stack is stored as given, without the stack-size cap that the game's simple
        // container applies.
        items.set(slot, stack);
        method_5431();
    }

    @Override
    public void method_5431() {
        listeners.forEach(listener -> listener.accept(this));
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return true;
    }

    @Override
    public void method_5448() {
        for (int slot = 0; slot < items.size(); slot++) {
            items.set(slot, class_1799.field_8037);
        }
        method_5431();
    }

    private final java.util.List<java.util.function.Consumer<class_1263>> listeners = new java.util.ArrayList<>();

    public void method_5489(java.util.function.Consumer<class_1263> listener) {
        listeners.add(listener);
    }
}
