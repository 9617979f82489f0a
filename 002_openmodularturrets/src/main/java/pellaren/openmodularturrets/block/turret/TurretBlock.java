/*
 * Defines a turret block that must sit on one face of a turret base, with FACING pointing away
 * from that base and CONCEALED hiding its outline and unowned marker. Placement tries the clicked
 * face first and then every other side, each time asking attachResult, which finds the base behind
 * the face, checks the player against the base's owner and trust manager, gathers the turrets
 * already mounted there and leaves the final verdict to TurretPlacement. On the server, the turret
 * reacts when the base behind it no longer holds a base block entity.
 */
package pellaren.openmodularturrets.block.turret;

import com.mojang.serialization.Codec;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2498;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;

import pellaren.omlib.block.ClaimLink;
import pellaren.omlib.block.UnownedMarker;
import pellaren.omlib.compat.BlockCodec;
import pellaren.omlib.compat.CompatEntityBlock;
import pellaren.omlib.compat.block.BlockCompat;
import pellaren.omlib.core.world.Face;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.openmodularturrets.api.TurretDefinition;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.turret.TurretBlockEntity;
import pellaren.openmodularturrets.config.ConfigLogicSettings;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.base.TurretPlacement;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModBlockEntities;
import pellaren.openmodularturrets.registry.TurretRegistry;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A turret block, mounted on a face of a turret base. Whether it may be placed is decided by
 * {@link TurretPlacement}; the block entity carries the turret's state.
 */
public class TurretBlock extends CompatEntityBlock implements ClaimLink {
    /**
     * The side the turret points to; the base is always looked up on the opposite side, as in
     * attachResult, onNeighborChanged, ownerPos and the animate tick.
     */
    public static final class_2754<class_2350> FACING = class_2741.field_12525;
    /**
     * When true, the outline becomes empty and the animate tick skips the unowned marker, though
     * the ambient effect still spawns.
     */
    public static final class_2746 CONCEALED = class_2746.method_11825("concealed");

    /**
     * A cube 9.6 units wide on each axis (12.8 − 3.2), used as the outline unless CONCEALED is
     * set.
     */
    private static final class_265 SHAPE = class_2248.method_9541(3.2D, 3.2D, 3.2D, 12.8D, 12.8D, 12.8D);

    /** Hardness used when turrets are configured as breakable. */
    private static final float BREAKABLE_HARDNESS = 3.0F;

    /**
     * The block is encoded as its turret type id; decoding an id that TurretType.byId cannot find
     * throws from orElseThrow rather than giving an empty type.
     */
    private static final BlockCodec<TurretBlock> CODEC = codecOf("turret",
            Codec.STRING.xmap(id -> TurretType.byId(id).orElseThrow(), TurretType::getId),
            TurretBlock::getTurretType,
            TurretBlock::new);

    /**
     * Fixed for the life of the block; attachResult, attachedTurrets (through getTurretType) and
     * the ambient effect lookup all read it.
     */
    private final TurretType turretType;

