// Stand-in for Jade's block accessor (BlockAccessor): the looked-at block, its block entity, the server's data for it and the player looking.
package snownee.jade.api;

import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

import org.jetbrains.annotations.Nullable;

public interface BlockAccessor extends Accessor<class_3965> {
    @Nullable
    class_2586 getBlockEntity();

    class_1657 getPlayer();

    class_2680 getBlockState();

    class_2487 getServerData();

    /** Builds an accessor, starting from nothing or from another one. */
    final class Builder {
        private class_1657 player;
        private class_2680 state;
        @Nullable
        private class_2586 blockEntity;
        private class_2487 data = new class_2487();

        public Builder from(BlockAccessor accessor) {
            return player(accessor.getPlayer()).blockState(accessor.getBlockState()).blockEntity(accessor.getBlockEntity())
                    .serverData(accessor.getServerData());
        }

        public Builder player(class_1657 player) {
            this.player = player;
            return this;
        }

        public Builder blockState(class_2680 state) {
            this.state = state;
            return this;
        }

        public Builder blockEntity(@Nullable class_2586 blockEntity) {
            this.blockEntity = blockEntity;
            return this;
        }

        public Builder serverData(class_2487 data) {
            this.data = data;
            return this;
        }

        /**
         * Unlike Jade's own accessor, the one built here carries only these four values, with no
         * level, hit result or server-connection flag.
         */
        public BlockAccessor build() {
            record Built(class_1657 getPlayer, class_2680 getBlockState, @Nullable class_2586 getBlockEntity, class_2487 getServerData)
                    implements BlockAccessor {
            }
            return new Built(player, state, blockEntity, data);
        }
    }
}
