// Stand-in for the game's entity renderer (class_897): a render state extracted from the entity, then submitted.
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    protected class_897(class_5617.class_5618 context) {
    }

    public abstract S method_55269();

    public void method_62354(T entity, S state, float partialTick) {
    }

    public void method_3936(S state, class_4587 matrices, class_11659 collector, class_12075 camera) {
    }
}
