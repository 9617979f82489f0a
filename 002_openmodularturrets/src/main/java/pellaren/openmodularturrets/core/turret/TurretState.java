package pellaren.openmodularturrets.core.turret;

import java.util.Optional;

import pellaren.openmodularturrets.core.base.AmmoDraw;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;

/**
 * One mounted turret's shot timing and concealment: it counts the ticks since the last shot,
 * lets a shot go once the base's cooldown for the type has passed, and says when the turret
 * should deploy, retract or reveal itself.
 */
public class TurretState {

    /** Ticks without a shot or a target before a concealing turret retracts. */
    private static final int RETRACT_DELAY_TICKS = 20;

    /** A shot that may go ahead, with the ammunition drawn for it, if any was. */
    public record Shot(Optional<AmmoDraw> ammo) {
    }

    /** What the turret's concealed block state should do this tick. */
    public enum Concealment {
        /** Leave the block as it is. */
        NONE,
        /** Come out of hiding to engage. */
        DEPLOY,
        /** Hide while there is nothing to engage. */
        RETRACT,
        /** Come out because the base no longer conceals its turrets. */
        REVEAL
    }

    private int ticksSinceShot;

    /** Advances the shot timer by one tick. */
    public void tick() {
        // Saturates rather than wrapping negative, so a long-idle turret stays ready.
        if (ticksSinceShot < Integer.MAX_VALUE) {
            ticksSinceShot++;
        }
    }

    /** Whether the base's fire cooldown for this type has passed since the last shot. */
    public boolean isReady(TurretBaseLogic logic, TurretType type) {
        // A fresh state starts at 0, so a new turret waits one full cooldown before its first
        // shot.
        return ticksSinceShot >= logic.getFireCooldownTicks(type);
    }

    /**
     * Starts a shot when the turret is ready and the base can pay for it in energy and ammunition;
     * the timer then starts over. Empty means no shot.
     */
    public Optional<Shot> beginShot(TurretBaseLogic logic, TurretType type) {
        if (!isReady(logic, type)) {
            return Optional.empty();
        }
        Optional<Shot> shot = logic.drawShot(type);
        // Only a paid shot resets the timer. A refused draw leaves the turret ready to try again
        // next tick.
        if (shot.isPresent()) {
            ticksSinceShot = 0;
        }
        return shot;
    }

    /**
     * The transition for the turret's block: while the base conceals, a hidden turret with a
     * target deploys and a shown one with none retracts once it has been idle for
     * {@link #RETRACT_DELAY_TICKS}; when the base stops concealing, a hidden turret is revealed.
     */
    public Concealment updateConcealment(boolean concealing, boolean concealed, boolean hasTarget) {
        if (!concealing) {
            // Revealing ignores the target, so a hidden turret comes out even when idle.
            return concealed ? Concealment.REVEAL : Concealment.NONE;
        }
        if (concealed) {
            return hasTarget ? Concealment.DEPLOY : Concealment.NONE;
        }
        // A shown turret that fired within the last 20 ticks stays out even when it has no target.
        return !hasTarget && ticksSinceShot >= RETRACT_DELAY_TICKS ? Concealment.RETRACT : Concealment.NONE;
    }

    public int getTicksSinceShot() {
        return ticksSinceShot;
    }

    public void setTicksSinceShot(int ticksSinceShot) {
        this.ticksSinceShot = ticksSinceShot;
    }
}
