package pellaren.openmodularturrets.block.defense;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_3620;
import net.minecraft.class_4970;

import pellaren.omlib.blockentity.OwnedBlockEntity;
import pellaren.omlib.compat.block.BlockCompat;
import pellaren.openmodularturrets.config.DefenseSetting;
import pellaren.openmodularturrets.config.OMTConfig;

/**
 * Shared helpers for the passive defense blocks: block properties, the tier's
 * {@link DefenseSetting}, breaking speed and pickup.
 */
public final class PassiveDefense {

    private PassiveDefense() {
    }

    public static class_4970.class_2251 properties(DefenseTier tier) {
        // The tier strength sets both hardness and resistance here. The blocks then override break
        // speed and explosion resistance from config.
        return class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16023)
                .method_9626(class_2498.field_11544)
                .method_9629(tier.getStrength(), tier.getStrength())
                .method_29292();
    }

    public static DefenseSetting setting(DefenseTier tier) {
        // The lookup uses the tier number, not the enum, so config tiers must be numbered to
        // match.
        return OMTConfig.get().passiveDefense.tier(tier.getNumber());
    }

    /**
     * Rescales vanilla breaking progress from the tier's built-in strength to the configured
     * hardness; a non-positive configured hardness breaks the block instantly.
     */
    public static float destroyProgress(float progress, DefenseTier tier) {
        // The result is read fresh from config on each call.
        float hardness = (float) setting(tier).hardness;
        // For example, strength 10, configured hardness 20 and vanilla progress 0.05 give 0.05 *
        // 10 / 20 = 0.025, so the block breaks at half speed.
        return hardness > 0.0F ? progress * tier.getStrength() / hardness : 1.0F;
    }

    /**
     * Sneak-use with an empty main hand picks the block up, dropping it as an item; players
     * other than the owner only get a message.
     */
    public static class_1269 tryPickUp(class_1937 world, class_2338 pos, class_1657 player, class_1268 hand) {
        // Pickup needs all three: sneaking, the main hand and an empty main-hand item. Otherwise
        // the use passes to other handlers.
        if (!player.method_5715() || hand != class_1268.field_5808
                || !player.method_6047().method_7960()) {
            return class_1269.field_5811;
        }
        if (!world.method_8608()) {
            // A position with no owned block entity counts as unowned, so anyone may pick it up.
            OwnedBlockEntity owned = world.method_8321(pos) instanceof OwnedBlockEntity be ? be : null;
            if (owned != null && !owned.isOwner(player)) {
                player.method_7353(class_2561.method_43471("message.openmodularturrets.not_owner"), false);
            } else {
                // True drops the block as an item rather than deleting it.
                world.method_22352(pos, true);
            }
        }
        // Both sides report success, even when a non-owner gets only the message.
        return BlockCompat.sidedSuccess(world.method_8608());
    }
}
