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
    /**
     * Seeded with 0, so every level draws the same numbers; the game's level random is not fixed.
     */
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
        // Null for every level here, even one that is not client-side; in the game a server level
        // returns its server.
        return null;
    }

    public boolean method_8477(class_2338 pos) {
        // Only height is checked, against fixed bounds; the game also rejects positions past its
        // horizontal limits and takes height from the dimension.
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

    /** Sets the state; a block entity that no longer fits is removed, a block with one gets a new one. */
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
        // Flag 1 tells the six neighbours that this block changed.
        if ((flags & 1) != 0) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighbour = pos.method_10093(direction);
                class_2680 neighbourState = method_8320(neighbour);
                neighbourState.method_26204().method_9612(neighbourState, this, neighbour, state.method_26204(), null, false);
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
        // Goes by the clock alone; the game judges day by how dark the sky is.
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

    public final class_5819 field_9229 = random;
    /** Rain and redstone power, as the host sets them. */
    public boolean raining;
    public final java.util.Set<class_2338> powered = new java.util.HashSet<>();
    /** Sounds asked for, by id, in order; none is played. */
    public final List<class_2960> sounds = new ArrayList<>();

    public long method_75260() {
        return time;
    }

    public boolean method_8419() {
        return raining;
    }

    public boolean method_49803(class_2338 pos) {
        return powered.contains(pos);
    }

    /** Sky is seen from a position with nothing above it up to the top. */
    public boolean method_8311(class_2338 pos) {
        // Any block but air hides the sky here, glass included; the game goes by sky light.
        for (int y = pos.method_10264(); y < MAX_Y; y++) {
            if (!method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).method_26215()) {
                return false;
            }
        }
        return true;
    }

    @Nullable
    public class_1297 method_8469(int id) {
        return entities.stream().filter(entity -> entity.method_5628() == id).findFirst().orElse(null);
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return method_8390(type, box, entity -> true);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, java.util.function.Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().method_994(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<class_1297> method_8333(@Nullable class_1297 except, class_238 box, java.util.function.Predicate<? super class_1297> filter) {
        return method_8390(class_1297.class, box, entity -> entity != except && filter.test(entity));
    }

    /** Removes the block; dropping it leaves its item in the level. */
    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        if (drop) {
            // One stack of the block's own item drops, with no loot table, where the game rolls
            // the block's drops.
            method_8649(new class_1542(this, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                    new class_1799(state.method_26204())));
        }
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** A block event goes to the block entity at the position. */
    public void method_8427(class_2338 pos, class_2248 block, int id, int data) {
        class_2586 blockEntity = method_8321(pos);
        if (blockEntity != null) {
            // Delivered at once; the game queues block events to run later.
            blockEntity.method_11004(id, data);
        }
    }

    public void method_8396(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {
        sounds.add(sound.id());
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch, boolean distanceDelay) {
        sounds.add(sound.id());
    }

    /** The first block on the segment, or a miss at its end. */
    public class_3965 method_17742(class_3959 context) {
        class_243 delta = context.to.method_1020(context.from);
        double length = delta.method_1033();
        class_2338 last = class_2338.method_49638(context.from);
        // Steps of 0.05 along the segment, and any non-air block counts as a full cube, so a ray
        // can slip past a corner; the game walks every block crossed and tests its shape.
        for (double travelled = 0; travelled <= length; travelled += 0.05) {
            class_243 point = context.from.method_1019(delta.method_1021(length == 0 ? 0 : travelled / length));
            class_2338 pos = class_2338.method_49638(point);
            if (!method_8320(pos).method_26215()) {
                class_2350 face = pos.method_10264() != last.method_10264() ? (pos.method_10264() > last.method_10264() ? class_2350.field_11033 : class_2350.field_11036)
                        : pos.method_10263() != last.method_10263() ? (pos.method_10263() > last.method_10263() ? class_2350.field_11039 : class_2350.field_11034)
                        : (pos.method_10260() > last.method_10260() ? class_2350.field_11043 : class_2350.field_11035);
                return new class_3965(point, face, pos, false);
            }
            last = pos;
        }
        return class_3965.miss(context.to, class_2338.method_49638(context.to));
    }

    public class_8109 method_48963() {
        return new class_8109(this);
    }

    /** Explosions are recorded, not carried out: blocks and entities stay as they are. */
    public final List<class_243> explosions = new ArrayList<>();

    public void method_55117(@Nullable class_1297 source, @Nullable class_1282 damage, @Nullable Object behaviour,
                             double x, double y, double z, float power, boolean fire, class_7867 interaction) {
        explosions.add(new class_243(x, y, z));
    }

    public enum class_7867 {
        field_40888,
        field_40891
    }
}
