/*
 * Checks the tooltip rows shown for a turret base, its turret and an owned block, built the way
 * Jade builds them. The constructor asks every plugin under the "jade" entry point to register its
 * server providers, keyed by block entity class. It then places Alex's tier-two base with a turret
 * on it. data() runs each matching provider into one tag for a given player. The providers' static
 * lines methods turn that tag into text, and rows() reduces the text to strings for comparison.
 */
package pellaren.openmodularturrets.compat.jade;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import pellaren.openmodularturrets.Game;
import pellaren.openmodularturrets.block.turret.TurretBlock;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModBlocks;
import pellaren.openmodularturrets.registry.ModItems;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaPlugin;

/** Jade's path: the common plugin's server providers write a block's data for a player; the rows come from that data. */
class JadeDataTest {
    final Game game = new Game();
    /**
     * LinkedHashMap keeps the order in which plugins registered, so providers write into the tag
     * in that order; a second registration for the same class replaces the first.
     */
    final Map<Class<?>, IServerDataProvider<BlockAccessor>> providers = new LinkedHashMap<>();
    final class_3222 alex = game.player("Alex", 0.5, 0, -3.5);
    final class_2338 basePos = new class_2338(0, 0, 0);
    /**
     * Used throughout as the position of the turret that game.base puts next to the base.
     */
    final class_2338 turretPos = basePos.method_10093(class_2350.field_11036);
    final TurretBaseBlockEntity base;

    JadeDataTest() {
        // Jade hands its registration to every plugin named under the "jade" entry point.
        FabricLoader.getInstance().getEntrypoints("jade", IWailaPlugin.class)
                .forEach(plugin -> plugin.register((provider, type) -> providers.put(type, provider)));
        base = game.base(alex, ModItems.TURRET_BASE_TIER_TWO, basePos, TurretType.POTATO_CANNON_TURRET);
        // Slot 0 of the base inventory gets a stack of 16, which the owner's turret rows report as
        // "Ammo: 16".
        base.getInventory().method_5447(0, new class_1799(class_1802.field_8567, 16));
    }

    @Test
    void serverDataGivesTheRowsOfBaseTurretAndOwnedBlock() {
        assertEquals(List.of("Mode: On unless powered", "Active: Yes", "Owner: Alex"),
                rows(TurretBaseJadeProvider.lines(data(basePos, alex))));
        // The owner sees the ammo count and the turret's stats after the active and owner rows.
        // concealed() passes the turret block's current flag, which is false at this point.
        assertEquals(List.of("Active: Yes", "Owner: Alex", "Ammo: 16", "Damage bonus: 0.00%", "Inaccuracy: 10.00%", "Rate of fire: 1.00/s"),
                rows(TurretJadeProvider.lines(data(turretPos, alex), concealed())));

        class_2338 owned = new class_2338(3, 0, 0);
        game.place(alex, ModItems.HARDENED.get(0), owned, class_2350.field_11036);
        class_2338 unowned = new class_2338(5, 0, 0);
        // Set straight into the level rather than placed by a player, so no owner is recorded and
        // the row reads "Owner: Unowned".
        game.level.method_8652(unowned, ModBlocks.HARDENED.get(0).method_9564(), 3);
        assertEquals(List.of("Owner: Alex"), rows(OwnedBlockJadeProvider.lines(data(owned, alex))));
        assertEquals(List.of("Owner: Unowned"), rows(OwnedBlockJadeProvider.lines(data(unowned, alex))));
    }

    @Test
    void strangerSeesNoAmmoAndConcealedTurretShowsNothing() {
        class_3222 bob = game.player("Bob", 0.5, 0, 3.5);
        // Bob, who is not the owner, gets only the active and owner rows, with no ammo or stats.
        assertEquals(List.of("Active: Yes", "Owner: Alex"), rows(TurretJadeProvider.lines(data(turretPos, bob), concealed())));

        // Slot 9 takes the concealer addon; the 30 ticks give the base time to switch the turret's
        // block state to concealed before the rows are read.
        base.getInventory().method_5447(9, new class_1799(ModItems.ADDON_CONCEALER));
        game.tick(30);
        assertEquals(List.of(), rows(TurretJadeProvider.lines(data(turretPos, alex), concealed())));
    }

    boolean concealed() {
        // Reads the CONCEALED property of the block state at turretPos, which the turret lines
        // take as their second argument.
        return game.level.method_8320(turretPos).method_11654(TurretBlock.CONCEALED);
    }

    /** Jade's server side: every provider registered for a class of the block entity writes into one tag. */
    class_2487 data(class_2338 pos, class_3222 player) {
        class_2586 blockEntity = game.level.method_8321(pos);
        BlockAccessor accessor = new BlockAccessor.Builder().player(player).blockState(game.level.method_8320(pos))
                .blockEntity(blockEntity).build();
        class_2487 data = new class_2487();
        providers.forEach((type, provider) -> {
            // isInstance also matches providers registered for a superclass or interface of the
            // block entity, so several providers can add to the same tag.
            if (type.isInstance(blockEntity)) {
                provider.appendServerData(data, accessor);
            }
        });
        return data;
    }

    static List<String> rows(List<class_2561> lines) {
        // getString flattens each text component to plain text, so the assertions compare strings
        // instead of components.
        return lines.stream().map(class_2561::getString).toList();
    }
}
