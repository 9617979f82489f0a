/*
 * Runs the mod's client half against the test host. start builds one shared Game, whose
 * constructor runs the main entry points, then runs the client entry points and points the
 * client's level at the game's level. Every test works on that one level, so each test places its
 * blocks at its own z coordinate, from 0 up to 112 in steps of 16, to keep them apart. Tests and
 * helpers set the client singleton's player and screen fields directly: openBase makes a player
 * the client's and opens a base's screen, while labels, press and render read and drive whatever
 * screen is current through its widget labels. The tests then check registrations, screens and
 * their packets, tooltips, the laser beam's lifetime, the camouflage model and the Jade plugin.
 */
package pellaren.openmodularturrets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.MapCodec;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.renderer.v1.mesh.MutableQuadView;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadTransform;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10515;
import net.minecraft.class_1087;
import net.minecraft.class_11515;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_5599;
import net.minecraft.class_5601;
import net.minecraft.class_5607;
import net.minecraft.class_5614;
import net.minecraft.class_5617;
import net.minecraft.class_5699;
import net.minecraft.class_5616;
import net.minecraft.class_5819;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pellaren.omlib.client.compat.ClientCompat;
import pellaren.omlib.client.platform.fabric.FabricCamoModel;
import pellaren.omlib.client.screen.CamoScreen;
import pellaren.omlib.client.screen.TrustedPlayersScreen;
import pellaren.omlib.core.security.AccessLevel;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.defense.CamoTrapBlockEntity;
import pellaren.openmodularturrets.blockentity.turret.TurretBlockEntity;
import pellaren.openmodularturrets.client.OMTClient;
import pellaren.openmodularturrets.client.api.OMTClientPlugin;
import pellaren.openmodularturrets.client.model.TurretModelDefinitions;
import pellaren.openmodularturrets.client.model.TurretModels;
import pellaren.openmodularturrets.client.render.blockentity.TurretRenderer;
import pellaren.openmodularturrets.client.render.item.TurretSpecialRenderer;
import pellaren.openmodularturrets.client.screen.ConfigureScreen;
import pellaren.openmodularturrets.client.screen.GeneratorScreen;
import pellaren.openmodularturrets.client.screen.TurretBaseScreen;
import pellaren.openmodularturrets.compat.jade.TurretBaseJadeProvider;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.turret.TurretTypes;
import pellaren.openmodularturrets.registry.ModBlockEntities;
import pellaren.openmodularturrets.registry.ModBlocks;
import pellaren.openmodularturrets.registry.ModEntities;
import pellaren.openmodularturrets.registry.ModItems;
import pellaren.openmodularturrets.registry.ModSounds;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;

/** The client side as a single-player game starts it: the main entry points, then the client ones. */
class ClientTest {
    /**
     * The one client instance. Tests assign its player (field_1724), level (field_1687) and screen
     * (field_1755) fields directly, and screens opened by server actions appear in field_1755,
     * where the tests look for them.
     */
    static final class_310 CLIENT = class_310.method_1551();
    /**
     * Set once by start and shared by every test, so blocks and players placed by one test stay in
     * the level for the next.
     */
    static Game game;

    /** The add-on's client half: the zapper's model, then a built-in type again, which must be refused. */
    public static final class ZapModels implements OMTClientPlugin {
        /**
         * Static so the test can read what the plugin caught during the client start; each run of
         * registerTurretModels adds one entry, and the test reads only index 0.
         */
        static final List<RuntimeException> refused = new ArrayList<>();

        @Override
        public void registerTurretModels(pellaren.openmodularturrets.client.api.TurretModelRegistrar registrar) {
            registrar.register(StartTest.ZAPPER, TurretModelDefinitions::arcTurret, OMT.id("textures/zapper.png"), null, null);
            // Catching here lets the client start go on after the second registration throws, and
            // keeps the exception for theClientStartJoinsRenderersLayersAndModels to inspect.
            try {
                registrar.register(TurretType.LASER_TURRET, TurretModelDefinitions::arcTurret, OMT.id("textures/zapper.png"), null, null);
            } catch (RuntimeException e) {
                refused.add(e);
            }
        }
    }

