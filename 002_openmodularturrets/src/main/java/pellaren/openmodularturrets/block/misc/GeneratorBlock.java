/*
 * Defines a machine block that owns a GeneratorBlockEntity and carries two state properties,
 * FACING and LIT. Placement sets FACING from the placement context, and rotation and mirroring
 * remap it. LIT sets the light level through createProperties and turns on the particles and
 * sounds in method_9496. Only the serverTick ticker is attached, and only when method_8608 is
 * false. Neighbour changes and main-hand use both go to the generator block entity at the same
 * position, and use opens a GeneratorMenu bound to it.
 */
package pellaren.openmodularturrets.block.misc;

import pellaren.omlib.block.InteractiveBlock;
import pellaren.omlib.compat.BlockCodec;
import pellaren.omlib.compat.CompatEntityBlock;
import pellaren.omlib.compat.MenuCompat;
import pellaren.omlib.compat.block.BlockCompat;
import pellaren.openmodularturrets.blockentity.misc.GeneratorBlockEntity;
import pellaren.openmodularturrets.menu.GeneratorMenu;
import pellaren.openmodularturrets.registry.ModBlockEntities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Block hosting a {@link GeneratorBlockEntity}; it faces the player when placed and gives off
 * light and particles while lit.
 */
public class GeneratorBlock extends CompatEntityBlock implements InteractiveBlock {

    /** Generators always face a horizontal direction, so a plain horizontal facing suffices. */
    public static final net.minecraft.class_2754<net.minecraft.class_2350> FACING = net.minecraft.class_2741.field_12481;
    /** Whether the generator is lit; a lit generator gives off light and particles. */
    public static final net.minecraft.class_2746 LIT = net.minecraft.class_2741.field_12548;

    /**
     * Codec built from the one-argument constructor and handed to the superclass, so the block can
     * be rebuilt from its properties alone.
     */
    private static final BlockCodec<GeneratorBlock> CODEC = codecOf(GeneratorBlock::new);

