/*
 * Starts the mod once for the whole class, then checks what that start left behind. The test's own
 * add-on plugin registers one turret and tries three more that are refused. The tests expect the
 * start to call ZapPlugin, which keeps the registrar and each refusal in static fields for the
 * later tests to read, so every test relies on the @BeforeAll start having run first. The tests
 * check registry ids and counts, the creative tab's contents, and the add-on registration rules,
 * including that a registrar kept past the start throws.
 */
package pellaren.openmodularturrets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pellaren.omlib.registry.RegistrationStep;
import pellaren.openmodularturrets.api.OMTPlugin;
import pellaren.openmodularturrets.api.TurretDefinition;
import pellaren.openmodularturrets.api.TurretRegistrar;
import pellaren.openmodularturrets.api.weapon.ProjectileWeapon;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.settings.TurretStats;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModBlockEntities;
import pellaren.openmodularturrets.registry.ModBlocks;
import pellaren.openmodularturrets.registry.ModCreativeTabs;
import pellaren.openmodularturrets.registry.ModEntities;
import pellaren.openmodularturrets.registry.ModItems;
import pellaren.openmodularturrets.registry.ModMenus;
import pellaren.openmodularturrets.registry.ModSounds;
import pellaren.openmodularturrets.registry.TurretRegistry;
import pellaren.openmodularturrets.startup.OMTStartup;

/** The start through the loader's main entry points, with an add-on declared by this test's mod. */
class StartTest {
    /**
     * A type in the add-on's own "zapmod" namespace, so the namespace rule lets it through; its id
     * "zapmod:zapper_turret" is the one expected last in the turret order.
     */
    static final TurretType ZAPPER = new TurretType("zapmod", "zapper_turret", 1, null, false, false, new int[] {1, 0, 0, 0});
    /**
     * Every definition here shares these stats, and the add-on test compares both the registry's
     * default stats and the config entry against them by equals.
     */
    static final TurretStats ZAPPER_STATS = new TurretStats(9, 15, 2.0, 30, 0.1, 3);

    /** The add-on: one turret, then a duplicate, a built-in type and one in the built-in namespace, all refused. */
    public static final class ZapPlugin implements OMTPlugin {
        /**
         * Held past registerTurrets so the last test can call it after the start and expect the
         * "too late" IllegalStateException.
         */
        static TurretRegistrar kept;
        /**
         * Filled in the order the loop tries the types: the duplicate ZAPPER, LASER_TURRET, then
         * sneaky. The test reads index 1 and index 2 by that order, and a second call of
         * registerTurrets would add entries and break its count of three.
         */
        static final List<RuntimeException> refused = new ArrayList<>();

        @Override
        public void registerTurrets(TurretRegistrar registrar) {
            kept = registrar;
            // This first registration must succeed before the loop, or the ZAPPER attempt inside
            // the loop would not be a duplicate.
            registrar.registerTurret(zapper());
            TurretType sneaky = new TurretType("openmodularturrets", "sneaky_turret", 1, null, false, false, new int[] {1, 0, 0, 0});
            // Each attempt is caught on its own, so one refusal does not stop the later attempts
            // from running and being recorded.
            for (TurretType type : List.of(ZAPPER, TurretType.LASER_TURRET, sneaky)) {
                try {
                    registrar.registerTurret(TurretDefinition.builder(type, weapon(), ZAPPER_STATS).build());
                } catch (RuntimeException e) {
                    refused.add(e);
                }
            }
        }

        static TurretDefinition zapper() {
            return TurretDefinition.builder(ZAPPER, weapon(), ZAPPER_STATS).build();
        }

        static ProjectileWeapon weapon() {
            // Only registration is exercised by these tests, so the projectile factory lambda
            // yields no projectile.
            return ProjectileWeapon.of(ModSounds.ARC_LAUNCH, (level, ammo, target) -> null);
        }
    }

    @BeforeAll
    static void start() throws java.io.IOException {
        // A fresh host: the settings file is written anew with the defaults.
        java.nio.file.Files.deleteIfExists(FabricLoader.getInstance().getConfigDir().resolve("openmodularturrets.json"));
        // Performs the whole start, including the plugin's registrations, before any test runs.
        new Game();
    }

