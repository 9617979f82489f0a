package pellaren.openmodularturrets.core.world;

import java.util.List;
import java.util.Optional;

import pellaren.omlib.core.world.BlockPosition;
import pellaren.openmodularturrets.core.item.ItemSlot;
import pellaren.openmodularturrets.core.target.TargetEntity;

/**
 * What a turret base's logic may ask of the world around it. Living entities are reported in the
 * base's own plot-local coordinates.
 */
public interface BaseWorld {

    /**
     * The base's block, in the same plot-local frame as the entities.
     */
    BlockPosition getPosition();

    /** The nine ammo slots, in slot order. */
    List<ItemSlot> getAmmoSlots();

    /** The two addon slots, in slot order. */
    List<ItemSlot> getAddonSlots();

    /** The two upgrade slots, in slot order. */
    List<ItemSlot> getUpgradeSlots();

    boolean canGenerateSolarPower();

    /** Living, non-spectator entities in the box. */
    List<TargetEntity> getLivingEntities(Box box);

    /** The living entity with this id, to re-resolve a held target; empty if it is gone. */
    Optional<TargetEntity> getEntity(int id);

    /**
     * The starting point is in plot-local coordinates, like the target.
     */
    boolean hasLineOfSight(double fromX, double fromY, double fromZ, TargetEntity target);

    /** Warns a player who comes near the turrets. */
    void warnPlayer(TargetEntity player);
}
