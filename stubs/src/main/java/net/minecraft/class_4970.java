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

        public class_2251 method_63500(class_5321<class_2248> id) {
            this.id = id;
            return this;
        }
    }
}
