// Stand-in for Mojang's codec (Codec): encodes a value to an NBT tag and decodes it back.
package com.mojang.serialization;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_2487;
import net.minecraft.class_2520;

public interface Codec<A> {
    DataResult<class_2520> encode(A value);

    DataResult<A> decode(class_2520 tag);

    @SuppressWarnings("unchecked")
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        return (DataResult<T>) encode(value);
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        // An input that is not an NBT tag fails this cast with a ClassCastException.
        return decode((class_2520) input);
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public void encode(A value, class_2487 into) {
                into.method_10566(name, codec.encode(value).getOrThrow());
            }

            @Override
            public DataResult<A> decode(class_2487 from) {
                class_2520 tag = from.method_10580(name);
                return tag == null ? DataResult.error("No key " + name) : codec.decode(tag);
            }
        };
    }

    static <A> Codec<A> of(Function<A, class_2520> encoder, Function<class_2520, DataResult<A>> decoder) {
        return new Codec<>() {
            @Override
            public DataResult<class_2520> encode(A value) {
                return DataResult.success(encoder.apply(value));
            }

            @Override
            public DataResult<A> decode(class_2520 tag) {
                return decoder.apply(tag);
            }
        };
    }

    static <A> Codec<A> unit(Supplier<A> value) {
        return of(a -> new class_2487(), tag -> DataResult.success(value.get()));
    }

    Codec<String> STRING = of(net.minecraft.class_2519::new,
            tag -> tag instanceof net.minecraft.class_2519 text ? DataResult.success(text.value()) : DataResult.error("Not a string: " + tag));

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return of(value -> encode(from.apply(value)).getOrThrow(),
                tag -> decode(tag).result().map(value -> DataResult.success(to.apply(value))).orElseGet(() -> DataResult.error("Cannot decode " + tag)));
    }

    default <B> Codec<B> comapFlatMap(Function<A, DataResult<B>> to, Function<B, A> from) {
        return of(value -> encode(from.apply(value)).getOrThrow(),
                tag -> decode(tag).result().map(to).orElseGet(() -> DataResult.error("Cannot decode " + tag)));
    }

    static Codec<Integer> intRange(int min, int max) {
        return of(net.minecraft.class_2514::of, tag -> {
            Integer value = net.minecraft.class_2514.intOf(tag);
            return value != null && value >= min && value <= max ? DataResult.success(value)
                    : DataResult.error("Not in " + min + ".." + max + ": " + tag);
        });
    }
}
