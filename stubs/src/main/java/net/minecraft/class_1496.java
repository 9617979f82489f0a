// Stand-in for the game's horse-like animal (class_1496): tamed or not.
package net.minecraft;

public abstract class class_1496 extends class_1429 {
    private boolean tamed;

    protected class_1496(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Always false in this stub, since nothing sets the flag; in the game, taming sets it.
     */
    public boolean method_6727() {
        return tamed;
    }
}
