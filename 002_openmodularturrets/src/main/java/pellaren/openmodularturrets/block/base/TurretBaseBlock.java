/*
 * Defines the turret base block for tiers 1 to 5, carrying the tier in its codec and extra camo
 * light properties in its block state. createProperties builds the block settings from per-tier
 * config. Light absorption, sky light, emitted light and the picked item all follow the camo
 * state. A base is refused near another base. On placement the placing player becomes the owner,
 * and placement and neighbour updates notify the block entity on the server. Using the block with
 * an empty main hand opens the base menu for players the trust manager allows.
 */
package pellaren.openmodularturrets.block.base;

import com.mojang.serialization.Codec;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2498;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3222;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;

import pellaren.omlib.block.InteractiveBlock;
import pellaren.omlib.block.UnownedMarker;
import pellaren.omlib.camo.CamoBlock;
import pellaren.omlib.compat.BlockCodec;
import pellaren.omlib.compat.CompatEntityBlock;
import pellaren.omlib.core.camo.CamoLight;
import pellaren.omlib.core.security.PlayerInfo;
import pellaren.omlib.core.security.TrustManager;
import pellaren.omlib.network.PacketValidation;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.camo.CamoLightProperties;
import pellaren.openmodularturrets.camo.CamoRules;
import pellaren.openmodularturrets.config.BaseSetting;
import pellaren.openmodularturrets.config.ConfigData;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.network.BasePacketHandler;
import pellaren.openmodularturrets.registry.ModBlockEntities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Block of a turret base. Holds the base tier, carries the camo light state
 * properties and opens the base menu for players the base trusts.
 */
@SuppressWarnings("deprecation")
public class TurretBaseBlock extends CompatEntityBlock implements InteractiveBlock, CamoBlock {

    /**
     * The tier is serialized as the field "tier" and must lie in 1..5, so decoding fails for a
     * tier outside that range; the block is rebuilt through the constructor.
     */
    private static final BlockCodec<TurretBaseBlock> CODEC = codecOf(
            "tier",
            Codec.intRange(1, 5),
            TurretBaseBlock::getTier,
            TurretBaseBlock::new
    );

    private final int tier;

    public TurretBaseBlock(int tier, class_4970.class_2251 properties) {
        super(CODEC, properties);
        this.tier = tier;
        // The default state is reset after the super call so that the camo light properties added
        // in method_9515 start at their defaults.
        method_9590(CamoLightProperties.withDefaults(method_9564()));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        CamoLightProperties.addTo(builder);
    }

    public static class_4970.class_2251 createProperties(int tier) {
        ConfigData.Bases config = OMTConfig.get().bases;
        BaseSetting baseSetting = config.tier(tier);
        // The lambdas return constants, so these properties hold for every state and position.
        class_4970.class_2251 properties = class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16023)
                .method_9626(class_2498.field_11544)
                .method_29292()
                .method_22488()
                .method_26235((state, level, pos, entityType) -> false)
                .method_50012(class_3619.field_15972)
                .method_26236((state, level, pos) -> true);
        if (config.baseBreakable) {
            properties.method_9629(baseSetting.baseHardness, baseSetting.baseBlastResistance);
        } else {
            // A hardness of -1 is the game's unbreakable marker, and the very large blast
            // resistance keeps explosions from removing the base either.
            properties.method_9629(-1.0f, 3600000);
        }
        return properties
                .method_9631(CamoLightProperties::lightLevel);
    }

    public int getTier() {
        return tier;
    }

    public boolean supportsLight() {
        return CamoLight.supportedByBaseTier(tier);
    }

    @Override
    public @NotNull class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    protected int lightAbsorbed(class_2680 state, int vanilla) {
        // The vanilla value is ignored, and absorption comes only from the camo state.
        return CamoLightProperties.lightBlock(state);
    }

    protected boolean skylightPropagates(class_2680 state, boolean vanilla) {
        // Sky light passes only when the camo state absorbs no light.
        return CamoLightProperties.lightBlock(state) == 0;
    }

    protected class_1799 pickItem(class_1922 level, class_2338 pos, class_1799 picked) {
        return CamoRules.pickItem(level, pos, picked);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new TurretBaseBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // Ticking happens only on the server; the client gets no ticker, and method_31618 attaches
        // one only when the type matches TURRET_BASE.
        return level.method_8608() ? null : method_31618(
                type,
                ModBlockEntities.TURRET_BASE,
                (tickLevel, tickPos, tickState, blockEntity) -> TurretBaseBlockEntity.serverTick(
                        tickLevel, tickPos, tickState, blockEntity
                )
        );
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 context) {
        // A null state refuses the placement.
        return canPlaceAt(context.method_8045(), context.method_8037()) ? method_9564() : null;
    }

    /**
     * A base is refused when another base lies within two face steps of the
     * position: a face neighbour, or a face neighbour of a face neighbour.
     */
    public static boolean canPlaceAt(class_4538 level, class_2338 pos) {
        // Six faces and six neighbours of each face reach every position within a distance of two
        // face steps, including pos itself. For example, a base two blocks east, or one east and
        // one up, blocks placement, but a base three blocks east does not.
        for (class_2350 dir : class_2350.values()) {
            class_2338 face = pos.method_10093(dir);
            if (isBase(level, face)) {
                return false;
            }
            for (class_2350 side : class_2350.values()) {
                if (isBase(level, face.method_10093(side))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean isBase(class_4538 level, class_2338 pos) {
        return level.method_8320(pos).method_26204() instanceof TurretBaseBlock;
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        // The owner and the neighbour state are set up only on the server.
        if (level.method_8608()) {
            return;
        }
        if (level.method_8321(pos) instanceof TurretBaseBlockEntity base) {
            if (placer instanceof class_1657 player) {
                // Only a player placer is recorded as owner; any other placer leaves the owner
                // unset.
                base.getTrustManager().setOwner(PlayerAdapter.identity(player));
            }
            base.onNeighbourChanged();
        }
    }

    protected void onNeighborChanged(class_2680 state, class_1937 level, class_2338 pos, @Nullable class_2338 fromPos) {
        if (!level.method_8608() && level.method_8321(pos) instanceof TurretBaseBlockEntity base) {
            base.onNeighbourChanged();
        }
    }

    public class_1269 onUse(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // The off hand and sneaking players pass, so sneak-use and second-hand use fall through to
        // other handling.
        if (hand != class_1268.field_5808 || player.method_5715()) {
            return class_1269.field_5811;
        }
        if (level.method_8608()) {
            // The client reports success without checking permissions, because the check and the
            // menu opening happen on the server.
            return class_1269.field_5812;
        }
        if (player instanceof class_3222 serverPlayer && level.method_8321(pos) instanceof TurretBaseBlockEntity base) {
            PlayerInfo info = PlayerAdapter.info(serverPlayer);
            TrustManager trustManager = base.getTrustManager();
            // The stored name for this player is refreshed before the trust check.
            trustManager.refreshName(info);
            if (trustManager.canOpenGui(info)) {
                BasePacketHandler.openMenu(serverPlayer, base);
            } else {
                PacketValidation.sendNoPermission(serverPlayer);
            }
            // The use is consumed whether or not the menu opened.
            return class_1269.field_21466;
        }
        return class_1269.field_5811;
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        super.method_9496(state, level, pos, random);
        // The unowned-marker animation runs on every animate tick after the default behaviour.
        UnownedMarker.animateTick(level, pos, random);
    }

}
