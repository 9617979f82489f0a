package pellaren.openmodularturrets.api.weapon;

import java.util.Collection;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3414;

import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.turret.TurretBlockEntity;

/**
 * Picks its own targets instead of using the base's; when it aims, it turns toward the first
 * picked target.
 */
public record SelfTargetingWeapon(class_3414 launchSound, boolean aims, Picker picker, Shot shot)
        implements TurretWeapon {

    /** Finds the targets; an empty pick means nothing to shoot. */
    @FunctionalInterface
    public interface Picker {
        Collection<? extends class_1297> pick(class_3218 level, TurretBlockEntity turret, TurretBaseBlockEntity base);
    }

    /**
     * Fires at the targets the picker found; the first of them is the one an aiming turret turns
     * toward.
     */
    @FunctionalInterface
    public interface Shot {
        void fire(class_3218 level, TurretBlockEntity turret, TurretBaseBlockEntity base, List<class_1297> targets);
    }
}