    @BeforeAll
    static void start() {
        // Game's constructor runs the main entry points once, before the client ones below, so the
        // client start runs after the main start has finished.
        game = new Game();
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        // The client reads the same level the server side writes, so blocks placed through game
        // are the ones screens and renderers see.
        CLIENT.field_1687 = game.level;
    }

    /** The baked models of every layer the client start declared. */
    static class_5599 models() {
        // A fresh map is built on each call: every declared layer's provider builds its model
        // data, and the map is wrapped as the class_5599 that bake and the renderer factories
        // take.
        Map<class_5601, class_5607> roots = new HashMap<>();
        EntityModelLayerRegistry.LAYERS.forEach((layer, provider) -> roots.put(layer, provider.createModelData()));
        return new class_5599(roots);
    }

    /** A player, the client's, in the level, with an owned tier-one base and a potato cannon on it, the base's screen open. */
    static TurretBaseBlockEntity openBase(class_3222 player, class_2338 pos) {
        // The player becomes the client's before the use below, so the screen opened for it
        // appears on this client; it is also added to the level before it places anything.
        CLIENT.field_1724 = player;
        game.level.method_8649(player);
        // A tier-one base with a potato cannon gives the screen the labels and status lines that
        // the later tests expect.
        TurretBaseBlockEntity base = game.base(player, ModItems.TURRET_BASE_TIER_ONE, pos, TurretType.POTATO_CANNON_TURRET);
        game.use(player, pos, class_2350.field_11043);
        return base;
    }

    static List<String> labels(class_437 screen) {
        // Labels come in widget order, so tests that compare whole lists also check the order of
        // the controls.
        return screen.method_25396().stream().map(w -> w.method_25369().getString()).toList();
    }

    static void press(String label) {
        // Picks the first widget whose label equals label exactly. If none matches, the error
        // lists the labels present; a matching widget that is not a class_4185 fails the cast.
        class_437 screen = CLIENT.field_1755;
        ((class_4185) screen.method_25396().stream().filter(w -> w.method_25369().getString().equals(label)).findFirst()
                .orElseThrow(() -> new AssertionError(label + " not in " + labels(screen)))).method_25306();
    }

    static List<String> render(class_437 screen) {
        return render(screen, 0, 0);
    }

    static List<String> render(class_437 screen, int mouseX, int mouseY) {
        // A new class_332 on each call collects the strings the screen draws at the given mouse
        // position, so the returned list holds only this draw's text.
        class_332 graphics = new class_332();
        screen.method_25394(graphics, mouseX, mouseY, 0);
        return graphics.texts;
    }

