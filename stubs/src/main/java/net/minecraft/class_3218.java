// Stand-in for the game's server level (class_3218): a level of a server, ticked by the host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_638 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    /** One tick: block entity tickers, then entity ticks and the blocks each entity is inside, time advanced. */
    public void method_18765(BooleanSupplier hasTimeLeft) {
        for (Map.Entry<class_2338, class_2586> entry : new ArrayList<>(blockEntities.entrySet())) {
            tick(entry.getValue());
        }
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.method_31481()) {
                entity.method_5773();
                insideBlocks(entity);
            }
        }
        // Each open menu's changes go to its player's client copy every tick, as the game sends them;
        // a menu no longer valid for its player is then closed.
        for (class_3222 player : method_8503().method_3760().method_14571()) {
            if (player.field_7512 != null) {
                player.field_7512.method_7623();
                if (!player.field_7512.method_7597(player)) {
                    player.method_7346();
                }
            }
        }
        time++;
    }

    private void insideBlocks(class_1297 entity) {
        class_238 box = entity.method_5829();
        for (int x = (int) Math.floor(box.field_1323); x <= (int) Math.floor(box.field_1320 - 1.0E-7); x++) {
            for (int y = (int) Math.floor(box.field_1322); y <= (int) Math.floor(box.field_1325 - 1.0E-7); y++) {
                for (int z = (int) Math.floor(box.field_1321); z <= (int) Math.floor(box.field_1324 - 1.0E-7); z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    class_2680 state = method_8320(pos);
                    if (!entity.method_31481() && !state.method_26215()) {
                        state.method_26204().method_9548(state, this, pos, entity, null, true);
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> void tick(T blockEntity) {
        class_2680 state = blockEntity.method_11010();
        if (!blockEntity.method_11015() && state.method_26204() instanceof class_2343 block) {
            class_5558<T> ticker = block.method_31645(this, state, (class_2591<T>) blockEntity.method_11017());
            if (ticker != null) {
                ticker.method_31663(this, blockEntity.method_11016(), state, blockEntity);
            }
        }
    }

    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        entities.forEach(entity -> {
            if (entity instanceof class_3222 player) {
                players.add(player);
            }
        });
        return players;
    }

    /** Every loaded position ticks; all of the small level is loaded. */
    public boolean method_37118(class_2338 pos) {
        return method_8477(pos);
    }

    /**
     * This only adds count to particles and returns count; the game sends particles to nearby
     * players and returns how many got them.
     */
    public <T extends class_2394> int method_65096(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        particles += count;
        return count;
    }
}
