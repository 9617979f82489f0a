// Stand-in for Mojang's record codec builder (RecordCodecBuilder): fields grouped, then applied to a constructor.
package com.mojang.serialization.codecs;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_2487;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    public RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec;
    }

    public static final class Instance<O> {
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }

        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }
    }

    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> factory) {
            return new RecordCodecBuilder<>(o -> o, new MapCodec<>() {
                @Override
                public void encode(O value, class_2487 into) {
                    f1.codec.encode(f1.getter.apply(value), into);
                }

                @Override
                public DataResult<O> decode(class_2487 from) {
                    // A failed field decode throws IllegalStateException here, where Mojang's
                    // RecordCodecBuilder returns an error result instead of throwing.
                    return DataResult.success(factory.apply(f1.codec.decode(from).getOrThrow()));
                }
            });
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<F1, F2, O> factory) {
            return new RecordCodecBuilder<>(o -> o, new MapCodec<>() {
                @Override
                public void encode(O value, class_2487 into) {
                    f1.codec.encode(f1.getter.apply(value), into);
                    f2.codec.encode(f2.getter.apply(value), into);
                }

                @Override
                public DataResult<O> decode(class_2487 from) {
                    // The first field is decoded before the second, and either failure throws;
                    // Mojang's RecordCodecBuilder gathers field errors into an error result.
                    return DataResult.success(factory.apply(f1.codec.decode(from).getOrThrow(), f2.codec.decode(from).getOrThrow()));
                }
            });
        }
    }
}
