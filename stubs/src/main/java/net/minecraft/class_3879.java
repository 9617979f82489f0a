// Stand-in for the game's model (class_3879): a root part posed from a state; drawing does nothing.
package net.minecraft;

import java.util.function.Function;

public abstract class class_3879<S> {
    protected class_3879(class_630 root, Function<class_2960, class_1921> renderType) {
    }

    public void method_2819(S state) {
    }
}
