// Stand-in for the game's living entity (class_1309): health, armor, status effects, death.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    private float health = 20.0F;
    /** Armor points, as the host sets them. */
    public int armor;
    private final Map<class_6880<class_1291>, class_1293> effects = new HashMap<>();

    protected class_1309(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    public float method_6032() {
        return health;
    }

    /**
     * Always 20 in this stub, so health is capped at 20; the game reads the max-health attribute.
     */
    public float method_6063() {
        return 20.0F;
    }

    public int method_6096() {
        return armor;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    @Override
    public boolean method_5863() {
        return method_5805();
    }

    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect(), effect);
        return true;
    }

    public boolean method_6059(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    /** Damage is absorbed for 10 ticks after a hit; at zero health the entity dies and is removed. */
    @Override
    public boolean method_64420(class_1282 source, float amount) {
        if (health <= 0 || amount <= 0 || field_6008 > 0) {
            return false;
        }
        health = Math.max(0, health - amount);
        field_6008 = 10;
        if (health == 0) {
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
            method_31472();
        }
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6008 > 0) {
            field_6008--;
        }
    }

    public void method_6033(float health) {
        this.health = Math.max(0, Math.min(method_6063(), health));
    }
}
