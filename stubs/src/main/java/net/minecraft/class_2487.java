// Stand-in for the game's NBT compound (class_2487): only the members this project calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import org.jetbrains.annotations.Nullable;

public final class class_2487 implements class_2520 {
    public static final Codec<class_2487> field_25128 = Codec.of(tag -> tag.method_10707(),
            tag -> tag instanceof class_2487 compound ? DataResult.success(compound) : DataResult.error("Not a compound: " + tag));

    /**
     * Keeps keys in insertion order, unlike the game's compound, which holds them in a hash map.
     */
    private final Map<String, class_2520> tags = new LinkedHashMap<>();

    @Nullable
    public class_2520 method_10580(String key) {
        return tags.get(key);
    }

    public class_2520 method_10566(String key, class_2520 tag) {
        return tags.put(key, tag);
    }

    public boolean method_10545(String key) {
        return tags.containsKey(key);
    }

    public void method_10544(String key, long value) {
        tags.put(key, new class_2514(value));
    }

    public void method_10548(String key, float value) {
        tags.put(key, new class_2514(value));
    }

    public void method_10549(String key, double value) {
        tags.put(key, new class_2514(value));
    }

    public void method_10551(String key) {
        tags.remove(key);
    }

    public void method_10569(String key, int value) {
        tags.put(key, new class_2514(value));
    }

    public void method_10556(String key, boolean value) {
        tags.put(key, new class_2514((byte) (value ? 1 : 0)));
    }

    public void method_10582(String key, String value) {
        tags.put(key, new class_2519(value));
    }

    /** Copies every key of the other compound in, merging compounds under the same key. */
    public class_2487 method_10543(class_2487 other) {
        other.tags.forEach((key, tag) -> {
            if (tag instanceof class_2487 compound && tags.get(key) instanceof class_2487 own) {
                own.method_10543(compound);
            } else {
                tags.put(key, tag.method_10707());
            }
        });
        return this;
    }

    private Optional<Number> number(String key) {
        return tags.get(key) instanceof class_2514 tag ? Optional.of(tag.value) : Optional.empty();
    }

    public int method_68083(String key, int fallback) {
        return number(key).map(Number::intValue).orElse(fallback);
    }

    public long method_68080(String key, long fallback) {
        return number(key).map(Number::longValue).orElse(fallback);
    }

    public float method_66563(String key, float fallback) {
        return number(key).map(Number::floatValue).orElse(fallback);
    }

    public double method_68563(String key, double fallback) {
        return number(key).map(Number::doubleValue).orElse(fallback);
    }

    public boolean method_68566(String key, boolean fallback) {
        return number(key).map(value -> value.byteValue() != 0).orElse(fallback);
    }

    public Optional<String> method_10558(String key) {
        return tags.get(key) instanceof class_2519 tag ? Optional.of(tag.value()) : Optional.empty();
    }

    public String method_68564(String key, String fallback) {
        return method_10558(key).orElse(fallback);
    }

    public Optional<int[]> method_10561(String key) {
        return tags.get(key) instanceof class_2495 tag ? Optional.of(tag.values.clone()) : Optional.empty();
    }

    public Optional<long[]> method_10565(String key) {
        return tags.get(key) instanceof class_2501 tag ? Optional.of(tag.values.clone()) : Optional.empty();
    }

    public Optional<class_2487> method_10562(String key) {
        return tags.get(key) instanceof class_2487 tag ? Optional.of(tag) : Optional.empty();
    }

    public class_2487 method_68568(String key) {
        return method_10562(key).orElseGet(class_2487::new);
    }

    public Optional<class_2499> method_10554(String key) {
        return tags.get(key) instanceof class_2499 tag ? Optional.of(tag) : Optional.empty();
    }

    public class_2499 method_68569(String key) {
        return method_10554(key).orElseGet(class_2499::new);
    }

    public <T> Optional<T> method_67491(String key, Codec<T> codec) {
        class_2520 tag = tags.get(key);
        return tag == null ? Optional.empty() : codec.decode(tag).result();
    }

    public <T> void method_67494(String key, Codec<T> codec, T value) {
        tags.put(key, codec.encode(value).getOrThrow());
    }

    @Override
    public class_2520 method_10707() {
        class_2487 copy = new class_2487();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.method_10707()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2487 tag && tag.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }
}
