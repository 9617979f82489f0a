// Stand-in for Fabric API's block entity type builder (FabricBlockEntityTypeBuilder): only the members this project calls.
package net.fabricmc.fabric.api.object.builder.v1.block.entity;

import java.util.Set;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

public final class FabricBlockEntityTypeBuilder<T extends class_2586> {
    private final class_2248[] blocks;

    private FabricBlockEntityTypeBuilder(class_2248[] blocks) {
        this.blocks = blocks;
    }

    /** Blocks make their own block entities here, so the factory is not kept. */
    public static <T extends class_2586> FabricBlockEntityTypeBuilder<T> create(Factory<T> factory, class_2248... blocks) {
        return new FabricBlockEntityTypeBuilder<>(blocks);
    }

    public class_2591<T> build() {
        return new class_2591<>(Set.of(blocks));
    }

    @FunctionalInterface
    public interface Factory<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
