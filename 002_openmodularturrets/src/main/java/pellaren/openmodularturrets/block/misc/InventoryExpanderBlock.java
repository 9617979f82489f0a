/*
 * Defines expansion plate blocks, one block per tier, that attach to a side of a machine and can
 * hold up to two plates in one block space. FACING points from the plate toward its machine, and
 * DOUBLE records a second plate; together they pick the outline from precomputed shape maps. A
 * placement either turns an existing single plate of the same block into a double plate, or starts
 * a new plate, which needs a machine behind the clicked face. Hardness and explosion resistance
 * are fixed from the built-in DEFAULTS at registration. Break speed and method_9520, however, read
 * the live OMTConfig on every call.
 */
package pellaren.openmodularturrets.block.misc;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import pellaren.openmodularturrets.block.base.TurretBaseBlock;
import pellaren.openmodularturrets.config.ConfigData;
import pellaren.openmodularturrets.config.ExpanderSetting;
import pellaren.openmodularturrets.config.OMTConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Expansion plate of a given tier, attached to a side of a machine (a turret base or a
 * generator). A second plate of the same block can be added onto it, making it a double plate.
 */
public class InventoryExpanderBlock extends net.minecraft.class_2248 {

    /**
     * Points from the plate toward its machine; the shape maps cover the up and down directions as
     * well as the four sides.
     */
    public static final net.minecraft.class_2754<net.minecraft.class_2350> FACING = net.minecraft.class_2741.field_12525;
    /** Whether a second plate of the same block has been added onto this one. */
    public static final net.minecraft.class_2746 DOUBLE = net.minecraft.class_2746.method_11825("double");

    /**
     * Thickness of one plate in sixteenths of a block. A double plate is 12 deep, leaving 4 empty
     * on the side away from the machine.
     */
    private static final int PLATE_DEPTH = 6;
    private static final Map<net.minecraft.class_2350, net.minecraft.class_265> SHAPES = shapes(PLATE_DEPTH);
    private static final Map<net.minecraft.class_2350, net.minecraft.class_265> DOUBLE_SHAPES = shapes(PLATE_DEPTH * 2);
    /** Built-in default settings, used for the block properties and as reference hardness. */
    private static final ConfigData.Expanders DEFAULTS = new ConfigData.Expanders();

    /**
     * Shared by both plates of a double state, and used to look up both DEFAULTS and the live
     * config.
     */
    private final int tier;