    @Test
    void theClientStartJoinsRenderersLayersAndModels() {
        // The block-entity and entity renderer factories, and a render layer for each fence, are
        // keyed by the registered objects.
        assertTrue(class_5616.FACTORIES.keySet().containsAll(List.of(ModBlockEntities.TURRET, ModBlockEntities.LEVER)));
        assertTrue(EntityRendererRegistry.FACTORIES.keySet().containsAll(List.of(ModEntities.BULLET, ModEntities.PLASMA, ModEntities.POTATO)));
        ModBlocks.FENCES.forEach(fence -> assertTrue(BlockRenderLayerMap.LAYERS.containsKey(fence)));
        // Every type has a model, the add-on's through its client plugin, which may not take a built-in type.
        TurretTypes.all().forEach(type -> assertTrue(TurretModels.hasModel(type), type::toString));
        // The second register call in ZapModels threw, and its message names the built-in type's
        // id.
        assertTrue(ZapModels.refused.get(0).getMessage().contains("laser_turret"));

        class_5599 models = models();
        // bake yields one entry per registered type, the add-on's zapper included.
        assertEquals(TurretTypes.all().size(), TurretModels.bake(models).size());
        EntityRendererRegistry.FACTORIES.values().forEach(factory -> assertNotNull(factory.create(new class_5617.class_5618(models))));

        // The renderer poses the turret's model from its block entity.
        class_2338 pos = new class_2338(0, 0, 0);
        openBase(game.player("Alex", 0.5, 0, -3.5), pos);
        // The turret is the base's neighbour along field_11036, the face that Game.base places it
        // against.
        TurretBlockEntity turret = (TurretBlockEntity) game.level.method_8321(pos.method_10093(class_2350.field_11036));
        @SuppressWarnings("unchecked")
        TurretRenderer renderer = (TurretRenderer) ((class_5614<TurretBlockEntity, TurretRenderer.State>) class_5616.FACTORIES.get(ModBlockEntities.TURRET))
                .create(new class_5614.class_5615(models));
        // method_74335 makes an empty state, method_74331 fills it from the turret, and
        // method_3569 submits the posed model into collector, which gives exactly one submission.
        TurretRenderer.State state = renderer.method_74335();
        renderer.method_74331(turret, state, 0, class_243.field_1353, null);
        class_11659 collector = new class_11659();
        renderer.method_3569(state, new class_4587(), collector, new class_12075());
        assertEquals(1, collector.submitted.size());

        // The turret item's model is read from its item model's "turret" field; an unknown type is refused.
        class_5699.class_10388<net.minecraft.class_2960, MapCodec<? extends class_10515.class_10516>> special = new class_5699.class_10388<>();
        // registerSpecialItemModels hands each id and codec to special; insertion order puts
        // turret before lever.
        OMTClient.registerSpecialItemModels(special::method_65325);
        assertEquals(List.of(OMT.id("turret"), OMT.id("lever")), List.copyOf(special.values.keySet()));
        class_2487 json = new class_2487();
        json.method_10566("turret", new class_2519(TurretType.POTATO_CANNON_TURRET.getId()));
        // The decoded model bakes against the same model set. Its render submits into the
        // collector that already holds the turret's one submission, so the count goes from 1 to 2.
        class_10515<?> item = TurretSpecialRenderer.Unbaked.CODEC.decode(json).getOrThrow().method_65698(new class_10515.class_11695(models));
        item.method_65694(null, null, new class_4587(), collector, 0, 0, false, 0);
        assertEquals(2, collector.submitted.size());
        json.method_10566("turret", new class_2519("zapmod:nothing"));
        // An id with no registered type makes decode fail, leaving an empty result instead of
        // throwing.
        assertTrue(TurretSpecialRenderer.Unbaked.CODEC.decode(json).result().isEmpty());
    }

