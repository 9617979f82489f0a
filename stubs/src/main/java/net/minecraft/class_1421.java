// Stand-in for the game's water creature (class_1421): a kind of living entity.
package net.minecraft;

public abstract class class_1421 extends class_1309 {
    protected class_1421(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
