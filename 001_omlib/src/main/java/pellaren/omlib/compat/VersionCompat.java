/*
 * Static helpers wrap game and Fabric calls behind stable signatures: registry-keyed property
 * setup, entity and block entity types, profile cache lookups, enchantment registry access and
 * item serialization. No method keeps state between calls, and most forward to one or a few game
 * calls. saveItems and loadItems share the LARGE_COUNT_KEY convention, so a list written by one
 * must be read by the other to recover oversized stacks. The custom data helpers read, change and
 * rewrite a stack's stored tag in that order.
 */
package pellaren.omlib.compat;

import com.mojang.authlib.GameProfile;
import com.mojang.serialization.MapCodec;

import java.util.Optional;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.entity.FakePlayer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_10583;
import net.minecraft.class_11352;
import net.minecraft.class_11362;
import net.minecraft.class_11560;
import net.minecraft.class_12099;
import net.minecraft.class_1262;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2256;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2680;
import net.minecraft.class_2767;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_6025;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8942;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import pellaren.omlib.compat.nbt.NbtCompat;

import org.jetbrains.annotations.Nullable;

/**
 * Compatibility facade over version-specific Minecraft and Fabric APIs.
 * Callers route through these helpers instead of calling the game APIs directly.
 */
public final class VersionCompat {
    private VersionCompat() {}

    // === Identifiers ===

    public static class_2960 id(String namespace, String path) {
        return class_2960.method_60655(namespace, path);
    }

    // === Item / block registration ===

    public static class_4970.class_2251 blockProperties(class_4970.class_2251 properties, class_2960 id) {
        // Turns id into a key within the block registry and stores it on the properties;
        // itemProperties does the same against the item registry.
        return properties.method_63500(class_5321.method_29179(class_7924.field_41254, id));
    }

    public static class_1792.class_1793 itemProperties(class_1792.class_1793 properties, class_2960 id) {
        return properties.method_63686(class_5321.method_29179(class_7924.field_41197, id));
    }

    public static class_1792.class_1793 blockItemProperties(class_1792.class_1793 properties, class_2960 id) {
        return itemProperties(properties, id).method_63685();
    }

    public static <T extends class_2586> class_2591<T> blockEntityType(BiFunction<class_2338, class_2680, T> factory,
                                                                       class_2248... blocks) {
        // The method reference adapts the caller's BiFunction to the factory type the Fabric
        // builder expects, and every block passed in is handed to the builder.
        return FabricBlockEntityTypeBuilder.create(factory::apply, blocks).build();
    }

    public static <T extends class_1297> class_1299<T> buildEntityType(class_1299.class_1300<T> builder,
                                                                       class_2960 id) {
        return builder.method_5905(class_5321.method_29179(class_7924.field_41266, id));
    }

    public static <T extends class_1297> T createEntity(class_1299<T> type, class_1937 level) {
        return type.method_5883(level, class_3730.field_16461);
    }

    // Null when the entity has no owner reference.
    public static @Nullable UUID ownerUuid(class_6025 entity) {
        class_10583<class_1309> owner = entity.method_66287();
        return owner == null ? null : owner.method_66263();
    }

    public static boolean isDay(class_1937 level) {
        return level.method_8530();
    }

    // Sends the sound packet to this player only, at the player's position.
    public static void playNotifySound(class_3222 player, class_3414 sound, class_3419 source, float volume, float pitch) {
        player.field_13987.method_14364(new class_2767(
                class_7923.field_41172.method_47983(sound), source, player.method_23317(), player.method_23318(),
                player.method_23321(), volume, pitch, player.method_51469().method_8409().method_43055()
        ));
    }

    public static String profileName(GameProfile profile) {
        return profile.name();
    }

    public static UUID profileId(GameProfile profile) {
        return profile.id();
    }

