// Stand-in for the game's living entity (class_1309): health, lowered by damage.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    private float health = 20.0F;

    protected class_1309(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public boolean method_64420(class_1282 source, float amount) {
        if (health <= 0 || amount <= 0) {
            return false;
        }
        health = Math.max(0, health - amount);
        return true;
    }
}
