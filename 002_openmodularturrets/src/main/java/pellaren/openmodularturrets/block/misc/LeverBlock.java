/*
 * Defines a lever block that can exist only next to a tier-1 turret base and inserts
 * ENERGY_PER_TURN into that base each time it is used. Placement checks the four neighbours listed
 * in SEARCH_ORDER and faces the first tier-1 base it finds. method_9558 re-checks the base that
 * FACING points to, and onNeighborChanged removes the lever when that check fails. On a main-hand
 * use, the server inserts the energy, sends the EVENT_TURN block event and plays ModSounds.WINDUP;
 * a use while the LeverBlockEntity reports isTurning does nothing.
 */
package pellaren.openmodularturrets.block.misc;

import pellaren.omlib.block.InteractiveBlock;
import pellaren.omlib.compat.BlockCodec;
import pellaren.omlib.compat.CompatEntityBlock;
import pellaren.omlib.compat.block.BlockCompat;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.misc.LeverBlockEntity;
import pellaren.openmodularturrets.registry.ModBlockEntities;
import pellaren.openmodularturrets.registry.ModSounds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Block hosting a {@link LeverBlockEntity}: a lever mounted beside a tier-1 turret base that
 * inserts energy into the base each time it is turned.
 */
public class LeverBlock extends CompatEntityBlock implements InteractiveBlock {

    /**
     * Points from the lever toward the base it is mounted on.
     */
    public static final net.minecraft.class_2754<net.minecraft.class_2350> FACING = net.minecraft.class_2741.field_12481;

    /**
     * Amount passed to the base's energy insert on each accepted use, with false as the second
     * argument.
     */
    private static final long ENERGY_PER_TURN = 50L;
    /**
     * Inset by 1.6 sixteenths on every face, so the box is 12.8 wide on each axis.
     */
    private static final net.minecraft.class_265 SHAPE = net.minecraft.class_2248.method_9541(1.6, 1.6, 1.6, 14.4, 14.4, 14.4);
    /**
     * When several tier-1 bases surround the spot, the one whose direction comes earliest in this
     * array is chosen.
     */
    private static final net.minecraft.class_2350[] SEARCH_ORDER = {
            net.minecraft.class_2350.field_11043, net.minecraft.class_2350.field_11035,
            net.minecraft.class_2350.field_11039, net.minecraft.class_2350.field_11034};
    private static final BlockCodec<LeverBlock> CODEC = codecOf(LeverBlock::new);

