package pellaren.openmodularturrets.blockentity.misc;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import pellaren.omlib.compat.CompatBlockEntity;
import pellaren.openmodularturrets.registry.ModBlockEntities;

/**
 * Animates a lever turn. An {@link #EVENT_TURN} block event starts a full 360-degree rotation,
 * advanced every tick.
 */
public class LeverBlockEntity extends CompatBlockEntity {
    /** The block-event id that starts a turn animation. */
    public static final int EVENT_TURN = 1;

    /**
     * At 30 degrees a tick, 360 degrees take twelve ticks.
     */
    private static final float DEGREES_PER_TICK = 30f;

    private float rotation;
    private float prevRotation;
    private boolean turning;

    public LeverBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.LEVER, pos, state);
    }

    /** Whether a turn animation is in progress. */
    public boolean isTurning() {
        return turning;
    }

    /** Starts a turn animation; also triggered by an {@link #EVENT_TURN} block event. */
    public void startTurning() {
        turning = true;
    }

    /** Advances the turn animation; twelve ticks make a full turn. */
    public static void tick(class_1937 level, class_2338 pos, class_2680 state, LeverBlockEntity lever) {
        // The previous rotation is recorded even when idle, so interpolation between frames stays
        // flat.
        lever.prevRotation = lever.rotation;
        if (!lever.turning) {
            return;
        }
        lever.rotation += DEGREES_PER_TICK;
        if (lever.rotation >= 360f) {
            lever.turning = false;
            // Both values are reset so the last frame does not interpolate from 330 back to 0.
            lever.rotation = 0f;
            lever.prevRotation = 0f;
        }
    }

    /**
     * The interpolated rotation for rendering.
     *
     * @param partialTick the render partial tick
     */
    public float getRotation(float partialTick) {
        // This is a linear blend; partialTick is expected in the range 0 to 1.
        return prevRotation + (rotation - prevRotation) * partialTick;
    }

    @Override
    public boolean method_11004(int id, int data) {
        if (id == EVENT_TURN) {
            startTurning();
            // Returning true tells the world the event was handled.
            return true;
        }
        return super.method_11004(id, data);
    }

    // No persistent data: the animation is transient, and an in-flight turn does not survive a
    // reload.
    protected void readData(class_2487 tag, class_7225.class_7874 registries) {
    }

    protected void writeData(class_2487 tag, class_7225.class_7874 registries) {
    }
}