    @Test
    void turretBaseScreensSendTheirPacketsAndShowTheNewState() {
        // This test's base sits at z 16, with Alex 2.5 short of it at z 13.5.
        class_3222 alex = game.player("Alex", 0.5, 0, 13.5);
        class_2338 pos = new class_2338(0, 0, 16);
        TurretBaseBlockEntity base = openBase(alex, pos);
        TurretBaseScreen screen = assertInstanceOf(TurretBaseScreen.class, CLIENT.field_1755);
        // The owner sees every control; the next test's lower-access player gets a list without
        // Mode and the two drop buttons.
        assertEquals(List.of("Mode", "Drop base", "Drop turrets", "+", "-", "Configure", "Target: Single", "Sort ammo"), labels(screen));
        assertTrue(render(screen).containsAll(List.of("Owner: Alex", "Mode: On unless powered", "Trusted players: No", "Attack mobs: Yes")));

        // Range is read before the press, so the check does not depend on the starting value. The
        // packet takes effect on the server before press returns, so the block entity already
        // shows range - 1.
        int range = base.getLogic().getTargetingSettings().getRange();
        press("-");
        assertEquals(range - 1, base.getLogic().getTargetingSettings().getRange());
        // render shows the new value without a tick, while the button labels below change only
        // after method_25393.
        assertTrue(render(screen).contains(String.valueOf(range - 1)));
        var mode = base.getLogic().getMode();
        press("Mode");
        // Only a change of mode is checked, so the test holds whatever order the modes cycle in.
        assertFalse(mode == base.getLogic().getMode());
        press("Target: Single");
        // The target label follows the base's state only after the screen's tick refreshes it.
        screen.method_25393();
        assertTrue(labels(screen).contains("Target: Multiple"));

        press("Configure");
        ConfigureScreen configure = assertInstanceOf(ConfigureScreen.class, CLIENT.field_1755);
        // On the configure screen this toggle clears target-mobs on the server, and its label
        // again updates on the next tick.
        press("Attack mobs: Yes");
        assertFalse(base.getLogic().getTargetingSettings().isTargetMobs());
        configure.method_25393();
        assertTrue(labels(configure).contains("Attack mobs: No"));

        // Trusted players: an empty name sends nothing; a known player's name is added on the server.
        game.player("Steve", 0.5, 0, 13.5);
        press("Trusted players");
        TrustedPlayersScreen trusted = assertInstanceOf(TrustedPlayersScreen.class, CLIENT.field_1755);
        // Pressed before any name is typed, so nothing reaches the base.
        press("+");
        assertTrue(base.getTrustManager().getTrustedPlayers().isEmpty());
        // Puts "Steve" into the screen's first class_342 through method_1852.
        trusted.method_25396().stream().filter(w -> w instanceof class_342).map(w -> (class_342) w).findFirst().orElseThrow().method_1852("Steve");
        press("+");
        assertEquals("Steve", base.getTrustManager().getTrustedPlayers().get(0).getName());
        // Each Back goes up one screen: from trusted players to configure, then from configure to
        // the base screen.
        press("Back");
        assertInstanceOf(ConfigureScreen.class, CLIENT.field_1755);
        press("Back");
        assertInstanceOf(TurretBaseScreen.class, CLIENT.field_1755);
    }

    @Test
    void aPlayerSeesOnlyTheControlsItsAccessGives() {
        // Both players stand at z 29.5, 2.5 short of the base at z 32.
        class_3222 alex = game.player("Alex", 0.5, 0, 29.5);
        class_3222 steve = game.player("Steve", 0.5, 0, 29.5);
        class_2338 pos = new class_2338(0, 0, 32);
        TurretBaseBlockEntity base = openBase(alex, pos);
        base.getTrustManager().addTrustedPlayer(PlayerAdapter.info(alex), PlayerAdapter.info(steve).identity());
        // Alex's screen is closed first, so the null check after Steve's use tests Steve alone.
        CLIENT.method_1507(null);
        CLIENT.field_1724 = steve;
        // Trusted with no access: the base does not open.
        game.use(steve, pos, class_2350.field_11043);
        assertNull(CLIENT.field_1755);
        // Each call with 1 moves Steve up one level from where he stands: this first call lets the
        // base open with only Sort ammo, and the second one below reaches CHANGE_SETTINGS.
        base.getTrustManager().changeAccessLevel(PlayerAdapter.info(alex), PlayerAdapter.info(steve).identity().uuid(), 1);
        game.use(steve, pos, class_2350.field_11043);
        TurretBaseScreen screen = assertInstanceOf(TurretBaseScreen.class, CLIENT.field_1755);
        assertEquals(List.of("Sort ammo"), labels(screen));
        // More access while the screen is open: its next tick shows the settings.
        base.getTrustManager().changeAccessLevel(PlayerAdapter.info(alex), PlayerAdapter.info(steve).identity().uuid(), 1);
        screen.method_25393();
        // Mode and the two drop buttons are still absent at this level.
        assertEquals(List.of("+", "-", "Configure", "Target: Single", "Sort ammo"), labels(screen));
        assertEquals(AccessLevel.CHANGE_SETTINGS, base.getTrustManager().getAccessLevel(PlayerAdapter.info(steve)).orElseThrow());
    }

