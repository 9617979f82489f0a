package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2338;

import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;

/**
 * Credits kills dealt by a turret damage source to the base that fired
 * the shot, counting player kills separately.
 */
public final class KillCounter {

    private KillCounter() {}

    public static void onDeath(class_1309 entity, class_1282 source) {
        // Only turret damage is credited; any other death source is ignored.
        if (!(source instanceof TurretDamageSource turretSource)) return;
        class_2338 basePos = turretSource.getBasePos();
        // A base in an unloaded chunk gets no credit rather than having its chunk loaded.
        if (basePos == null || !entity.method_73183().method_8477(basePos)) return;
        if (!(entity.method_73183().method_8321(basePos) instanceof TurretBaseBlockEntity base)) return;
        base.getLogic().increaseKillCounter();
        // A player death counts toward both the total and the player kill counters.
        if (entity instanceof class_1657) {
            base.getLogic().increasePlayerKillCounter();
        }
    }
}
