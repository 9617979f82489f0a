package pellaren.openmodularturrets.core.target;

import java.util.Optional;

import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.security.PlayerInfo;

/**
 * A living entity as the targeting rules see it. Positions are in the plot-local frame of the
 * base that perceives it.
 */
public abstract class TargetEntity {

    /**
     * The id that BaseWorld.getEntity takes to find this entity again on a later tick.
     */
    public abstract int getId();

    /** The string form of the entity type's registry id, e.g. "minecraft:zombie". */
    public abstract String getTypeId();

    public abstract double getX();

    public abstract double getY();

    public abstract double getZ();

    /**
     * Eye coordinates, in the same plot-local frame as getX.
     */
    public abstract double getEyeX();

    public abstract double getEyeY();

    public abstract double getEyeZ();

    public abstract float getHealth();

    public abstract float getMaxHealth();

    public abstract int getArmor();

    /**
     * Candidates from BaseWorld are living when reported. A held target can die between ticks.
     */
    public abstract boolean isAlive();

    /** The player this entity is, if it is one. */
    public abstract Optional<PlayerInfo> getPlayer();

    /** Never true for a non-player. */
    public abstract boolean isCreativeOrSpectator();

    public abstract boolean isTamedHorse();

    public abstract boolean hasSlowness();

    public abstract EntityCategory getCategory();

    /** The owner of a tamed or owned entity. */
    public abstract Optional<PlayerIdentity> getOwner();
}