    public TurretBlock(TurretType turretType, class_4970.class_2251 properties) {
        super(CODEC, properties);
        this.turretType = turretType;
        // This default state is only a starting point, since placement always sets FACING
        // explicitly.
        method_9590(field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11036)
                .method_11657(CONCEALED, false));
    }

    public static class_4970.class_2251 createProperties() {
        return class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16005)
                .method_9626(class_2498.field_11544)
                .method_29292()
                .method_9629(OMTConfig.get().turrets.turretBreakable ? BREAKABLE_HARDNESS : -1.0F, 6000000.0F)
                .method_22488()
                .method_50012(class_3619.field_15972)
                .method_26235((state, level, pos, entityType) -> false)
                .method_26243((state, level, pos) -> false)
                .method_26245((state, level, pos) -> false);
    }

    public TurretType getTurretType() {
        return turretType;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, CONCEALED);
    }

    @Override
    @NotNull
    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // Only FACING turns; CONCEALED is carried over unchanged.
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    @NotNull
    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }

    @Override
    @NotNull
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return state.method_11654(CONCEALED) ? class_259.method_1073() : SHAPE;
    }

    @Override
    @NotNull
    public class_2464 method_9604(class_2680 state) {
        return BlockCompat.entityRenderShape();
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new TurretBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state,
                                                                  class_2591<T> type) {
        // Returns a ticker only when the type is ModBlockEntities.TURRET; method_8608 on the level
        // chooses between clientTick and serverTick.
        return method_31618(type, ModBlockEntities.TURRET, level.method_8608()
                ? (world, pos, blockState, blockEntity) -> TurretBlockEntity.clientTick(world, pos,
                        blockState, blockEntity)
                : (world, pos, blockState, blockEntity) -> TurretBlockEntity.serverTick(world, pos,
                        blockState, blockEntity));
    }

    @Override
    @Nullable
    public class_2680 method_9605(class_1750 context) {
        class_1937 level = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2350 clicked = context.method_8038();
        class_1657 player = context.method_8036();

        // The clicked face wins when it is allowed; otherwise the loop below tries each side's
        // opposite in turn, and the first allowed one becomes FACING.
        if (canAttachTo(level, pos, clicked, player)) {
            return method_9564().method_11657(FACING, clicked);
        }

        for (class_2350 direction : class_2350.values()) {
            if (canAttachTo(level, pos, direction.method_10153(), player)) {
                return method_9564().method_11657(FACING, direction.method_10153());
            }
        }

        // Null aborts placement when no side has a base that accepts this turret.
        return null;
    }

    private boolean canAttachTo(class_1937 level, class_2338 pos, class_2350 facing,
                                @Nullable class_1657 player) {
        TurretPlacement.Result result = attachResult(level, pos, facing, player);
        // No base (null) and a refused result both count as not attachable.
        return result != null && result.allowed();
    }

    /**
     * The placement result for mounting this turret at {@code pos} facing {@code facing}, or
     * {@code null} when no base stands behind that face.
     */
    @Nullable
    public TurretPlacement.Result attachResult(class_1937 level, class_2338 pos, class_2350 facing,
                                               @Nullable class_1657 player) {
        // The base sits one step behind the facing, so a turret facing one way is mounted on the
        // block on its other side.
        class_2338 basePos = pos.method_10093(facing.method_10153());
        if (!(level.method_8321(basePos) instanceof TurretBaseBlockEntity base)) {
            return null;
        }

        // A null player is refused even on an unowned base, so placement without a player never
        // succeeds here.
        if (player == null || !mayAttach(base, player)) {
            return TurretPlacement.Result.NO_PERMISSION;
        }

        // Face.valueOf needs a Face constant named exactly like the direction, or it throws
        // IllegalArgumentException.
        return TurretPlacement.canAttach(turretType, Face.valueOf(facing.name()),
                base.getLogic().getTier(), attachedTurrets(level, basePos),
                ConfigLogicSettings.INSTANCE);
    }

    /**
     * May {@code player} attach a turret to {@code base}? Anyone may while the base has no owner;
     * once it has one, only its admins may.
     */
    private static boolean mayAttach(TurretBaseBlockEntity base, class_1657 player) {
        // An unowned base accepts turrets from any player; once owned, only admins may attach.
        if (base.getOwner() == null) {
            return true;
        }
        // An owned base allows the attach only when the trust manager reports the player as admin.
        return base.getTrustManager().isAdmin(PlayerAdapter.info(player));
    }

    /** The turrets already mounted around {@code basePos}, with the face each occupies. */
    private static Map<Face, TurretType> attachedTurrets(class_1937 level, class_2338 basePos) {
        Map<Face, TurretType> turrets = new EnumMap<>(Face.class);
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighbourPos = basePos.method_10093(direction);
            // Unloaded neighbours are skipped rather than loaded, so a turret there is left out of
            // the map.
            if (!level.method_8477(neighbourPos)) {
                continue;
            }
            class_2680 state = level.method_8320(neighbourPos);
            // A turret counts only when its FACING equals the direction from the base, meaning it
            // is mounted on this base and not on some other block next to it.
            if (state.method_26204() instanceof TurretBlock turret
                    && state.method_11654(FACING) == direction) {
                turrets.put(Face.valueOf(direction.name()), turret.getTurretType());
            }
        }
        return turrets;
    }

    @Override
    protected void onNeighborChanged(class_2680 state, class_1937 level, class_2338 pos,
                                     @Nullable class_2338 neighbourPos) {
        // Only the server acts, and only when the changed neighbour is unknown (null) or is the
        // base position, and that position no longer holds a TurretBaseBlockEntity; method_22352
        // is then called on the turret's own position.
        class_2338 basePos = pos.method_10093(state.method_11654(FACING).method_10153());
        if (!level.method_8608()
                && (neighbourPos == null || neighbourPos.equals(basePos))
                && !(level.method_8321(basePos) instanceof TurretBaseBlockEntity)) {
            level.method_22352(pos, true);
        }
    }

    public class_2338 ownerPos(class_2680 state, class_2338 pos) {
        // Same position that attachResult and onNeighborChanged treat as the base.
        return pos.method_10093(state.method_11654(FACING).method_10153());
    }

    @Override
    public boolean connectsClaims() {
        return true;
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        super.method_9496(state, level, pos, random);

        // The ambient effect comes from the registered definition for this turret type and spawns
        // whether or not the turret is concealed.
        TurretRegistry.find(turretType)
                .map(TurretDefinition::ambientEffect)
                .ifPresent(effect -> effect.spawn(level, pos, random));

        if (state.method_11654(CONCEALED)) {
            return;
        }

        // Passes the base position so the marker can reflect the base this turret is mounted on.
        UnownedMarker.animateTick(level, pos, pos.method_10093(state.method_11654(FACING).method_10153()), random);
    }
}
