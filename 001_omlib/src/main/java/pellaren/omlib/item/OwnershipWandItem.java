/*
 * Keeps a per-stack spreading flag and lets a permitted player flip it by sneak-using the item
 * when the ray cast finds nothing. The use handler routes into toggleSpreading, which changes the
 * flag and messages the player only on the server side. Both sides report success, so the client
 * does not fall through to the default use.
 */
package pellaren.omlib.item;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_3959;

import pellaren.omlib.compat.VersionCompat;
import pellaren.omlib.compat.block.BlockCompat;
import pellaren.omlib.compat.nbt.NbtCompat;

/**
 * A wand for game masters. Sneak-using it with nothing targeted toggles whether
 * ownership spreads; the setting is stored on the stack.
 */
public class OwnershipWandItem extends class_1792 {

    /**
     * Stored inverted: the key is present only when spreading is off, so a stack that never had
     * the flag spreads, because isSpreading reads it with default false.
     */
    private static final String NO_SPREAD = "OwnershipWandNoSpread";

    public OwnershipWandItem(class_1792.class_1793 properties) {
        super(properties);
    }

    public static boolean isSpreading(class_1799 stack) {
        return !NbtCompat.getBoolean(VersionCompat.getCustomData(stack), NO_SPREAD, false);
    }

    /**
     * Passing true removes the key rather than writing false, which keeps default stacks free of
     * the flag.
     */
    public static void setSpreading(class_1799 stack, boolean spreading) {
        VersionCompat.updateCustomData(stack, tag -> {
            if (spreading) {
                tag.method_10551(NO_SPREAD);
            } else {
                tag.method_10556(NO_SPREAD, true);
            }
        });
    }

    public static boolean mayUse(class_1657 player) {
        return player.method_7338();
    }

    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        if (toggleSpreading(level, player, player.method_5998(hand))) {
            return BlockCompat.sidedSuccess(level.method_8608());
        }
        return super.method_7836(level, player, hand);
    }

    private boolean toggleSpreading(class_1937 level, class_1657 player, class_1799 stack) {
        // Only a sneaking player whose ray-cast result type is field_1333 reaches the toggle;
        // anything else returns false so the parent use behaviour runs.
        if (!player.method_5715()
                || method_7872(level, player, class_3959.class_242.field_1348).method_17783() != class_239.class_240.field_1333) {
            return false;
        }
        // The flag and the message change only on the server; the client still returns true so
        // both sides agree the use succeeded.
        if (!level.method_8608()) {
            if (mayUse(player)) {
                boolean spreading = !isSpreading(stack);
                setSpreading(stack, spreading);
                player.method_7353(
                        class_2561.method_43471("message.omlib.wand." + (spreading ? "spread_on" : "spread_off")),
                        true);
            } else {
                player.method_7353(class_2561.method_43471("message.omlib.wand.game_masters_only"), true);
            }
        }
        return true;
    }
}