    @Test
    void startupRegistersEverythingUnderItsIdInStepOrder() {
        // The steps' registry keys must come out in exactly this order, which is the order the
        // start registers them in.
        assertEquals(List.of(class_7924.field_41225, class_7924.field_41254, class_7924.field_41197, class_7924.field_41255,
                        class_7924.field_41266, class_7924.field_44688, class_7924.field_41207),
                OMTStartup.registrationSteps().stream().map(RegistrationStep::registry).toList());

        assertEquals("openmodularturrets:turret_deploy", class_7923.field_41172.method_10221(ModSounds.TURRET_DEPLOY).toString());
        // Counting every sound whose id has the mod's namespace catches both missing and extra
        // sounds, not only the one checked above.
        assertEquals(20, class_7923.field_41172.method_10220().filter(s -> s.id().method_12836().equals("openmodularturrets")).count());
        assertEquals("openmodularturrets:turret_base_tier_one", class_7923.field_41175.method_10221(ModBlocks.TURRET_BASE_TIER_ONE).toString());
        assertEquals("openmodularturrets:turret_base_tier_one", class_7923.field_41178.method_10221(ModItems.TURRET_BASE_TIER_ONE).toString());
        // WALLS is zero-based, so index 4 is the fifth wall, "wall_tier_five".
        assertEquals("openmodularturrets:wall_tier_five", class_7923.field_41175.method_10221(ModBlocks.WALLS.get(4)).toString());
        assertEquals("openmodularturrets:turret_base", class_7923.field_41181.method_10221(ModBlockEntities.TURRET_BASE).toString());
        assertEquals("openmodularturrets:bullet", class_7923.field_41177.method_10221(ModEntities.BULLET).toString());
        assertEquals("openmodularturrets:turret_base", class_7923.field_41187.method_10221(ModMenus.TURRET_BASE).toString());
        // Every turret type, built-in first and the add-on's last, has its block and item under the type's id.
        List<String> turretIds = ModBlocks.TURRETS.keySet().stream().map(TurretType::getId).toList();
        // The add-on's type registered once plus the built-in types gives 15; the add-on comes
        // after the built-ins, so it sits at index 14.
        assertEquals(15, turretIds.size());
        assertEquals("zapmod:zapper_turret", turretIds.get(14));
        // Walks the block map and looks up the item map by the same key, so a type with a block
        // but no item fails here.
        ModBlocks.TURRETS.forEach((type, block) -> {
            assertEquals(type.getId(), class_7923.field_41175.method_10221(block).toString());
            assertEquals(type.getId(), class_7923.field_41178.method_10221(ModItems.TURRETS.get(type)).toString());
        });
    }

    @Test
    void theCreativeTabListsTheTurretPartsItemsUnderItsTitleAndIcon() {
        assertEquals("Open Modular Turrets", ModCreativeTabs.MAIN.method_7737().getString());
        // The tab's icon must be the rocket ammo item.
        assertTrue(ModCreativeTabs.MAIN.method_7747().method_31574(ModItems.AMMO_ROCKET));
        // Only stacks whose item id is in the mod's namespace are counted, so the add-on's items
        // and any others in the list are left out of the 77.
        assertEquals(77, ModCreativeTabs.MAIN.method_47313().stream()
                .filter(stack -> class_7923.field_41178.method_10221(stack.method_7909()).method_12836().equals("openmodularturrets")).count());
    }

    @Test
    void addonTurretsFollowTheRegistrationRules() {
        // The registry keeps the stats the add-on built its definition with.
        assertEquals(ZAPPER_STATS, TurretRegistry.get(ZAPPER).defaultStats());
        // The config gets the add-on's entry from its default stats.
        assertEquals(ZAPPER_STATS, OMTConfig.get().turrets.get(ZAPPER).toStats());
        // Registering the same type again, or a built-in type, is refused as a duplicate; a new type in the
        // built-in namespace by the namespace rule.
        assertEquals(3, ZapPlugin.refused.size());
        // Duplicates and namespace refusals all surface as IllegalArgumentException.
        ZapPlugin.refused.forEach(e -> assertInstanceOf(IllegalArgumentException.class, e));
        // Index 1 is the attempt with LASER_TURRET, a built-in type that is already registered.
        assertTrue(ZapPlugin.refused.get(1).getMessage().contains("laser_turret"));
        assertTrue(ZapPlugin.refused.get(2).getMessage().contains("may not register turrets in the openmodularturrets namespace"));
        // A registrar kept past the start is too late.
        TurretType late = new TurretType("zapmod", "late_turret", 1, null, false, false, new int[] {1, 0, 0, 0});
        // The late type is new and in the add-on's namespace, so only timing can refuse it; the
        // rule gives IllegalStateException rather than the IllegalArgumentException of the other
        // refusals.
        IllegalStateException tooLate = assertThrows(IllegalStateException.class,
                () -> ZapPlugin.kept.registerTurret(TurretDefinition.builder(late, ZapPlugin.weapon(), ZAPPER_STATS).build()));
        assertTrue(tooLate.getMessage().endsWith("too late"));
    }
}