    @Test
    void hoveringALargeAmmoStackShowsItsCountAndTheSlotLimit() {
        class_3222 alex = game.player("Alex", 0.5, 0, 109.5);
        class_2338 pos = new class_2338(0, 0, 112);
        TurretBaseBlockEntity base = openBase(alex, pos);
        game.place(alex, ModItems.INVENTORY_EXPANDERS.get(0), pos, class_2350.field_11039);
        // Slot 0 is the first ammo slot, the one the mouse is placed over below.
        base.getInventory().method_5447(0, new class_1799(class_1802.field_8567, 128));
        game.tick(1);
        // The mouse over the first ammo slot, at (8, 17) on the centred 176 x 166 panel.
        List<String> shown = render(CLIENT.field_1755, (480 - 176) / 2 + 9, (270 - 166) / 2 + 18);
        // The limit after the slash is matched as any number, so the check does not fix the slot's
        // size.
        assertTrue(shown.stream().anyMatch(line -> line.matches("Count: 128 / \\d+")), shown::toString);
    }

    @Test
    void theGeneratorAndCamoTrapScreensOpenFromTheServer() {
        class_3222 alex = game.player("Alex", 0.5, 0, 45.5);
        CLIENT.field_1724 = alex;
        class_2338 pos = new class_2338(0, 0, 48);
        game.place(alex, ModItems.GENERATOR, pos, class_2350.field_11036);
        game.use(alex, pos, class_2350.field_11043);
        // The drawn text includes the screen's title, "Generator".
        assertTrue(render(assertInstanceOf(GeneratorScreen.class, CLIENT.field_1755)).contains("Generator"));

        // The trap's camouflage screen has its extras: the owner's trusted-players button leads to that screen.
        class_2338 trap = new class_2338(4, 0, 48);
        // The trap sits 4 blocks along x from the generator, so the two blocks do not touch.
        game.place(alex, ModItems.CAMO_TRAP, trap, class_2350.field_11036);
        game.use(alex, trap, class_2350.field_11043);
        CamoScreen camo = assertInstanceOf(CamoScreen.class, CLIENT.field_1755);
        assertTrue(labels(camo).containsAll(List.of("Trusted", "Disown")));
        // The trap's Trusted button opens the same players screen that the turret base uses.
        press("Trusted");
        assertInstanceOf(TrustedPlayersScreen.class, CLIENT.field_1755);
    }

    @Test
    void tooltipsGiveTheirLinesWithShiftHeldAndTheHintOtherwise() {
        Map<class_1792, String> expected = new java.util.LinkedHashMap<>();
        // The base's line embeds the configured tier-one charge, so a change to the config does
        // not break the test.
        expected.put(ModItems.TURRET_BASE_TIER_ONE, "Energy capacity: " + OMTConfig.get().bases.tier(1).baseMaxCharge);
        expected.put(ModItems.TURRETS.get(TurretType.LASER_TURRET), "Needs base tier: 5");
        expected.put(ModItems.AMMO_BULLET, "Ammunition for the machine gun turret.");
        expected.put(ModItems.UPGRADE_RANGE, "Turret base upgrade");
        expected.put(ModItems.LEVER, "Place next to a tier 1 turret base; turn it to charge the base.");
        expected.put(ModItems.GENERATOR, "Burns fuel to make energy for nearby machines.");
        expected.put(ModItems.INVENTORY_EXPANDERS.get(0), "Adds 1 ammo stacks to the machine it is attached to.");
        expected.put(ModItems.MEMORY_CARD, "Empty");
        expected.put(ModItems.OWNERSHIP_WAND, "Turrets never attack a player holding this wand.");
        // Each item is checked twice, first without Shift and then with it.
        for (boolean shift : List.of(false, true)) {
            CLIENT.shiftDown = shift;
            expected.forEach((item, line) -> {
                List<class_2561> lines = new ArrayList<>();
                // lines collects what the registered callbacks add for a fresh one-item stack.
                ItemTooltipCallback.EVENT.invoker().getTooltip(new class_1799(item), null, null, lines);
                List<String> shown = lines.stream().map(class_2561::getString).toList();
                // The wand's lines need no shift.
                boolean hint = !shift && item != ModItems.OWNERSHIP_WAND;
                // Without Shift only the last line is checked, for the hint; with Shift the
                // expected line may be anywhere in the list.
                assertTrue(hint ? shown.get(shown.size() - 1).equals("Hold Shift for details") : shown.contains(line), () -> item + ": " + shown);
            });
        }
        // Reset so that tests running after this one see Shift released.
        CLIENT.shiftDown = false;
    }

