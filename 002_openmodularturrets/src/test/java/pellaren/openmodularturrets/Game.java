package pellaren.openmodularturrets;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8110;
import net.minecraft.class_8111;
import net.minecraft.server.MinecraftServer;

import pellaren.omlib.client.compat.ClientNetworkCompat;
import pellaren.omlib.compat.network.NetworkCompat;
import pellaren.omlib.platform.fabric.FabricBlockLookups;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModDamageTypes;
import pellaren.openmodularturrets.registry.ModItems;
import pellaren.openmodularturrets.registry.TurretRegistry;

/**
 * The host's part for the tests: the mods started once through the loader's main entry points,
 * a server with a level holding the data the host loads, players and a hostile mob, and the
 * player's actions as the game passes them on.
 */
public final class Game {
    /**
     * Entry points and the raider type are global. Every Game after the first must skip them.
     */
    private static boolean started;
    private static class_1299<Raider> raiderType;

    public final MinecraftServer server = new MinecraftServer(null);
    public final class_3218 level = new class_3218(server);

    /** A hostile mob of the host's own: the monster spawn group makes it a target. It keeps the damage it took. */
    public static class Raider extends class_1309 {
        public final List<class_1282> hits = new ArrayList<>();

        Raider(class_1299<?> type, class_1937 level) {
            super(type, level);
        }

        @Override
        public boolean method_64420(class_1282 source, float amount) {
            hits.add(source);
            return super.method_64420(source, amount);
        }
    }

    /**
     * Registries reached through the level belong to this Game. Unlike the entry points, these
     * entries are added again for every new Game.
     */
    public Game() {
        start();
        class_2378.method_10230(level.method_30349().method_30530(class_7924.field_41265),
                class_1893.field_9110.method_29177(), new class_1887(3));
        // Each of the mod's damage types, under its own key.
        ModDamageTypes.all().forEach(key -> class_2378.method_10230(
                level.method_30349().method_30530(class_7924.field_42534), key.method_29177(), ModDamageTypes.create(key)));
        // The game's own damage types that the mod's damage sources use.
        class_2378.method_10230(level.method_30349().method_30530(class_7924.field_42534),
                class_8111.field_42331.method_29177(), new class_8110("explosion", 0.1F));
        class_2378.method_10230(level.method_30349().method_30530(class_7924.field_42534),
                class_2960.method_60655("minecraft", "cactus"), new class_8110("cactus", 0.1F));
    }

    /**
     * Synchronized so tests that build Games in parallel still start the mods only once.
     */
    private static synchronized void start() {
        if (!started) {
            started = true;
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            // Registered once, in the built-in entity type registry, under test:raider.
            raiderType = class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("test", "raider"),
                    class_1299.class_1300.method_5903(Raider::new, class_1311.field_6302)
                            .method_5905(class_5321.method_29179(class_7924.field_41266, class_2960.method_60655("test", "raider"))));
        }
    }

    public class_3222 player(String name, double x, double y, double z) {
        // The UUID comes from the name, so the same name always gives the same identity, across
        // tests too.
        class_3222 player = new class_3222(server, level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        // Only positioned. Callers that need the player in the level add it themselves.
        player.method_5814(x, y, z);
        return player;
    }

    public Raider raider(double x, double y, double z) {
        Raider raider = raiderType.method_5883(level, null);
        raider.method_5814(x, y, z);
        // Unlike players, the raider is added to the level here.
        level.method_8649(raider);
        return raider;
    }

    /** The player places the item's block at the empty position; its block entity, or null. */
    @SuppressWarnings("unchecked")
    public <T extends class_2586> T placed(class_3222 player, class_1792 item, class_2338 pos) {
        place(player, item, pos, class_2350.field_11036);
        // Unchecked: asking for the wrong block entity type throws ClassCastException at the
        // caller. An empty position gives null.
        return (T) level.method_8321(pos);
    }

    /** The player places a base from the item at the empty position and a turret of the type on its top. */
    public TurretBaseBlockEntity base(class_3222 player, class_1792 item, class_2338 pos, TurretType turret) {
        TurretBaseBlockEntity base = placed(player, item, pos);
        // Placed against the base's top face, so the turret lands on the block above.
        place(player, ModItems.TURRETS.get(turret), pos, class_2350.field_11036);
        return base;
    }

    /** A base with its turret, charged, and loaded with a stack of the turret's ammo. */
    public TurretBaseBlockEntity armed(class_3222 player, class_1792 item, class_2338 pos, TurretType turret) {
        TurretBaseBlockEntity base = base(player, item, pos, turret);
        // 20 x 5000 = 100000 offered through the north face. How much the base accepts is not
        // checked.
        for (int i = 0; i < 20; i++) {
            FabricBlockLookups.ENERGY.find(level, pos, class_2350.field_11043).insert(5000, false);
        }
        // A type without ammo gets none. A type with ammo must have it registered, or orElseThrow
        // throws.
        turret.getAmmo().ifPresent(ammo -> base.getInventory().method_5447(0,
                TurretRegistry.ammo(ammo).orElseThrow().icon().get().method_46651(64)));
        return base;
    }

    /** The player holds a stack of the item and uses it on a face of the block, as a placement does. */
    public class_1269 place(class_3222 player, class_1792 item, class_2338 against, class_2350 face) {
        // Replaces whatever was in the main hand.
        player.method_6122(class_1268.field_5808, new class_1799(item));
        // Goes straight to the item and does not pass through UseBlockCallback.
        return item.method_7884(new class_1838(player, class_1268.field_5808, hit(against, face)));
    }

    /** The player uses the block with what it holds, as a right click does. */
    public class_1269 use(class_3222 player, class_2338 pos, class_2350 face) {
        // Passes through the use event, so every listener sees the click and its result comes
        // back.
        return UseBlockCallback.EVENT.invoker().interact(player, level, class_1268.field_5808, hit(pos, face));
    }

    /** The player holds the stack and uses the top of the block, sneaking or not. */
    public void use(class_3222 player, class_1799 held, class_2338 pos, boolean sneaking) {
        player.method_6122(class_1268.field_5808, held);
        player.method_5660(sneaking);
        use(player, pos, class_2350.field_11036);
        // Sneaking is reset so later uses by this player stand upright.
        player.method_5660(false);
    }

    /** The player's screen sends the packet to the server; no client player is left behind. */
    public static <T> void send(class_3222 from, NetworkCompat.PacketType<T> type, T payload) {
        // Sending reads the client's player as the sender. The finally clears it even if the send
        // throws.
        class_310.method_1551().field_1724 = from;
        try {
            ClientNetworkCompat.sendToServer(type, payload);
        } finally {
            class_310.method_1551().field_1724 = null;
        }
    }

    public static class_3965 hit(class_2338 pos, class_2350 face) {
        // The hit is on the given face and not inside the block.
        return new class_3965(class_243.method_24953(pos), face, pos, false);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // The time check always answers true, so every tick runs in full.
            level.method_18765(() -> true);
        }
    }
}
