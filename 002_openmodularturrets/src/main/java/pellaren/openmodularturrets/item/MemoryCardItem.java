/*
 * A card item that keeps a MemoryCardData record in the stack's custom data under the MemoryCard
 * key, encoded and decoded by MemoryCardNbt. Other code reads and writes the card through the
 * static getData, setData and clear methods; the item's own use handlers only erase it. Sneaking
 * with a card that holds data, in the air or against a block, clears it on the server and shows
 * the player a status message, while both sides report success.
 */
package pellaren.openmodularturrets.item;

import java.util.Optional;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;

import pellaren.omlib.compat.VersionCompat;
import pellaren.omlib.compat.block.BlockCompat;
import pellaren.omlib.compat.nbt.NbtCompat;
import pellaren.openmodularturrets.core.card.MemoryCardData;

public class MemoryCardItem extends class_1792 {
    private static final String KEY = "MemoryCard";

    public MemoryCardItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /**
     * Returns empty when the key is absent and also when MemoryCardNbt.read rejects the stored
     * tag, so a damaged card reads like a blank one.
     */
    public static Optional<MemoryCardData> getData(class_1799 stack) {
        class_2487 tag = VersionCompat.getCustomData(stack);
        return tag.method_10545(KEY)
                ? MemoryCardNbt.read(NbtCompat.getCompound(tag, KEY))
                : Optional.empty();
    }

    public static void setData(class_1799 stack, MemoryCardData data) {
        VersionCompat.updateCustomData(stack, tag -> tag.method_10566(KEY, MemoryCardNbt.write(data)));
    }

    public static void clear(class_1799 stack) {
        VersionCompat.updateCustomData(stack, tag -> tag.method_10551(KEY));
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        if (clearInAir(level, player, player.method_5998(hand))) {
            return BlockCompat.sidedSuccess(level.method_8608());
        }
        return super.method_7836(level, player, hand);
    }

    /**
     * Returns true on both sides whenever a sneaking player holds a card with data, so the client
     * also treats the use as handled; only the server changes the stack.
     */
    private static boolean clearInAir(class_1937 level, class_1657 player, class_1799 stack) {
        if (player.method_5715() && !getData(stack).isEmpty()) {
            if (!level.method_8608()) {
                clearWithMessage(stack, player);
            }
            return true;
        }
        return false;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        var player = context.method_8036();
        var stack = context.method_8041();
        // Same rule as clearInAir, used when the card is used on a block; a null player never
        // clears the card.
        if (player != null && player.method_5715() && getData(stack).isPresent()) {
            if (!context.method_8045().method_8608()) {
                clearWithMessage(stack, player);
            }
            return BlockCompat.sidedSuccess(context.method_8045().method_8608());
        }
        return super.method_7884(context);
    }

    private static void clearWithMessage(class_1799 stack, class_1657 player) {
        clear(stack);
        player.method_7353(
                class_2561.method_43471("message.openmodularturrets.card_cleared"),
                true
        );
    }
}
