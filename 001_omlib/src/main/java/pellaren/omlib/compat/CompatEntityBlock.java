package pellaren.omlib.compat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_9904;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base for blocks with a block entity, exposing overridable hooks for codecs, neighbour changes,
 * light and the picked item.
 */
public abstract class CompatEntityBlock extends class_2237 {

    /**
     * Each block keeps the codec it was built with, and method_53969 returns that same codec.
     */
    private final BlockCodec<?> blockCodec;

    protected CompatEntityBlock(BlockCodec<?> blockCodec, class_4970.class_2251 properties) {
        super(properties);
        this.blockCodec = blockCodec;
    }

    /**
     * Creates a codec for a block built from its properties only.
     */
    protected static <T extends class_2237> BlockCodec<T> codecOf(Function<class_4970.class_2251, T> factory) {
        return new BlockCodec<>(method_54094(factory));
    }

    /**
     * Creates a codec for a block with one extra named field besides its properties.
     */
    protected static <T extends class_2237, A> BlockCodec<T> codecOf(String name, Codec<A> field, Function<T, A> getter, BiFunction<A, class_4970.class_2251, T> factory) {
        // The extra field is grouped before the properties, so the factory receives (field value,
        // properties) in that order. The getter must return the same value so encoding
        // round-trips.
        return new BlockCodec<>(RecordCodecBuilder.mapCodec(inst -> inst.group(field.fieldOf(name).forGetter(getter), method_54096()).apply(inst, factory)));
    }

    @Override
    protected @NotNull MapCodec<? extends class_2237> method_53969() {
        // The codec supplied at construction must build this block's type.
        return this.blockCodec.codec();
    }

    /**
     * Hook for {@link #method_9574}; receives the vanilla picked stack and returns the one to use.
     */
    protected class_1799 pickItem(class_1922 level, class_2338 pos, class_1799 picked) {
        return picked;
    }

    /**
     * Hook called after a neighbour change; the neighbour position is passed as {@code null}.
     */
    protected void onNeighborChanged(class_2680 state, class_1937 level, class_2338 pos, @Nullable class_2338 neighbourPos) {
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 neighbourBlock, @Nullable class_9904 orientation, boolean movedByPiston) {
        super.method_9612(state, level, pos, neighbourBlock, orientation, movedByPiston);
        // Vanilla handling runs first. The hook always gets null for the neighbour position, so
        // overrides cannot use it.
        this.onNeighborChanged(state, level, pos, null);
    }

    /**
     * Hook for {@link #method_9505}; receives the vanilla value.
     */
    protected int lightAbsorbed(class_2680 state, int vanilla) {
        return vanilla;
    }

    /**
     * Hook for {@link #method_9579}.
     */
    protected boolean skylightPropagates(class_2680 state, boolean vanilla) {
        return vanilla;
    }

    @Override
    protected int method_9505(class_2680 state) {
        // The hook receives the value vanilla computed for this state and may replace it.
        return this.lightAbsorbed(state, super.method_9505(state));
    }

    @Override
    protected boolean method_9579(class_2680 state) {
        // As with light absorption, vanilla's answer is computed first and passed to the hook.
        return this.skylightPropagates(state, super.method_9579(state));
    }

    @Override
    protected @NotNull class_1799 method_9574(class_4538 level, class_2338 pos, class_2680 state, boolean includeData) {
        // includeData is not passed on, so pickItem sees only the stack vanilla produced with it.
        return this.pickItem(level, pos, super.method_9574(level, pos, state, includeData));
    }
}
