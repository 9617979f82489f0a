package pellaren.openmodularturrets.blockentity.turret;

import net.minecraft.class_1297;
import net.minecraft.class_243;

import org.jetbrains.annotations.Nullable;

/**
 * Observes every ray weapon shot a turret fires. Callbacks run server-side after the shot has been resolved;
 * a shot that hit no entity arrives with a null hit.
 */
@FunctionalInterface
public interface RayShotCallback {
    /**
     * A null hit means the shot touched no damageable entity, even if it stopped at a block.
     */
    void onRayShot(TurretBlockEntity turret, class_243 origin, class_243 end, @Nullable class_1297 hit);

    /** Registers an observer. */
    static void register(RayShotCallback listener) {
        RayShotListeners.LISTENERS.add(listener);
    }

    /** Dispatches one fired shot to every registered observer. */
    static void fire(TurretBlockEntity turret, class_243 origin, class_243 end, @Nullable class_1297 hit) {
        // Listeners run in the order of the registry's iteration, synchronously, for every
        // scattered shot.
        for (RayShotCallback listener : RayShotListeners.LISTENERS) listener.onRayShot(turret, origin, end, hit);
    }
}
