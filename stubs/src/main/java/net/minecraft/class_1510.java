// Stand-in for the game's ender dragon (class_1510): a kind of living entity.
package net.minecraft;

public abstract class class_1510 extends class_1309 {
    protected class_1510(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
