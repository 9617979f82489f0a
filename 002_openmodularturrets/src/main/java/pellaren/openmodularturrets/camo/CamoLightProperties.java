package pellaren.openmodularturrets.camo;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;

import pellaren.omlib.core.camo.CamoLight;

/**
 * The two custom block properties that make up the trap light override.
 *
 * @see CamoLight
 */
public final class CamoLightProperties {

    /** The light the block emits, 0 to 15. */
    public static final class_2758 LIGHT_VALUE =
            class_2758.method_11867("light_value", 0, 15);

    /** The light the block blocks, 0 to 15. */
    public static final class_2758 LIGHT_OPACITY =
            class_2758.method_11867("light_opacity", 0, 15);

    private CamoLightProperties() {
    }

    /**
     * Both properties must be added to the block's state definition, or has() is false for every
     * state and read() and write() fall back to their defaults.
     */
    public static void addTo(final class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(LIGHT_VALUE, LIGHT_OPACITY);
    }

    /** The state carrying {@link CamoLight#DEFAULT}. */
    public static class_2680 withDefaults(final class_2680 state) {
        // On a block built without these properties this returns the state unchanged, because
        // write() does nothing there.
        return write(state, CamoLight.DEFAULT);
    }

    /**
     * Both properties are required, so a block that declares only one of them is treated as having
     * neither.
     */
    public static boolean has(final class_2680 state) {
        return state.method_28498(LIGHT_VALUE) && state.method_28498(LIGHT_OPACITY);
    }

    /**
     * The light carried by this state. {@link CamoLight#DEFAULT} for anything that lacks
     * these properties, so one caller serves both kinds of block.
     */
    public static CamoLight read(final class_2680 state) {
        if (!has(state)) {
            return CamoLight.DEFAULT;
        }
        // Each value comes out of a property limited to 0 to 15, so the CamoLight built here stays
        // in that range.
        return new CamoLight(state.method_11654(LIGHT_VALUE), state.method_11654(LIGHT_OPACITY));
    }

    /** The state carrying this light, or the state unchanged if it lacks these properties. */
    public static class_2680 write(final class_2680 state, final CamoLight light) {
        if (!has(state)) {
            return state;
        }
        // The light values must lie within 0 to 15, because the properties accept nothing outside
        // that range.
        return state.method_11657(LIGHT_VALUE, light.value())
                .method_11657(LIGHT_OPACITY, light.opacity());
    }

    /** The light level this state emits. */
    public static int lightLevel(final class_2680 state) {
        return read(state).value();
    }

    /** {@link #lightLevel(class_2680)}'s counterpart for the light this state blocks. */
    public static int lightBlock(final class_2680 state) {
        return read(state).opacity();
    }

    /**
     * Rewrites the state in the world and installs it, if it carries these properties
     * and the light changed.
     *
     * <p>Flag {@code 3} is {@code UPDATE_NEIGHBORS | UPDATE_CLIENTS}.
     */
    public static void apply(final class_1937 level, final class_2338 pos, final CamoLight light) {
        final class_2680 state = level.method_8320(pos);
        // Blocks without these properties are left alone, so no update is sent for them.
        if (!has(state)) {
            return;
        }
        final class_2680 changed = write(state, light);
        // Comparing by reference skips the world update and neighbour notification when the light
        // is unchanged.
        if (changed != state) {
            level.method_8652(pos, changed, 3);
        }
    }
}
