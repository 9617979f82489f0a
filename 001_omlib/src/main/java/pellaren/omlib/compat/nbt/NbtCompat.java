package pellaren.omlib.compat.nbt;

import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2514;
import net.minecraft.class_2680;
import net.minecraft.class_4844;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * Centralised helpers for NBT value access. Callers route through these
 * methods instead of calling the tag accessors directly.
 *
 * <p>The value getters take a fallback that is returned when the key is
 * missing.
 */
@SuppressWarnings("unused")
public final class NbtCompat {
    private NbtCompat() {}

    public static int getInt(class_2487 tag, String key, int fallback) {
        return tag.method_68083(key, fallback);
    }

    public static long getLong(class_2487 tag, String key, long fallback) {
        return tag.method_68080(key, fallback);
    }

    public static float getFloat(class_2487 tag, String key, float fallback) {
        return tag.method_66563(key, fallback);
    }

    public static double getDouble(class_2487 tag, String key, double fallback) {
        return tag.method_68563(key, fallback);
    }

    public static boolean getBoolean(class_2487 tag, String key, boolean fallback) {
        return tag.method_68566(key, fallback);
    }

    public static String getString(class_2487 tag, String key, String fallback) {
        return tag.method_68564(key, fallback);
    }

    /**
     * A missing key yields a new empty array, never null.
     */
    public static int[] getIntArray(class_2487 tag, String key) {
        return tag.method_10561(key).orElseGet(() -> new int[0]);
    }

    /**
     * A missing key yields a new empty array, never null.
     */
    public static long[] getLongArray(class_2487 tag, String key) {
        return tag.method_10565(key).orElseGet(() -> new long[0]);
    }

    /** Compound child, empty if missing. */
    public static class_2487 getCompound(class_2487 tag, String key) {
        return tag.method_68568(key);
    }

    /** List of compounds under the given key. */
    public static class_2499 getCompoundList(class_2487 tag, String key) {
        // Returns whatever the tag accessor gives for a missing or mismatched key; loadItems and
        // saveItems loop over its size.
        return tag.method_68569(key);
    }

    /** Indexed compound child, empty if missing or wrong type. */
    public static class_2487 getCompound(class_2499 list, int index) {
        return list.method_68582(index);
    }

    /** true if {@code tag} contains a compound under the given key. */
    public static boolean hasCompound(class_2487 tag, String key) {
        return tag.method_10562(key).isPresent();
    }

    public static boolean hasList(class_2487 tag, String key) {
        return tag.method_10554(key).isPresent();
    }

    public static boolean hasString(class_2487 tag, String key) {
        return tag.method_10558(key).isPresent();
    }

    public static boolean hasNumber(class_2487 tag, String key) {
        // True for any numeric tag type under the key, not just ints; false when the key is
        // missing.
        return tag.method_10580(key) instanceof class_2514;
    }

    /**
     * Returns null when the key is missing or does not decode as a UUID.
     */
    public static @Nullable UUID getUuid(class_2487 tag, String key) {
        return tag.method_67491(key, class_4844.field_25122).orElse(null);
    }

    /**
     * Writes the UUID with the same codec getUuid reads, so the two round-trip.
     */
    public static void putUuid(class_2487 tag, String key, UUID uuid) {
        tag.method_67494(key, class_4844.field_25122, uuid);
    }

    /**
     * Decode a serialized block state through the block registry.
     */
    public static class_2680 readBlockState(class_2487 tag) {
        // Block names are resolved through the built-in block registry.
        return class_2512.method_10681(class_7923.field_41175, tag);
    }
}
