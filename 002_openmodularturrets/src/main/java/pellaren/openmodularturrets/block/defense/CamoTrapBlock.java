/*
 * Defines the camouflage trap block, whose collision, light and mining speed come from the
 * CamoTrapBlockEntity created with it. Placement records the placing player as owner through that
 * entity's trust manager. Collision then asks the entity, player by player, whether it is trusted,
 * and answers with a full cube or with no shape. Light values are kept as extra block state
 * properties registered in method_9515 and read back by lightAbsorbed, skylightPropagates and the
 * luminance function in createProperties. Main-hand use by a player allowed to set the camo opens
 * the camo menu on the server.
 */
package pellaren.openmodularturrets.block.defense;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2498;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3222;
import net.minecraft.class_3620;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import pellaren.omlib.block.InteractiveBlock;
import pellaren.omlib.camo.CamoBlock;
import pellaren.omlib.compat.BlockCodec;
import pellaren.omlib.compat.CompatEntityBlock;
import pellaren.omlib.compat.block.BlockCompat;
import pellaren.omlib.menu.CamoMenus;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.openmodularturrets.blockentity.defense.CamoTrapBlockEntity;
import pellaren.openmodularturrets.camo.CamoLightProperties;
import pellaren.openmodularturrets.camo.CamoRules;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A camouflaged trap block: it mimics its camo state, is solid only for trusted players and
 * lets everyone else fall through.
 */
public class CamoTrapBlock extends CompatEntityBlock implements InteractiveBlock, CamoBlock {

    /**
     * The codec needs only the properties, since the constructor takes nothing else.
     */
    private static final BlockCodec<CamoTrapBlock> CODEC = codecOf(CamoTrapBlock::new);

    public CamoTrapBlock(class_4970.class_2251 properties) {
        super(CODEC, properties);
        // Replaces the default state with one whose camo light properties are filled in by
        // CamoLightProperties.withDefaults; this relies on method_9515 having already added those
        // properties to the state definition.
        method_9590(CamoLightProperties.withDefaults(method_9564()));
    }

    /**
     * Non-occluding properties whose light level follows the camo light state; never a redstone
     * conductor.
     */
    public static class_4970.class_2251 createProperties() {
        // Emitted light is read from the state's camo light properties through
        // CamoLightProperties::lightLevel, so changing those properties changes the light without
        // replacing the block.
        return class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_15996)
                .method_9626(class_2498.field_11529)
                .method_22488()
                .method_9624()
                .method_9631(CamoLightProperties::lightLevel)
                .method_26245((state, world, pos) -> false);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        // Adds the camo light properties after the parent's, so every state of this block carries
        // them; the constructor, lightAbsorbed and skylightPropagates all read them.
        CamoLightProperties.addTo(builder);
    }

    @NotNull
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /**
     * The vanilla value is ignored: light blocking always comes from the state's camo light
     * properties.
     */
    protected int lightAbsorbed(class_2680 state, int vanilla) {
        return CamoLightProperties.lightBlock(state);
    }

    protected boolean skylightPropagates(class_2680 state, boolean vanilla) {
        // A trap that blocks no light lets sky light through.
        return CamoLightProperties.lightBlock(state) == 0;
    }

    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new CamoTrapBlockEntity(pos, state);
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer,
            class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        // Ownership is written only on the server, only for a player placer and only when a
        // CamoTrapBlockEntity is present; any other placer leaves the owner unset.
        if (!world.method_8608() && placer instanceof class_1657 player
                && world.method_8321(pos) instanceof CamoTrapBlockEntity trap) {
            trap.getTrustManager().setOwner(PlayerAdapter.identity(player));
        }
    }

    @NotNull
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Trusted players collide with their own trap; everyone else falls through.
        if (context instanceof class_3727 entityContext
                && entityContext.method_32480() instanceof class_1657 player
                && world.method_8321(pos) instanceof CamoTrapBlockEntity trap
                && trap.isTrusted(player)) {
            return class_259.method_1077();
        }
        // This also covers non-entity contexts, non-player entities and a missing block entity, so
        // whenever no trusted player can be confirmed the trap has no collision.
        return class_259.method_1073();
    }

    /**
     * Mining speed follows the camo state when one is set.
     */
    @Override
    public float method_9594(class_2680 state, class_1657 player, class_1922 level, class_2338 pos) {
        // With no camo set, the block's own breaking speed applies; otherwise the camo state
        // computes the speed as if it stood at this position.
        if (level.method_8321(pos) instanceof CamoTrapBlockEntity trap && trap.getCamo() != null) {
            return trap.getCamo().method_26165(player, level, pos);
        }
        return super.method_9594(state, player, level, pos);
    }

    /** Pick-block is resolved by the camo rules. */
    protected class_1799 pickItem(class_1922 world, class_2338 pos, class_1799 picked) {
        return CamoRules.pickItem(world, pos, picked);
    }

    public class_1269 onUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
                                   class_1268 hand, class_3965 hit) {
        // Off-hand use always passes.
        if (hand != class_1268.field_5808) {
            return class_1269.field_5811;
        }
        if (player.method_5715()) {
            // Sneak-use is left to other handlers.
            return class_1269.field_5811;
        }
        if (world.method_8321(pos) instanceof CamoTrapBlockEntity trap && trap.canSetCamo(player)) {
            // The menu opens only for a server-side player, but canSetCamo alone decides the
            // result, and sidedSuccess picks the success value by which side is running.
            if (player instanceof class_3222 serverPlayer) {
                CamoMenus.open(serverPlayer, trap);
            }
            return BlockCompat.sidedSuccess(world.method_8608());
        }
        return class_1269.field_5811;
    }
}
