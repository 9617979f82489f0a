package pellaren.example;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModDamageTypes;
import pellaren.openmodularturrets.registry.ModItems;
import pellaren.openmodularturrets.registry.ModSounds;

/**
 * The stand-in host's part: starts the mods through the stand-in loader, lets a player build an
 * owned tier-one base with a potato cannon, wind the lever and load potatoes, puts a hostile mob in
 * range and runs ticks, printing what the mod did.
 */
public final class Example {

    /** A hostile mob of the host's own: the monster spawn group makes it a target. */
    static final class Raider extends class_1309 {
        Raider(class_1299<Raider> type, class_1937 level) {
            super(type, level);
        }
    }

    private Example() {
    }

    public static void main(String[] args) {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        // Then the client's, as a single-player game does.
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        MinecraftServer server = new MinecraftServer(null);
        class_3218 level = new class_3218(server);
        // The data the host loads for the level: looting's maximum level and the mod's damage types.
        class_2378.method_10230(level.method_30349().method_30530(class_7924.field_41265),
                class_1893.field_9110.method_29177(), new class_1887(3));
        ModDamageTypes.all().forEach(key -> class_2378.method_10230(
                level.method_30349().method_30530(class_7924.field_42534), key.method_29177(), ModDamageTypes.create(key)));

        // nameUUIDFromBytes is deterministic, so Alex has the same id on every run.
        class_3222 player = new class_3222(server, level, new GameProfile(UUID.nameUUIDFromBytes("Alex".getBytes()), "Alex"));
        player.method_5814(0.5, 0, -3.5);
        class_2338 basePos = new class_2338(0, 0, 0);

        // The base, a turret on its top and a lever on its west side, each placed from the hand.
        place(player, ModItems.TURRET_BASE_TIER_ONE, basePos, class_2350.field_11036);
        place(player, ModItems.TURRETS.get(TurretType.POTATO_CANNON_TURRET), basePos, class_2350.field_11036);
        // The lever is used on the west face, which puts it at leverPos.
        place(player, ModItems.LEVER, basePos, class_2350.field_11039);
        TurretBaseBlockEntity base = (TurretBaseBlockEntity) level.method_8321(basePos);
        // getOwner() is assumed non-null here, so this relies on placement from the hand having
        // made Alex the owner.
        System.out.println("Placed a tier-one base at " + basePos + " owned by " + base.getOwner().name()
                + ", a " + level.method_8320(basePos.method_10093(class_2350.field_11036)).method_26204().method_9518().getString()
                + " on top and a lever beside it");

        // Wind the lever: each turn charges the base.
        class_2338 leverPos = basePos.method_10093(class_2350.field_11039);
        // Four turns with 25 ticks after each, 100 ticks in all.
        for (int turn = 0; turn < 4; turn++) {
            use(player, leverPos, class_2350.field_11039);
            tick(level, 25);
        }
        System.out.println("Base energy after winding the lever: " + base.getLogic().getEnergy().getAmount());

        // Open the base and shift-click sixteen potatoes from the hand into it.
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8567, 16));
        use(player, basePos, class_2350.field_11043);
        // The menu numbers its slots differently from the player's inventory. The slot backed by
        // the inventory index of the hand's stack is therefore looked up and shift-clicked by its
        // own menu index.
        for (class_1735 slot : player.field_7512.field_7761) {
            if (slot.field_7871 == player.method_31548() && slot.method_34266() == player.method_31548().field_7545) {
                player.field_7512.method_7593(slot.field_7874, 0, class_1713.field_7794, player);
            }
        }
        System.out.println("Potatoes loaded into the base: " + countPotatoes(base));

        // A hostile mob walks up eight blocks north of the turret.
        class_1299<Raider> raiderType = class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("example", "raider"),
                class_1299.class_1300.method_5903(Raider::new, class_1311.field_6302)
                        .method_5905(class_5321.method_29179(class_7924.field_41266, class_2960.method_60655("example", "raider"))));
        Raider raider = raiderType.method_5883(level, null);
        raider.method_5814(0.5, 0, -7.5);
        level.method_8649(raider);
        System.out.println("A raider with " + raider.method_6032() + " health appears at " + raider.method_73189());

        int launched = 0;
        // The loop ends after ten seconds or once the raider is dead. That check runs only once
        // every 20 ticks, so a death mid-second still completes that second.
        for (int second = 1; second <= 10 && raider.method_5805(); second++) {
            // Sounds are cleared every second, so each count holds only that second's launch
            // sounds.
            level.sounds.clear();
            tick(level, 20);
            int shots = (int) level.sounds.stream().filter(ModSounds.POTATO_LAUNCH.id()::equals).count();
            launched += shots;
            System.out.printf("Second %d: %d shot(s), raider health %.1f, potatoes left %d, energy %d%n",
                    second, shots, raider.method_6032(), countPotatoes(base), base.getLogic().getEnergy().getAmount());
        }
        System.out.println(raider.method_5805() ? "The raider survived " + launched + " shots."
                : "The raider was killed after " + launched + " shots; the base counts " + base.getLogic().getKills() + " kill(s).");
    }

    /** The player holds one of the item and uses it on the face of the block. */
    private static void place(class_3222 player, class_1792 item, class_2338 against, class_2350 face) {
        player.method_6122(class_1268.field_5808, new class_1799(item));
        // The hit points at the centre of the block that is used, on the given face.
        class_3965 hit = new class_3965(class_243.method_24953(against), face, against, false);
        item.method_7884(new class_1838(player, class_1268.field_5808, hit));
    }

    /** The player uses the block, as a right click does. */
    private static void use(class_3222 player, class_2338 pos, class_2350 face) {
        class_3965 hit = new class_3965(class_243.method_24953(pos), face, pos, false);
        // Only handlers registered on UseBlockCallback react, and their result is ignored.
        UseBlockCallback.EVENT.invoker().interact(player, player.method_51469(), class_1268.field_5808, hit);
    }

    private static void tick(class_3218 level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.method_18765(() -> true);
        }
    }

    private static int countPotatoes(TurretBaseBlockEntity base) {
        int count = 0;
        // Potatoes split over several slots are summed.
        for (int slot = 0; slot < base.getInventory().method_5439(); slot++) {
            class_1799 stack = base.getInventory().method_5438(slot);
            if (stack.method_31574(class_1802.field_8567)) {
                count += stack.method_7947();
            }
        }
        return count;
    }
}