    @Test
    void aLaserShotReachesTheClientAgesAndClearsOnDisconnect() {
        class_3222 alex = game.player("Alex", 0.5, 0, 61.5);
        CLIENT.field_1724 = alex;
        game.level.method_8649(alex);
        // A tier-five base is used because the laser turret needs base tier 5; armed also charges
        // the base and loads its ammo.
        game.armed(alex, ModItems.TURRET_BASE_TIER_FIVE, new class_2338(0, 0, 64), TurretType.LASER_TURRET);
        // The raider stands at z 71.5, 7.5 past the base's z of 64, on the same x.
        game.raider(0.5, 0, 71.5);
        Runnable shot = () -> {
            // Sounds are cleared first so an earlier shot's sound cannot end the loop; then up to
            // 100 ticks run until the launch sound is heard.
            game.level.sounds.clear();
            for (int i = 0; i < 100 && !game.level.sounds.contains(ModSounds.LASER_LAUNCH.id()); i++) {
                game.tick(1);
            }
        };
        // The counts accumulate over frames: each frame that draws the beam adds 16.
        var buffers = CLIENT.method_22940().method_23000();
        // Each frame fires the end-of-main-render event, which draws any beams still alive.
        Runnable frame = () -> WorldRenderEvents.END_MAIN.invoker().endMain(
                new WorldRenderContext(new class_4587(), new WorldRenderContext.WorldState(new class_12075())));
        shot.run();
        frame.run();
        assertEquals(16, buffers.vertices.get(ClientCompat.lightning()));
        // The laser's beam stays for five client ticks.
        for (int i = 0; i < 4; i++) {
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
        }
        frame.run();
        // The count went from 16 to 32, so the beam is still drawn after four ticks.
        assertEquals(32, buffers.vertices.get(ClientCompat.lightning()));
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
        frame.run();
        // After the fifth tick the count stays at 32, so the beam is gone.
        assertEquals(32, buffers.vertices.get(ClientCompat.lightning()));

        shot.run();
        // The fresh beam is dropped on disconnect, so the next frame adds nothing.
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, CLIENT);
        frame.run();
        assertEquals(32, buffers.vertices.get(ClientCompat.lightning()));
    }

    @Test
    void aDisguisedCamoTrapsModelEmitsItsDisguisesModelThroughTheDisguiseTransform() {
        class_2680 disguise = ModBlocks.HARDENED.get(0).method_9564();
        List<String> steps = new ArrayList<>();
        // An add-on's plugin bakes the disguise's model: one that tells when it is asked for its quads.
        ModelLoadingPlugin.register(plugin -> plugin.modifyBlockModelAfterBake().register((model, context) -> context.state() != disguise ? model
                : new class_1087() {
                    @Override
                    public void emitQuads(QuadEmitter emitter, class_1920 level, class_2338 pos, class_2680 state, class_5819 random,
                                          java.util.function.Predicate<class_2350> cullTest) {
                        steps.add("disguise");
                    }
                }));
        class_2338 pos = new class_2338(0, 0, 96);
        CamoTrapBlockEntity trap = game.placed(game.player("Alex", 0.5, 0, 93.5), ModItems.CAMO_TRAP, pos);
        // The trap's block state maps to the camouflage model.
        class_1087 model = assertInstanceOf(FabricCamoModel.class, CLIENT.method_1541().method_3349(trap.method_11010()));
        // Records only the transform push and pop; the rest of the interface returns placeholder
        // answers.
        QuadEmitter emitter = new QuadEmitter() {
            public void pushTransform(QuadTransform transform) { steps.add("push"); }
            public void popTransform() { steps.add("pop"); }
            public class_11515 renderLayer() { return null; }
            public MutableQuadView renderLayer(class_11515 layer) { return this; }
            public int tintIndex() { return -1; }
            public MutableQuadView tintIndex(int tintIndex) { return this; }
            public int color(int vertex) { return -1; }
            public MutableQuadView color(int vertex, int color) { return this; }
        };
        model.emitQuads(emitter, game.level, pos, trap.method_11010(), game.level.method_8409(), face -> true);
        // With no disguise set, nothing is emitted and no transform is pushed.
        assertEquals(List.of(), steps);
        trap.setCamo(disguise);
        model.emitQuads(emitter, game.level, pos, trap.method_11010(), game.level.method_8409(), face -> true);
        // The disguise's quads are emitted between a push and a pop of the transform, in that
        // order.
        assertEquals(List.of("push", "disguise", "pop"), steps);
        // A plain block's model is left as it was baked.
        assertFalse(CLIENT.method_1541().method_3349(ModBlocks.FENCES.get(0).method_9564()) instanceof FabricCamoModel);
    }

    @Test
    void jadeShowsADisguisedBlockAsItsDisguiseUnlessThePlayerSeesThrough() {
        IWailaClientRegistration registration = new IWailaClientRegistration();
        // Each Jade entry point registers its client parts on the same registration, which ends up
        // with five components.
        FabricLoader.getInstance().getEntrypoints("jade", IWailaPlugin.class).forEach(plugin -> plugin.registerClient(registration));
        assertEquals(5, registration.components.size());

        class_3222 alex = game.player("Alex", 0.5, 0, 77.5);
        class_3222 steve = game.player("Steve", 0.5, 0, 77.5);
        class_2338 pos = new class_2338(0, 0, 80);
        TurretBaseBlockEntity base = openBase(alex, pos);
        // Steve looks at Alex's base; the provider fills the server data, and the tooltip is built
        // from an accessor that carries it.
        BlockAccessor looked = registration.blockAccessor().player(steve).blockState(game.level.method_8320(pos)).blockEntity(base).build();
        class_2487 data = new class_2487();
        TurretBaseJadeProvider.INSTANCE.appendServerData(data, looked);
        ITooltip tooltip = registration.tooltip(registration.blockAccessor().from(looked).serverData(data).build(), new ITooltip());
        // Steve gets exactly these three lines, in this order.
        assertEquals(List.of("Mode: On unless powered", "Active: Yes", "Owner: Alex"), tooltip.lines.stream().map(class_2561::getString).toList());

        class_2338 trapPos = new class_2338(4, 0, 80);
        CamoTrapBlockEntity trap = game.placed(alex, ModItems.CAMO_TRAP, trapPos);
        trap.setCamo(ModBlocks.HARDENED.get(0).method_9564());
        // The owner sees through the camouflage; another player is shown the disguise, with no block entity behind it.
        BlockAccessor hit = registration.blockAccessor().player(alex).blockState(game.level.method_8320(trapPos)).blockEntity(trap).build();
        // For the owner, the ray trace returns the same accessor.
        assertEquals(hit, registration.rayTrace(null, hit));
        // For Steve the same hit gives the hardened block's state and no block entity.
        BlockAccessor shown = (BlockAccessor) registration.rayTrace(null, registration.blockAccessor().from(hit).player(steve).build());
        assertEquals(ModBlocks.HARDENED.get(0), shown.getBlockState().method_26204());
        assertNull(shown.getBlockEntity());
    }
}
