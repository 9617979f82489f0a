// Stand-in for Jade's block accessor (BlockAccessor): the looked-at block entity and the player looking.
package snownee.jade.api;

import net.minecraft.class_1657;
import net.minecraft.class_2586;

import org.jetbrains.annotations.Nullable;

public interface BlockAccessor {
    @Nullable
    class_2586 getBlockEntity();

    class_1657 getPlayer();
}