    public static Optional<GameProfile> cachedProfile(MinecraftServer server, String name) {
        // Looks the name up in the server's profile cache and copies the cached entry's two
        // components into a fresh GameProfile; when nothing is found the Optional stays empty,
        // since map only runs on a present value.
        return server.method_73550().comp_4407().method_14515(name)
                .map(profile -> new GameProfile(profile.comp_4422(), profile.comp_4423()));
    }

    public static Optional<String> cachedName(MinecraftServer server, UUID id) {
        // The reverse lookup keeps only the component that cachedProfile passes as the profile
        // name.
        return server.method_73550().comp_4407().method_14512(id).map(class_11560::comp_4423);
    }

    public static boolean isOwnerOperator(class_1657 player) {
        return player.method_75004().hasPermission(class_12099.field_63212);
    }

    public static boolean hurt(class_1297 entity, class_1282 source, float amount) {
        return entity.method_64420(source, amount);
    }

    // True when the player is the host of a singleplayer server.
    public static boolean isSingleplayerOwner(class_3222 player) {
        return player.method_51469().method_8503().method_19466(player.method_72498());
    }

    public static void setOnFire(class_1297 entity, int seconds) {
        entity.method_5639(seconds);
    }

    // Looting is looked up through the level's enchantment registry.
    public static int maxLootingLevel(class_1937 level) {
        // Resolves the looting entry from the level's own registry and returns its maximum level,
        // the same lookup enchantLooting uses to apply it.
        return level.method_30349().method_30530(class_7924.field_41265)
                .method_46747(class_1893.field_9110).comp_349().method_8183();
    }

    public static void enchantLooting(class_1799 stack, class_1937 level, int lootingLevel) {
        stack.method_7978(
                level.method_30349().method_30530(class_7924.field_41265).method_46747(class_1893.field_9110),
                lootingLevel
        );
    }

    public static class_2487 saveStack(class_1799 stack, class_7225.class_7874 registries) {
        // An empty stack skips encoding and yields a fresh compound, which loadStack turns back
        // into its fallback stack.
        if (stack.method_7960()) {
            return new class_2487();
        }
        // getOrThrow makes a failed encode throw rather than return a partial result, and a
        // non-compound result is replaced with an empty compound so callers always get a compound.
        class_2520 tag = class_1799.field_24671.encodeStart(registries.method_57093(class_2509.field_11560), stack).getOrThrow();
        return tag instanceof class_2487 compound ? compound : new class_2487();
    }

    public static class_1799 loadStack(class_2487 tag, class_7225.class_7874 registries) {
        // Parse failures are swallowed: result() is empty on error and the fallback stack is
        // returned, so a corrupt tag loads as that fallback rather than throwing.
        return class_1799.field_24671.parse(registries.method_57093(class_2509.field_11560), tag)
                .result().orElse(class_1799.field_8037);
    }

    // Stacks above their max size are written with a count of 1, and the
    // real count is stored beside the entry under this key.
    private static final String LARGE_COUNT_KEY = "OMLibCount";

    public static void saveItems(class_2487 tag, class_2371<class_1799> items, class_7225.class_7874 registries) {
        // Without oversized stacks the list is written as given; otherwise a new list is filled in
        // which each oversized stack is written with a count of 1, and the set calls never touch
        // the caller's list.
        class_2371<class_1799> saved = items;
        boolean large = items.stream().anyMatch(VersionCompat::isLargeStack);
        if (large) {
            saved = class_2371.method_10213(items.size(), class_1799.field_8037);
            for (int i = 0; i < items.size(); i++) {
                class_1799 stack = items.get(i);
                saved.set(i, isLargeStack(stack) ? stack.method_46651(1) : stack);
            }
        }
        class_11362 output = class_11362.method_71459(class_8942.field_60348, registries);
        class_1262.method_5426(output, saved);
        tag.method_10543(output.method_71475());
        // Example: three slots where slot 1 holds 100 items of a kind that stacks to 64. Slot 1 is
        // written with count 1, then this loop finds the entry whose Slot is 1 and adds OMLibCount
        // = 100 to it. The pass runs after the merge because it reads the written entries back
        // from tag's Items list.
        if (large) {
            class_2499 list = NbtCompat.getCompoundList(tag, "Items");
            for (int i = 0; i < list.size(); i++) {
                class_2487 entry = NbtCompat.getCompound(list, i);
                int slot = savedSlot(entry);
                // The size check skips entries whose masked slot lies past the list, and only
                // slots still oversized in the source list get the key.
                if (slot < items.size() && isLargeStack(items.get(slot))) {
                    entry.method_10569(LARGE_COUNT_KEY, items.get(slot).method_7947());
                }
            }
        }
    }