    public GeneratorBlock(final net.minecraft.class_4970.class_2251 properties) {
        super(CODEC, properties);
        // The default state points FACING at field_11043 and starts unlit; placement replaces
        // FACING, while LIT stays false until something else sets it.
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, net.minecraft.class_2350.field_11043)
                .method_11657(LIT, false));
    }

    /**
     * The light function reads LIT for each state, giving 13 when lit and 0 otherwise, so
     * switching LIT alone changes the light the block gives off.
     */
    public static net.minecraft.class_4970.class_2251 createProperties() {
        return net.minecraft.class_4970.class_2251.method_9637()
                .method_31710(net.minecraft.class_3620.field_16005)
                .method_9626(net.minecraft.class_2498.field_11533)
                .method_9632(3.5F)
                .method_29292()
                .method_9631(state -> state.method_11654(LIT) ? 13 : 0);
    }

    @Override
    protected void method_9515(final net.minecraft.class_2689.class_2690<net.minecraft.class_2248, net.minecraft.class_2680> builder) {
        // Both properties must be registered here before the constructor, placement and rotation
        // can set them with method_11657.
        builder.method_11667(FACING, LIT);
    }

    @Nullable
    @Override
    public net.minecraft.class_2680 method_9605(final net.minecraft.class_1750 context) {
        // Face the player, like a furnace.
        return this.method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    @NotNull
    @Override
    public net.minecraft.class_2680 method_9598(final net.minecraft.class_2680 blockState, final net.minecraft.class_2470 rotation) {
        // Rotation remaps only FACING; LIT carries over unchanged.
        return blockState.method_11657(FACING, rotation.method_10503(blockState.method_11654(FACING)));
    }

    @NotNull
    @Override
    public net.minecraft.class_2680 method_9569(final net.minecraft.class_2680 blockState, final net.minecraft.class_2415 mirror) {
        // Mirroring is applied as the rotation that the mirror derives from the current FACING,
        // and that rotation is applied to the whole state.
        return blockState.method_26186(mirror.method_10345(blockState.method_11654(FACING)));
    }

    @NotNull
    public net.minecraft.class_2464 method_9604(final net.minecraft.class_2680 blockState) {
        return net.minecraft.class_2464.field_11458;
    }

    @Override
    public net.minecraft.class_2586 method_10123(final net.minecraft.class_2338 pos, final net.minecraft.class_2680 state) {
        return new GeneratorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends net.minecraft.class_2586> net.minecraft.class_5558<T> method_31645(final net.minecraft.class_1937 level,
                                                                                         final net.minecraft.class_2680 state,
                                                                                         final net.minecraft.class_2591<T> type) {
        // Levels where method_8608 is true get no ticker at all. Otherwise method_31618 checks the
        // requested type against ModBlockEntities.GENERATOR before handing back the serverTick
        // lambda.
        return level.method_8608() ? null : method_31618(type, ModBlockEntities.GENERATOR,
                (lvl, pos, blockState, blockEntity) -> GeneratorBlockEntity.serverTick(lvl, pos, blockState,
                        blockEntity));
    }

    @Override
    protected void onNeighborChanged(final net.minecraft.class_2680 state, final net.minecraft.class_1937 level, final net.minecraft.class_2338 pos,
                                     @Nullable final net.minecraft.class_2338 fromPos) {
        // Only the block entity on the server is notified. fromPos is not passed on, so the
        // generator has to look at its neighbours itself.
        if (!level.method_8608() && level.method_8321(pos) instanceof final GeneratorBlockEntity generator) {
            generator.onNeighbourChanged();
        }
    }

    @Override
    public net.minecraft.class_1269 onUse(final net.minecraft.class_2680 state, final net.minecraft.class_1937 level, final net.minecraft.class_2338 pos,
                                     final net.minecraft.class_1657 player, final net.minecraft.class_1268 hand,
                                     final net.minecraft.class_3965 hit) {
        // Off-hand uses and sneaking players get field_5811 and open nothing.
        if (hand != net.minecraft.class_1268.field_5808 || player.method_5715()) {
            return net.minecraft.class_1269.field_5811;
        }
        // The menu opens only on the server, for a server player, and only if the block entity at
        // pos is a generator; both sides then return the sidedSuccess result.
        if (!level.method_8608() && player instanceof final net.minecraft.class_3222 serverPlayer
                && level.method_8321(pos) instanceof final GeneratorBlockEntity generator) {
            // The title is built from the block's translation key. The factory ignores its third
            // argument and builds the menu around the generator captured above.
            MenuCompat.open(serverPlayer, net.minecraft.class_2561.method_43471(this.method_63499()), pos,
                    (containerId, inventory, unused) -> GeneratorMenu.server(containerId, inventory, generator));
        }
        return BlockCompat.sidedSuccess(level.method_8608());
    }

    @Override
    public void method_9496(final net.minecraft.class_2680 stateIn, final net.minecraft.class_1937 worldIn, final net.minecraft.class_2338 pos,
                         final net.minecraft.class_5819 random) {
        // An unlit generator makes no sound and no particles.
        if (!stateIn.method_11654(LIT)) {
            return;
        }
        final double x = pos.method_10263() + 0.5;
        // Example: for a block at y 64, particles appear between 64.3 and 64.7.
        final double y = pos.method_10264() + 0.3 + random.method_43058() * 0.4;
        final double z = pos.method_10260() + 0.5;

        // About one call in ten plays the sound, at the block's base height rather than at the
        // particle height.
        if (random.method_43058() < 0.1) {
            worldIn.method_8486(x, pos.method_10264(), z, net.minecraft.class_3417.field_15006, net.minecraft.class_3419.field_15245, 1.0F, 1.0F, false);
        }

        final net.minecraft.class_2350 facing = stateIn.method_11654(FACING);
        // side spreads particles along the face from -0.3 to 0.3. For a facing on axis field_11048
        // whose method_10148 is 1, xOffset is 0.52, just past the half-width of 0.5, and zOffset
        // takes the random side value. A facing on field_11051 swaps the two roles.
        final double side = random.method_43058() * 0.6 - 0.3;
        final double xOffset = facing.method_10166() == net.minecraft.class_2350.class_2351.field_11048
                ? facing.method_10148() * 0.52 : side;
        final double zOffset = facing.method_10166() == net.minecraft.class_2350.class_2351.field_11051
                ? facing.method_10165() * 0.52 : side;

        // Two particle types are spawned at the same point, both with zero velocity.
        worldIn.method_8406(net.minecraft.class_2398.field_11251, x + xOffset, y, z + zOffset, 0.0, 0.0, 0.0);
        worldIn.method_8406(net.minecraft.class_2398.field_11240, x + xOffset, y, z + zOffset, 0.0, 0.0, 0.0);
    }
}
