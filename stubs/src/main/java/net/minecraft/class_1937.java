// Stand-in for the game's level (class_1937): block states and block entities by position, entities, time.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class class_1937 implements class_4538 {
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 320;

    private final boolean clientSide;
    final Map<class_2338, class_2680> blocks = new HashMap<>();
    final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    private final class_5455 registries = new class_5455();
    private final class_9895 fuelValues = new class_9895();
    private final class_5819 random = new class_5819(0);
    long time;

    public class_1937(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean method_8608() {
        return clientSide;
    }

    @Nullable
    public MinecraftServer method_8503() {
        return null;
    }

    public boolean method_8477(class_2338 pos) {
        return pos.method_10264() >= MIN_Y && pos.method_10264() < MAX_Y;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    @Override
    @Nullable
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /**
     * Sets the state at the position. A block entity that no longer fits the block is removed; a
     * block with a block entity gets a new one, placed in this level.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (!method_8477(pos) || old.equals(state)) {
            return false;
        }
        if (state.method_26215()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        class_2586 blockEntity = blockEntities.get(pos);
        if (blockEntity != null && (old.method_26204() != state.method_26204() || !blockEntity.method_11017().method_20526(state))) {
            blockEntity.method_66473(pos, old);
            blockEntity.method_11012();
            blockEntities.remove(pos);
            blockEntity = null;
        }
        if (blockEntity != null) {
            blockEntity.setBlockState(state);
        } else if (state.method_26204() instanceof class_2343 entityBlock) {
            blockEntity = entityBlock.method_10123(pos, state);
            if (blockEntity != null) {
                blockEntity.method_31662(this);
                blockEntities.put(pos, blockEntity);
            }
        }
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    /** Clients share this level in the stand-in, so there is nothing to send. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    /** Day for the first half of each 24000-tick day. */
    public boolean method_8530() {
        return time % 24000 < 12000;
    }

    public class_5455 method_30349() {
        return registries;
    }

    public class_9895 method_61269() {
        return fuelValues;
    }

    public class_5819 method_8409() {
        return random;
    }

    /** Particles are not drawn; the stand-in counts them. */
    public int particles;

    public void method_8406(class_2394 particle, double x, double y, double z, double dx, double dy, double dz) {
        particles++;
    }
}
