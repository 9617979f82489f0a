// Stand-in for the game's animal (class_1429): a kind of living entity.
package net.minecraft;

public abstract class class_1429 extends class_1309 {
    protected class_1429(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