    public static void loadItems(class_2487 tag, class_2371<class_1799> items, class_7225.class_7874 registries) {
        // Stacks are first read normally, so an oversized slot arrives with count 1; the loop then
        // restores the real count. Entries without a numeric OMLibCount and slots that loaded
        // empty are left as they are.
        class_1262.method_5429(class_11352.method_71417(class_8942.field_60348, registries, tag), items);
        class_2499 list = NbtCompat.getCompoundList(tag, "Items");
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = NbtCompat.getCompound(list, i);
            int slot = savedSlot(entry);
            if (slot < items.size() && NbtCompat.hasNumber(entry, LARGE_COUNT_KEY) && !items.get(slot).method_7960()) {
                // Math.max clamps a stored zero or negative count to 1, so OMLibCount = -5 loads
                // as a count of 1.
                items.get(slot).method_7939(Math.max(1, NbtCompat.getInt(entry, LARGE_COUNT_KEY, 1)));
            }
        }
    }

    private static boolean isLargeStack(class_1799 stack) {
        // A stack counts as oversized only when its count exceeds its own maximum stack size; a
        // count equal to the maximum is written normally.
        return stack.method_7947() > stack.method_7914();
    }

    private static int savedSlot(class_2487 entry) {
        // Masking keeps the low eight bits so the slot falls in 0..255; a stored -1, for example,
        // becomes 255, which the callers' size checks then skip for lists of fewer than 256 slots.
        return NbtCompat.getInt(entry, "Slot", 0) & 255;
    }

    public static boolean hasCustomData(class_1799 stack) {
        return stack.method_57826(class_9334.field_49628);
    }

    public static class_2487 getCustomData(class_1799 stack) {
        return stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
    }

    public static void setCustomData(class_1799 stack, class_2487 tag) {
        class_9279.method_57453(class_9334.field_49628, stack, tag);
    }

    public static void updateCustomData(class_1799 stack, Consumer<class_2487> updater) {
        // The updater works on the tag read here, and the write-back afterwards is what stores the
        // result on the stack, so read, update and write must stay in this order.
        class_2487 tag = getCustomData(stack);
        updater.accept(tag);
        setCustomData(stack, tag);
    }

    public static boolean isValidBonemealTarget(class_2256 block, class_4538 level, class_2338 pos, class_2680 state) {
        return block.method_9651(level, pos, state);
    }

    /**
     * assumeMapUnsafe treats the compound codec as a map codec, so writing through it puts the
     * tag's own keys at the top level of the output instead of nesting them under a field name.
     */
    static final MapCodec<class_2487> WHOLE_TAG =
            MapCodec.assumeMapUnsafe(class_2487.field_25128);

    public static void setBlockEntityData(class_1799 stack, class_2591<?> type, class_2487 tag) {
        class_11362 output = class_11362.method_71458(class_8942.field_60348);
        output.method_71460(WHOLE_TAG, tag);
        class_1747.method_57338(stack, type, output);
    }

    public static boolean hasBlockEntityData(class_1799 stack) {
        return stack.method_57826(class_9334.field_49611);
    }

    public static class_1761.class_7913 creativeTabBuilder() {
        return FabricItemGroup.builder();
    }

    public static class_3222 fakePlayer(class_3218 level, GameProfile profile) {
        return FakePlayer.get(level, profile);
    }

    public static boolean isFakePlayer(class_1657 player) {
        return player instanceof FakePlayer;
    }

}
