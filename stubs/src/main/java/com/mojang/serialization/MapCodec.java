// Stand-in for Mojang's map codec (MapCodec): encodes a value into the keys of a compound.
package com.mojang.serialization;

import java.util.function.Function;

import net.minecraft.class_2487;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class MapCodec<A> {
    public abstract void encode(A value, class_2487 into);

    public abstract DataResult<A> decode(class_2487 from);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(getter, this);
    }

    public <B> MapCodec<B> xmap(Function<A, B> to, Function<B, A> from) {
        MapCodec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public void encode(B value, class_2487 into) {
                codec.encode(from.apply(value), into);
            }

            @Override
            public DataResult<B> decode(class_2487 from) {
                // Any inner error is replaced by one naming the compound, whereas Mojang's xmap
                // passes the inner error through unchanged.
                return codec.decode(from).result().map(value -> DataResult.success(to.apply(value)))
                        .orElseGet(() -> DataResult.error("Cannot decode " + from));
            }
        };
    }

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, class_2487 into) {
            }

            @Override
            public DataResult<A> decode(class_2487 from) {
                return DataResult.success(value);
            }
        };
    }

    public static <A> MapCodec<A> assumeMapUnsafe(Codec<A> codec) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, class_2487 into) {
                into.method_10543((class_2487) codec.encode(value).getOrThrow());
            }

            @Override
            public DataResult<A> decode(class_2487 from) {
                return codec.decode(from);
            }
        };
    }
}
