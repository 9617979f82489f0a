// Stand-in for the game's block behaviour (class_4970): the overridable block hooks this project uses.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

public abstract class class_4970 {
    final class_2251 properties;

    protected class_4970(class_2251 properties) {
        this.properties = properties;
    }

    protected abstract MapCodec<? extends class_2248> method_53969();

    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        return RecordCodecBuilder.mapCodec(instance -> instance.group(method_54096()).apply(instance, factory));
    }

    protected static <B extends class_4970> RecordCodecBuilder<B, class_2251> method_54096() {
        return class_2251.CODEC.fieldOf("properties").forGetter(block -> block.properties);
    }

    /** The stack picked with the middle button: one of the block's item. */
    protected class_1799 method_9574(class_4538 level, class_2338 pos, class_2680 state, boolean includeData) {
        return new class_1799((class_2248) this);
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state;
    }

    public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state;
    }

    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    /** What entities collide with: the outline. */
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // This is always the outline here, while the game gives an empty shape for a block built
        // without collision.
        return method_9530(state, level, pos, context);
    }

    /** An entity in the block's space; nothing happens by default. */
    protected void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity, class_10774 effects, boolean intersects) {
    }

    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    public boolean method_9616(class_2680 state, class_1750 context) {
        return false;
    }

    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        return true;
    }

    /** Break progress per tick: the inverse of the hardness, none for an unbreakable block. */
    public float method_9594(class_2680 state, class_1657 player, class_1922 level, class_2338 pos) {
        // The player is ignored here, while the game multiplies by the player's mining speed and
        // divides by 100 instead of 30 without the right tool. For example, hardness 1.5 gives 1 /
        // 1.5 / 30, about 0.022 per tick, so the block breaks in 45 ticks.
        float hardness = properties.hardness;
        return hardness < 0 ? 0.0F : hardness == 0 ? 1.0F : 1.0F / hardness / 30.0F;
    }

    public float method_9520() {
        return properties.resistance;
    }

    /** Client-side ambient effects; none here. */
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
    }

    protected void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 neighbourBlock, @Nullable class_9904 orientation, boolean movedByPiston) {
    }

    /** The light the block blocks: all of it when it renders solid. */
    protected int method_9505(class_2680 state) {
        return state.method_26216() ? 15 : 0;
    }

    protected boolean method_9579(class_2680 state) {
        return !state.method_26216();
    }

    public static class class_2251 {
        static final Codec<class_2251> CODEC = Codec.unit(class_2251::method_9637);

        @Nullable
        class_5321<class_2248> id;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        float hardness;
        float resistance;

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = resistance;
            return this;
        }

        /**
         * Sound, map colour, light level, piston behaviour, spawn rules and the state predicates
         * are accepted but not stored in this stub, unlike the game's properties.
         */
        public class_2251 method_9626(class_2498 sounds) {
            return this;
        }

        public class_2251 method_31710(class_3620 color) {
            return this;
        }

        public class_2251 method_29292() {
            return this;
        }

        public class_2251 method_22488() {
            return this;
        }

        public class_2251 method_51369() {
            return this;
        }

        public class_2251 method_9631(java.util.function.ToIntFunction<class_2680> light) {
            return this;
        }

        public class_2251 method_50012(class_3619 pistonBehaviour) {
            return this;
        }

        public class_2251 method_26235(class_4970.class_4973<class_1299<?>> spawns) {
            return this;
        }

        public class_2251 method_26236(class_4970.class_4974 predicate) {
            return this;
        }

        public class_2251 method_26243(class_4970.class_4974 predicate) {
            return this;
        }

        public class_2251 method_26245(class_4970.class_4974 predicate) {
            return this;
        }

        public class_2251 method_9632(float strength) {
            return method_9629(strength, strength);
        }

        public class_2251 method_9624() {
            return this;
        }

        public class_2251 method_63500(class_5321<class_2248> id) {
            this.id = id;
            return this;
        }
    }

    @FunctionalInterface
    public interface class_4973<A> {
        boolean test(class_2680 state, class_1922 level, class_2338 pos, A value);
    }

    @FunctionalInterface
    public interface class_4974 {
        boolean test(class_2680 state, class_1922 level, class_2338 pos);
    }
}
