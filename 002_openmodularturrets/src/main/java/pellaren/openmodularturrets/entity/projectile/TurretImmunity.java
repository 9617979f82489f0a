package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.class_1297;
import net.minecraft.class_1657;

import pellaren.omlib.item.OwnershipWandItem;

/**
 * Players are immune to turret fire while holding the ownership wand
 * in either hand.
 */
public final class TurretImmunity {

    private TurretImmunity() {}

    /**
     * Either hand counts; other items or a non-player entity give no immunity.
     */
    public static boolean isImmune(class_1297 entity) {
        return entity instanceof class_1657 player
                && (player.method_6047().method_7909() instanceof OwnershipWandItem
                || player.method_6079().method_7909() instanceof OwnershipWandItem);
    }
}
