/*
 * Declares a turret weapon that gathers the living entities in an area the function computes from
 * the turret, and hands them to Strike with the level, the turret and its base.
 */
package pellaren.openmodularturrets.api.weapon;

import java.util.List;
import java.util.function.Function;

import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3414;

import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.turret.TurretBlockEntity;

/** Strikes every living entity in the area the turret reaches; it does not aim. */
public record AreaWeapon(class_3414 launchSound, Function<TurretBlockEntity, class_238> area, Strike strike)
        implements TurretWeapon {

    /**
     * False, unlike the projectile and ray weapons.
     */
    @Override
    public boolean aims() {
        return false;
    }

    @FunctionalInterface
    public interface Strike {
        void strike(class_3218 level, TurretBlockEntity turret, TurretBaseBlockEntity base, List<class_1309> victims);
    }
}
