package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

/**
 * Decides whether an entity killed by a turret may drop its loot.
 */
public final class TurretLoot {
    private TurretLoot() {
    }

    /**
     * Whether {@code victim} may drop its loot for {@code killingBlow}. Players always may; other
     * entities may unless the killing blow is a turret damage source that disallows loot.
     */
    public static boolean mayDropLoot(class_1309 victim, class_1282 killingBlow) {
        // A player victim keeps its drops whatever the damage source, so turret loot settings
        // never remove player items.
        if (victim instanceof class_1657) {
            return true;
        }
        // Loot is blocked only when the blow is a turret damage source that disallows it; any
        // other source leaves drops alone.
        return !(killingBlow instanceof TurretDamageSource turret) || turret.allowsLoot();
    }
}