    public LeverBlock(final net.minecraft.class_4970.class_2251 properties) {
        super(CODEC, properties);
        // Placement always replaces this default FACING with the direction of a base it found.
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, net.minecraft.class_2350.field_11035));
    }

    public static net.minecraft.class_4970.class_2251 createProperties() {
        return net.minecraft.class_4970.class_2251.method_9637()
                .method_31710(net.minecraft.class_3620.field_16023)
                .method_9626(net.minecraft.class_2498.field_11544)
                .method_9629(2.0F, 15.0F)
                .method_22488();
    }

    @Override
    protected void method_9515(final net.minecraft.class_2689.class_2690<net.minecraft.class_2248, net.minecraft.class_2680> builder) {
        builder.method_11667(FACING);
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

    @NotNull
    @Override
    public net.minecraft.class_265 method_9530(final net.minecraft.class_2680 state, final net.minecraft.class_1922 level,
                                               final net.minecraft.class_2338 pos, final net.minecraft.class_3726 context) {
        return SHAPE;
    }

    @NotNull
    @Override
    public net.minecraft.class_2464 method_9604(final net.minecraft.class_2680 blockState) {
        return BlockCompat.entityRenderShape();
    }

    @Override
    public net.minecraft.class_2586 method_10123(final net.minecraft.class_2338 pos, final net.minecraft.class_2680 state) {
        return new LeverBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends net.minecraft.class_2586> net.minecraft.class_5558<T> method_31645(final net.minecraft.class_1937 level,
                                                                                         final net.minecraft.class_2680 state,
                                                                                         final net.minecraft.class_2591<T> type) {
        // The ticker is returned without a method_8608 check, so unlike the generator the lever
        // ticks in every level.
        return method_31618(type, ModBlockEntities.LEVER,
                (lvl, pos, blockState, blockEntity) -> LeverBlockEntity.tick(lvl, pos, blockState, blockEntity));
    }

    /** The tier-1 turret base at the given position, or {@code null} if there is none. */
    @Nullable
    private static TurretBaseBlockEntity tierOneBase(final net.minecraft.class_1922 level, final net.minecraft.class_2338 pos) {
        // A missing block entity and a base of another tier both give null, and callers treat both
        // cases the same way.
        return level.method_8321(pos) instanceof final TurretBaseBlockEntity base && base.getTier() == 1 ? base : null;
    }

    @Nullable
    @Override
    public net.minecraft.class_2680 method_9605(final net.minecraft.class_1750 context) {
        // Mount against the first tier-1 base found, with the lever facing toward it.
        for (final net.minecraft.class_2350 direction : SEARCH_ORDER) {
            if (tierOneBase(context.method_8045(), context.method_8037().method_10093(direction)) != null) {
                return this.method_9564().method_11657(FACING, direction);
            }
        }
        // Null cancels the placement when none of the listed neighbours is a tier-1 base.
        return null;
    }

    @Override
    public boolean method_9558(final net.minecraft.class_2680 state, final net.minecraft.class_4538 level, final net.minecraft.class_2338 pos) {
        // Validity follows FACING alone, with no new search, so a tier-1 base on another side does
        // not keep the lever once the faced base is gone.
        return tierOneBase(level, pos.method_10093(state.method_11654(FACING))) != null;
    }

    @Override
    protected void onNeighborChanged(final net.minecraft.class_2680 state, final net.minecraft.class_1937 level, final net.minecraft.class_2338 pos,
                                     @Nullable final net.minecraft.class_2338 fromPos) {
        // Runs only when method_8608 is false; a lever without its base is removed through
        // method_22352.
        if (!level.method_8608() && !this.method_9558(state, level, pos)) {
            level.method_22352(pos, true);
        }
    }

    @Override
    public net.minecraft.class_1269 onUse(final net.minecraft.class_2680 state, final net.minecraft.class_1937 level, final net.minecraft.class_2338 pos,
                                     final net.minecraft.class_1657 player, final net.minecraft.class_1268 hand,
                                     final net.minecraft.class_3965 hit) {
        // Unlike the generator, sneaking does not bypass the lever; only off-hand uses fall
        // through.
        if (hand != net.minecraft.class_1268.field_5808) {
            return net.minecraft.class_1269.field_5811;
        }
        if (!level.method_8608()) {
            // While isTurning is true the use is ignored, so energy goes in at most once per turn;
            // the use is still reported as a success.
            if (level.method_8321(pos) instanceof final LeverBlockEntity lever && !lever.isTurning()) {
                final TurretBaseBlockEntity base = tierOneBase(level, pos.method_10093(state.method_11654(FACING)));
                // If the faced base is gone or is no longer tier 1, no energy, event or sound
                // follows, but the method still returns success.
                if (base != null) {
                    // The result of insert is not checked; the turn event and the sound follow no
                    // matter how much the base accepted.
                    base.getLogic().getEnergy().insert(ENERGY_PER_TURN, false);
                    // Signals the turn with a block event that carries EVENT_TURN and 0 as its
                    // data.
                    level.method_8427(pos, this, LeverBlockEntity.EVENT_TURN, 0);
                    // With a null player, the sound reaches every nearby player, including the one
                    // who used the lever.
                    level.method_8396(null, pos, ModSounds.WINDUP,
                            net.minecraft.class_3419.field_15245, 1.0F, 1.0F);
                }
            }
        }
        return BlockCompat.sidedSuccess(level.method_8608());
    }
}