    public InventoryExpanderBlock(final int tier, final net.minecraft.class_4970.class_2251 properties) {
        super(properties);
        this.tier = tier;
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, net.minecraft.class_2350.field_11043)
                .method_11657(DOUBLE, false));
    }

    public static net.minecraft.class_4970.class_2251 createProperties(final int tier) {
        // Registration uses DEFAULTS rather than the live config; method_9594 and method_9520
        // adjust for the configured values at runtime.
        final ExpanderSetting defaults = DEFAULTS.tier(tier);
        return net.minecraft.class_4970.class_2251.method_9637()
                .method_31710(net.minecraft.class_3620.field_16023)
                .method_9626(net.minecraft.class_2498.field_11544)
                .method_9629((float) defaults.hardness, (float) defaults.explosionResistance)
                .method_29292()
                .method_22488();
    }

    private static Map<net.minecraft.class_2350, net.minecraft.class_265> shapes(final int depth) {
        // Example with depth 6: far is 10, so the field_11043 box spans z 0 to 6 and the
        // field_11035 box spans z 10 to 16, each against the side in its own direction. Every box
        // is inset by 2 on the other two axes, which leaves a 12 by 12 face.
        final int far = 16 - depth;
        final Map<net.minecraft.class_2350, net.minecraft.class_265> shapes = new EnumMap<>(net.minecraft.class_2350.class);
        shapes.put(net.minecraft.class_2350.field_11043, net.minecraft.class_2248.method_9541(2, 2, 0, 14, 14, depth));
        shapes.put(net.minecraft.class_2350.field_11035, net.minecraft.class_2248.method_9541(2, 2, far, 14, 14, 16));
        shapes.put(net.minecraft.class_2350.field_11039, net.minecraft.class_2248.method_9541(0, 2, 2, depth, 14, 14));
        shapes.put(net.minecraft.class_2350.field_11034, net.minecraft.class_2248.method_9541(far, 2, 2, 16, 14, 14));
        shapes.put(net.minecraft.class_2350.field_11033, net.minecraft.class_2248.method_9541(2, 0, 2, 14, depth, 14));
        shapes.put(net.minecraft.class_2350.field_11036, net.minecraft.class_2248.method_9541(2, far, 2, 14, 16, 14));
        return shapes;
    }

    /** How many plates the state holds. */
    public static int plates(final net.minecraft.class_2680 state) {
        return state.method_11654(DOUBLE) ? 2 : 1;
    }

    /** The tier of this plate. */
    public int getTier() {
        return this.tier;
    }

    /** The current config of this tier, read on each call. */
    public ExpanderSetting setting() {
        return OMTConfig.get().expanders.tier(this.tier);
    }

    /** The tier of each plate in the given state; empty if the state is not an expander. */
    public static List<Integer> plateTiers(final net.minecraft.class_2680 state) {
        // Example: a double tier-2 plate yields [2, 2]. The list from nCopies is immutable.
        return state.method_26204() instanceof final InventoryExpanderBlock expander
                ? Collections.nCopies(plates(state), expander.tier)
                : List.of();
    }

    /** Whether the block may take an expansion plate. */
    public static boolean isMachine(final net.minecraft.class_2680 state) {
        // Another expander does not count as a machine, so the only way to add a plate to a plate
        // is to stack it through DOUBLE.
        return state.method_26204() instanceof TurretBaseBlock || state.method_26204() instanceof GeneratorBlock;
    }

    @Override
    protected void method_9515(final net.minecraft.class_2689.class_2690<net.minecraft.class_2248, net.minecraft.class_2680> builder) {
        builder.method_11667(FACING, DOUBLE);
    }

    @Nullable
    @Override
    public net.minecraft.class_2680 method_9605(final net.minecraft.class_1750 context) {
        // Stack onto an existing plate; otherwise attach only against a machine.
        final net.minecraft.class_2680 existing = context.method_8045().method_8320(context.method_8037());
        // When the target position already holds this block, which is the replacement that
        // method_9616 allows, the existing FACING is kept and only DOUBLE is set.
        if (existing.method_27852(this)) {
            return existing.method_11657(DOUBLE, true);
        }
        // The plate faces away from the clicked side, so the block checked is the one on the far
        // side of the clicked face, which is normally the block that was clicked.
        final net.minecraft.class_2350 facing = context.method_8038().method_10153();
        if (!isMachine(context.method_8045().method_8320(context.method_8037().method_10093(facing)))) {
            // Returning null cancels the placement when no machine lies behind the plate.
            return null;
        }
        return this.method_9564().method_11657(FACING, facing);
    }

    @Override
    public boolean method_9616(final net.minecraft.class_2680 state, final net.minecraft.class_1750 context) {
        // A plate that is already double cannot take another, and only this block's own item can
        // stack; a plate item of a different tier fails the method_31574 check.
        if (state.method_11654(DOUBLE)
                || !context.method_8041().method_31574(this.method_8389())) {
            return false;
        }
        // The click must land on the plate's outer face, the side opposite FACING; clicks on its
        // edges or on the side facing the machine do not stack.
        return context.method_8038() == state.method_11654(FACING).method_10153();
    }

    @Override
    public net.minecraft.class_265 method_9530(final net.minecraft.class_2680 state,
                                               final net.minecraft.class_1922 level,
                                               final net.minecraft.class_2338 pos,
                                               final net.minecraft.class_3726 context) {
        // DOUBLE picks the 12-deep map and FACING picks the entry. Every direction has an entry,
        // so the lookup never returns null.
        return (state.method_11654(DOUBLE) ? DOUBLE_SHAPES : SHAPES).get(state.method_11654(FACING));
    }

    @NotNull
    @Override
    public net.minecraft.class_2680 method_9598(final net.minecraft.class_2680 blockState, final net.minecraft.class_2470 rotation) {
        return blockState.method_11657(FACING, rotation.method_10503(blockState.method_11654(FACING)));
    }

    @NotNull
    @Override
    public net.minecraft.class_2680 method_9569(final net.minecraft.class_2680 blockState, final net.minecraft.class_2415 mirror) {
        return blockState.method_26186(mirror.method_10345(blockState.method_11654(FACING)));
    }

    @Override
    public float method_9594(final net.minecraft.class_2680 state, final net.minecraft.class_1657 player,
                              final net.minecraft.class_1922 level, final net.minecraft.class_2338 pos) {
        // Scale break progress by the configured hardness relative to the default one.
        final float base = super.method_9594(state, player, level, pos);
        final float hardness = (float) this.setting().hardness;
        // The negated test also catches NaN, as well as zero or negative hardness, so there is
        // never a division by zero; such plates return the full progress of 1.0F.
        if (!(hardness > 0.0F)) {
            return 1.0F;
        }
        // Example: with a default hardness of 3 and a configured one of 6, the result is base * 3
        // / 6, so breaking takes twice as long. The base value already reflects the hardness set
        // at registration.
        return base * (float) DEFAULTS.tier(this.tier).hardness / hardness;
    }

    @Override
    public float method_9520() {
        // Uses the configured resistance, not the value registered from DEFAULTS.
        return (float) this.setting().explosionResistance;
    }
}
