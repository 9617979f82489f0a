/*
 * Generates the mod's recipe data through the Fabric data-generation API. The outer provider only
 * hands a registry lookup and an output to the inner Recipes class, whose method_10419 runs
 * generate(). generate() builds one shared save consumer and passes it to nine grouped methods.
 * Each group builds class_2447 builders from three-row letter patterns, binds every letter to an
 * item or a tag, attaches a named criterion and passes the builder to save. Template methods
 * (turret, upgradedBase, upgrade, expander, fenceBuilder) fix a shared pattern and leave one or
 * two letters for the caller to bind, and tiered items are read from ModItems lists by index, so
 * those lists must be long enough.
 */
package pellaren.openmodularturrets.datagen;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricRecipeProvider;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2446;
import net.minecraft.class_2447;
import net.minecraft.class_3489;
import net.minecraft.class_6862;
import net.minecraft.class_7225;
import net.minecraft.class_7800;
import net.minecraft.class_8790;

import pellaren.omlib.compat.CommonTags;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModItems;

/**
 * Holds no recipe content itself; it forwards construction to FabricRecipeProvider and hands all
 * recipe building to the inner Recipes class.
 */
public class OMTRecipeProvider extends FabricRecipeProvider {
    /**
     * The registry lookup arrives as a CompletableFuture and is passed on unchanged; the resolved
     * lookup reaches method_62766 later.
     */
    public OMTRecipeProvider(final FabricDataOutput output,
                             final CompletableFuture<class_7225.class_7874> registries) {
        super(output, registries);
    }

    /**
     * Receives the resolved registry lookup and the output sink and wraps them in a new Recipes
     * instance, which does the actual building.
     */
    @Override
    protected class_2446 method_62766(final class_7225.class_7874 registries, final class_8790 output) {
        return new Recipes(registries, output);
    }

    /**
     * Returns a fixed display name for this provider rather than one built from the mod id.
     */
    @Override
    public String method_10321() {
        return "Recipes";
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing OMTRecipeProvider. All
     * recipe methods below use builder helpers inherited from class_2446 (method_62746,
     * method_62747, method_10420, method_10426), which is why the group methods live here and not
     * in the outer class.
     */
    private final class Recipes extends class_2446 {
        Recipes(final class_7225.class_7874 registries, final class_8790 output) {
            super(registries, output);
        }

        /**
         * Entry point invoked through class_2446; it only delegates, so every recipe group is
         * started from generate().
         */
        @Override
        public void method_10419() {
            this.generate();
        }

        /**
         * Runs every recipe group once, in a fixed sequence. Each group only builds recipes and
         * hands them to the same save consumer, so adding a group means adding one call here; a
         * group not called here produces no recipes.
         */
        private void generate() {
            // Every builder is finished the same way: method_10431 is called with the inherited
            // field_53721. A builder that is created but never passed to save never reaches
            // method_10431.
            Consumer<class_2447> save = (builder) -> builder.method_10431(field_53721);
            ammo(save);
            intermediates(save);
            tieredIntermediates(save);
            turretBases(save);
            turrets(save);
            misc(save);
            passiveDefense(save);
            upgrades(save);
            addons(save);
        }

        /**
         * IO_BUS is the ingredient shared by most later recipes (upgraded bases, many turrets,
         * sensors tier 1 and up, upgrades, addons); MEMORY_CARD below also needs one. Tags from
         * CommonTags are bound with method_10433, plain items with method_10434.
         */
        private void intermediates(Consumer<class_2447> save) {
            save.accept(method_62746(class_7800.field_40642, ModItems.IO_BUS)
                    .method_10439(" G ").method_10439("RRR").method_10439(" I ")
                    .method_10433('G', CommonTags.GOLD_INGOTS)
                    .method_10433('R', CommonTags.REDSTONE_DUSTS)
                    .method_10433('I', CommonTags.IRON_INGOTS)
                    .method_10429("has_redstone", method_10420(CommonTags.REDSTONE_DUSTS)));

            // Uses all nine slots: redstone and gold on top, iron beside a class_1802.field_8407
            // item, and an IO_BUS between two class_1802.field_8759 items at the bottom. Its
            // criterion is keyed to IO_BUS rather than to redstone.
            save.accept(method_62746(class_7800.field_40642, ModItems.MEMORY_CARD)
                    .method_10439("RGR").method_10439("IPI").method_10439("LBL")
                    .method_10433('R', CommonTags.REDSTONE_DUSTS)
                    .method_10433('G', CommonTags.GOLD_INGOTS)
                    .method_10433('I', CommonTags.IRON_INGOTS)
                    .method_10434('P', class_1802.field_8407)
                    .method_10434('L', class_1802.field_8759)
                    .method_10434('B', ModItems.IO_BUS)
                    .method_10429("has_io_bus", method_10426(ModItems.IO_BUS)));
        }

        /**
         * Builds tiers 0 to 4 of three lines (sensors, chambers, barrels), so each of these lists
         * needs at least five entries or List.get throws IndexOutOfBoundsException. Tier 0 of each
         * line uses only basic materials; each higher tier puts the item one tier below into its
         * pattern and names that item in its has_ criterion, e.g. sensors.get(2) takes
         * sensors.get(1) and its criterion uses sensors.get(1).
         */
        private void tieredIntermediates(Consumer<class_2447> save) {
            List<class_1792> sensors = ModItems.SENSORS;
            List<class_1792> chambers = ModItems.CHAMBERS;
            List<class_1792> barrels = ModItems.BARRELS;

            // Tier 0 sensor: a class_3489.field_15537 tag in the centre with four redstone dusts
            // in a plus shape; the corners stay empty because of the leading and trailing spaces.
            save.accept(method_62746(class_7800.field_40642, sensors.get(0))
                    .method_10439(" R ").method_10439("RPR").method_10439(" R ")
                    .method_10433('R', CommonTags.REDSTONE_DUSTS)
                    .method_10433('P', class_3489.field_15537)
                    .method_10429("has_redstone", method_10420(CommonTags.REDSTONE_DUSTS)));

            // From tier 1 on, every sensor needs IO_BUS: one here, two each in tiers 2, 3 and 4.
            save.accept(method_62746(class_7800.field_40642, sensors.get(1))
                    .method_10439(" I ").method_10439("ISI").method_10439(" B ")
                    .method_10433('I', CommonTags.IRON_INGOTS)
                    .method_10434('S', sensors.get(0))
                    .method_10434('B', ModItems.IO_BUS)
                    .method_10429("has_sensor", method_10426(sensors.get(0))));

            save.accept(method_62746(class_7800.field_40642, sensors.get(2))
                    .method_10439(" B ").method_10439("GSG").method_10439(" B ")
                    .method_10433('G', CommonTags.GOLD_INGOTS)
                    .method_10434('S', sensors.get(1))
                    .method_10434('B', ModItems.IO_BUS)
                    .method_10429("has_sensor", method_10426(sensors.get(1))));

            // Tier 3 is the first sensor to need diamond and quartz tags, mixed with gold and two
            // IO_BUS around the tier 2 sensor.
            save.accept(method_62746(class_7800.field_40642, sensors.get(3))
                    .method_10439("GDG").method_10439("BSB").method_10439("QDQ")
                    .method_10433('G', CommonTags.GOLD_INGOTS)
                    .method_10433('D', CommonTags.DIAMOND_GEMS)
                    .method_10434('S', sensors.get(2))
                    .method_10434('B', ModItems.IO_BUS)
                    .method_10433('Q', CommonTags.QUARTZ_GEMS)
                    .method_10429("has_sensor", method_10426(sensors.get(2))));

            save.accept(method_62746(class_7800.field_40642, sensors.get(4))
                    .method_10439("GLG").method_10439("BSB").method_10439("OLO")
                    .method_10433('G', CommonTags.GOLD_INGOTS)
                    .method_10434('L', class_1802.field_8601)
                    .method_10434('S', sensors.get(3))
                    .method_10434('B', ModItems.IO_BUS)
                    .method_10434('O', class_1802.field_8281)
                    .method_10429("has_sensor", method_10426(sensors.get(3))));

            // Tier 0 chamber: two full rows of class_1802.field_20412 with the middle row " PR",
            // whose leading space leaves the left slot empty. Higher tiers keep this frame with
            // the lower chamber in the centre; the right slot holds redstone at tier 1 and IO_BUS
            // at tiers 2 to 4.
            save.accept(method_62746(class_7800.field_40642, chambers.get(0))
                    .method_10439("CCC").method_10439(" PR").method_10439("CCC")
                    .method_10434('C', class_1802.field_20412)
                    .method_10433('P', class_3489.field_15537)
                    .method_10433('R', CommonTags.REDSTONE_DUSTS)
                    .method_10429("has_redstone", method_10420(CommonTags.REDSTONE_DUSTS)));

            // The outer rows move to the next material per tier: iron here, gold at tier 2, a
            // quartz/diamond mix at tier 3, class_1802.field_8281 with quartz at tier 4.
            save.accept(method_62746(class_7800.field_40642, chambers.get(1))
                    .method_10439("III").method_10439(" CR").method_10439("III")
                    .method_10433('I', CommonTags.IRON_INGOTS)
                    .method_10434('C', chambers.get(0))
                    .method_10433('R', CommonTags.REDSTONE_DUSTS)
                    .method_10429("has_chamber", method_10426(chambers.get(0))));

            save.accept(method_62746(class_7800.field_40642, chambers.get(2))
                    .method_10439("GGG").method_10439(" CB").method_10439("GGG")
                    .method_10433('G', CommonTags.GOLD_INGOTS)
                    .method_10434('C', chambers.get(1))
                    .method_10434('B', ModItems.IO_BUS)
                    .method_10429("has_chamber", method_10426(chambers.get(1))));

            save.accept(method_62746(class_7800.field_40642, chambers.get(3))
                    .method_10439("QDQ").method_10439(" CB").method_10439("QDQ")
                    .method_10433('D', CommonTags.DIAMOND_GEMS)
                    .method_10434('C', chambers.get(2))
                    .method_10434('B', ModItems.IO_BUS)
                    .method_10433('Q', CommonTags.QUARTZ_GEMS)
                    .method_10429("has_chamber", method_10426(chambers.get(2))));

            save.accept(method_62746(class_7800.field_40642, chambers.get(4))
                    .method_10439("OQO").method_10439(" CB").method_10439("OQO")
                    .method_10434('O', class_1802.field_8281)
                    .method_10434('C', chambers.get(3))
                    .method_10434('B', ModItems.IO_BUS)
                    .method_10433('Q', CommonTags.QUARTZ_GEMS)
                    .method_10429("has_chamber", method_10426(chambers.get(3))));

            // Tier 0 barrel uses the same outer frame as tier 0 chamber but nothing to the right
            // of the centre. Its criterion uses the item class_1802.field_20412, which fills both
            // outer rows (six slots).
            save.accept(method_62746(class_7800.field_40642, barrels.get(0))
                    .method_10439("CCC").method_10439(" P ").method_10439("CCC")
                    .method_10434('C', class_1802.field_20412)
                    .method_10433('P', class_3489.field_15537)
                    .method_10429("has_cobblestone", method_10426(class_1802.field_20412)));

            save.accept(method_62746(class_7800.field_40642, barrels.get(1))
                    .method_10439("III").method_10439(" B ").method_10439("III")
                    .method_10433('I', CommonTags.IRON_INGOTS)
                    .method_10434('B', barrels.get(0))
                    .method_10429("has_barrel", method_10426(barrels.get(0))));

            save.accept(method_62746(class_7800.field_40642, barrels.get(2))
                    .method_10439("GGG").method_10439(" B ").method_10439("GGG")
                    .method_10433('G', CommonTags.GOLD_INGOTS)
                    .method_10434('B', barrels.get(1))
                    .method_10429("has_barrel", method_10426(barrels.get(1))));

            save.accept(method_62746(class_7800.field_40642, barrels.get(3))
                    .method_10439("QDQ").method_10439(" B ").method_10439("QDQ")
                    .method_10433('D', CommonTags.DIAMOND_GEMS)
                    .method_10434('B', barrels.get(2))
                    .method_10433('Q', CommonTags.QUARTZ_GEMS)
                    .method_10429("has_barrel", method_10426(barrels.get(2))));

            // Tier 4 breaks the " B " middle row of the lower barrel tiers: class_1802.field_8601
            // sits on both sides of the tier 3 barrel.
            save.accept(method_62746(class_7800.field_40642, barrels.get(4))
                    .method_10439("OOO").method_10439("LBL").method_10439("OOO")
                    .method_10434('O', class_1802.field_8281)
                    .method_10434('B', barrels.get(3))
                    .method_10434('L', class_1802.field_8601)
                    .method_10429("has_barrel", method_10426(barrels.get(3))));
        }

        /**
         * Tier one base is written out in full with SENSORS.get(0) in the centre; tiers two to
         * five each consume the base one tier below through upgradedBase.
         */
        private void turretBases(Consumer<class_2447> save) {
            save.accept(method_62746(class_7800.field_40639, ModItems.TURRET_BASE_TIER_ONE)
                    .method_10439("CPC").method_10439("PSP").method_10439("CPC")
                    .method_10434('C', class_1802.field_20412)
                    .method_10433('P', class_3489.field_15537)
                    .method_10434('S', ModItems.SENSORS.get(0))
                    .method_10429("has_sensor", method_10426(ModItems.SENSORS.get(0))));

            // The third argument picks the sensor tier, one below the base tier: the tier two base
            // takes SENSORS.get(1), tier five takes SENSORS.get(4). upgradedBase leaves only M
            // open, bound here to iron, gold and diamond tags and, for tier five, to the item
            // class_1802.field_8281 through method_10434.
            save.accept(upgradedBase(ModItems.TURRET_BASE_TIER_TWO, ModItems.TURRET_BASE_TIER_ONE, 1)
                    .method_10433('M', CommonTags.IRON_INGOTS));
            save.accept(upgradedBase(ModItems.TURRET_BASE_TIER_THREE, ModItems.TURRET_BASE_TIER_TWO, 2)
                    .method_10433('M', CommonTags.GOLD_INGOTS));
            save.accept(upgradedBase(ModItems.TURRET_BASE_TIER_FOUR, ModItems.TURRET_BASE_TIER_THREE, 3)
                    .method_10433('M', CommonTags.DIAMOND_GEMS));
            save.accept(upgradedBase(ModItems.TURRET_BASE_TIER_FIVE, ModItems.TURRET_BASE_TIER_FOUR, 4)
                    .method_10434('M', class_1802.field_8281));
        }

        /**
         * Each turret passes its three rows to turret(), which adds the has_turret_base criterion,
         * so every letter in those rows must be bound in the chain that follows. Barrel and
         * chamber tiers rise with the turret: MACHINE_GUN and INCENDIARY use index 1, GRENADE 2,
         * ROCKET 3, LASER, RAILGUN and PLASMA 4.
         */
        private void turrets(Consumer<class_2447> save) {
            List<class_1792> chambers = ModItems.CHAMBERS;
            List<class_1792> barrels = ModItems.BARRELS;

            // " B ", "XCX", "XRX" uses four X (class_1802.field_20412), one barrel, one chamber
            // and one redstone; the two spaces in the top row stay empty.
            save.accept(turret(TurretType.DISPOSABLE_TURRET, " B ", "XCX", "XRX")
                    .method_10434('B', barrels.get(0)).method_10434('C', chambers.get(0))
                    .method_10434('X', class_1802.field_20412)
                    .method_10433('R', CommonTags.REDSTONE_DUSTS));

            save.accept(turret(TurretType.POTATO_CANNON_TURRET, "XBX", "XBX", "RCR")
                    .method_10434('B', barrels.get(0)).method_10434('C', chambers.get(0))
                    .method_10434('X', class_1802.field_20412)
                    .method_10433('R', CommonTags.REDSTONE_DUSTS));

            save.accept(turret(TurretType.MACHINE_GUN_TURRET, " B ", "XBX", "ICI")
                    .method_10434('B', barrels.get(1)).method_10434('C', chambers.get(1))
                    .method_10433('X', CommonTags.IRON_INGOTS)
                    .method_10434('I', ModItems.IO_BUS));

            save.accept(turret(TurretType.INCENDIARY_TURRET, "B B", "CXC", "IXI")
                    .method_10434('B', barrels.get(1)).method_10434('C', chambers.get(1))
                    .method_10433('X', CommonTags.IRON_INGOTS)
                    .method_10434('I', ModItems.IO_BUS));

            save.accept(turret(TurretType.GRENADE_TURRET, " B ", "XCX", "XIX")
                    .method_10434('B', barrels.get(2)).method_10434('C', chambers.get(2))
                    .method_10433('X', CommonTags.GOLD_INGOTS)
                    .method_10434('I', ModItems.IO_BUS));

            // SLOWING has no barrel or chamber; its core is SENSORS.get(2) surrounded by four
            // class_1802.field_8634 items, so B and C are not bound here.
            save.accept(turret(TurretType.SLOWING_TURRET, "XPX", "PSP", "XIX")
                    .method_10434('P', class_1802.field_8634)
                    .method_10434('S', ModItems.SENSORS.get(2))
                    .method_10433('X', CommonTags.GOLD_INGOTS)
                    .method_10434('I', ModItems.IO_BUS));

            save.accept(turret(TurretType.ROCKET_TURRET, "QBQ", "BCB", "DID")
                    .method_10434('B', barrels.get(3)).method_10434('C', chambers.get(3))
                    .method_10433('Q', CommonTags.QUARTZ_GEMS)
                    .method_10433('D', CommonTags.DIAMOND_GEMS)
                    .method_10434('I', ModItems.IO_BUS));

            save.accept(turret(TurretType.TELEPORTER_TURRET, "EQE", "DSD", "EIE")
                    .method_10434('E', class_1802.field_8449)
                    .method_10433('Q', CommonTags.QUARTZ_GEMS)
                    .method_10433('D', CommonTags.DIAMOND_GEMS)
                    .method_10434('S', ModItems.SENSORS.get(3))
                    .method_10434('I', ModItems.IO_BUS));

            save.accept(turret(TurretType.LASER_TURRET, " B ", "OCO", "IOI")
                    .method_10434('B', barrels.get(4)).method_10434('C', chambers.get(4))
                    .method_10434('O', class_1802.field_8281)
                    .method_10434('I', ModItems.IO_BUS));

            save.accept(turret(TurretType.RAILGUN_TURRET, "OBO", "OBO", "ICI")
                    .method_10434('B', barrels.get(4)).method_10434('C', chambers.get(4))
                    .method_10434('O', class_1802.field_8281)
                    .method_10434('I', ModItems.IO_BUS));

            // MELEE also uses a sensor (tier 0) instead of a barrel or chamber.
            save.accept(turret(TurretType.MELEE_TURRET, " I ", "ISI", "CRC")
                    .method_10433('I', CommonTags.IRON_INGOTS)
                    .method_10434('S', ModItems.SENSORS.get(0))
                    .method_10434('C', class_1802.field_20412)
                    .method_10433('R', CommonTags.REDSTONE_DUSTS));

            save.accept(turret(TurretType.CROSSBOW_TURRET, "SBS", "PCP", "PRP")
                    .method_10434('S', class_1802.field_8276)
                    .method_10434('B', barrels.get(0)).method_10434('C', chambers.get(0))
                    .method_10433('P', class_3489.field_15537)
                    .method_10433('R', CommonTags.REDSTONE_DUSTS));

            // ARC uses chamber tier 3 but no barrel; its top centre is the item
            // class_1802.field_27051.
            save.accept(turret(TurretType.ARC_TURRET, " L ", "RCR", "DID")
                    .method_10434('L', class_1802.field_27051)
                    .method_10434('R', class_1802.field_8793)
                    .method_10434('C', chambers.get(3))
                    .method_10433('D', CommonTags.DIAMOND_GEMS)
                    .method_10434('I', ModItems.IO_BUS));

            save.accept(turret(TurretType.PLASMA_TURRET, " B ", "MCM", "DID")
                    .method_10434('B', barrels.get(4)).method_10434('C', chambers.get(4))
                    .method_10434('M', class_1802.field_8135)
                    .method_10433('D', CommonTags.DIAMOND_GEMS)
                    .method_10434('I', ModItems.IO_BUS));
        }

        /**
         * Builds the lever, the generator and three inventory expander tiers.
         */
        private void misc(Consumer<class_2447> save) {
            // The trailing spaces keep every row three characters wide, so the five
            // cobblestone-type items form an L shape along the top and left edge. The criterion
            // names TURRET_BASE_TIER_ONE, an item the pattern does not contain.
            save.accept(method_62746(class_7800.field_40642, ModItems.LEVER)
                    .method_10439("CCC").method_10439("C  ").method_10439("C  ")
                    .method_10434('C', class_1802.field_20412)
                    .method_10429("has_turret_base", method_10426(ModItems.TURRET_BASE_TIER_ONE)));

            save.accept(method_62746(class_7800.field_40642, ModItems.GENERATOR)
                    .method_10439("CIC").method_10439("IFI").method_10439("CBC")
                    .method_10434('C', class_1802.field_20412)
                    .method_10433('I', CommonTags.IRON_INGOTS)
                    .method_10434('F', class_1802.field_8732)
                    .method_10434('B', ModItems.IO_BUS)
                    .method_10429("has_io_bus", method_10426(ModItems.IO_BUS)));

            // INVENTORY_EXPANDERS needs at least three entries. expander() fixes everything except
            // A, B and the criterion; tier 0 binds B as the class_3489.field_15537 tag, and each
            // later tier puts the expander one tier below in B.
            List<class_1747> expanders = ModItems.INVENTORY_EXPANDERS;
            save.accept(expander(expanders.get(0))
                    .method_10434('A', class_1802.field_20412)
                    .method_10433('B', class_3489.field_15537)
                    .method_10429("has_io_bus", method_10426(ModItems.IO_BUS)));

            // Tier 1 binds A to the gold tag and tier 2 to the item class_1802.field_8281; both
            // criteria name the previous tier.
            save.accept(expander(expanders.get(1))
                    .method_10433('A', CommonTags.GOLD_INGOTS)
                    .method_10434('B', expanders.get(0))
                    .method_10429("has_previous_tier", method_10426(expanders.get(0))));

            save.accept(expander(expanders.get(2))
                    .method_10434('A', class_1802.field_8281)
                    .method_10434('B', expanders.get(1))
                    .method_10429("has_previous_tier", method_10426(expanders.get(1))));
        }

        /**
         * Shared expander frame "ABA", "DCD", "ADA": class_1802.field_8106 in the centre and
         * IO_BUS in the three D slots (middle left, middle right, bottom centre). Callers must
         * bind A (four corners) and B (top centre) and add a criterion; the template adds none.
         */
        private class_2447 expander(class_1747 result) {
            return method_62746(class_7800.field_40642, result)
                    .method_10439("ABA").method_10439("DCD").method_10439("ADA")
                    .method_10434('C', class_1802.field_8106)
                    .method_10434('D', ModItems.IO_BUS);
        }

        /**
         * Builds five hardened tiers, five walls, five fences and the camo trap, so HARDENED,
         * WALLS and FENCES each need at least five entries. Hardened tiers must exist in the list
         * before walls and the trap can reference them.
         */
        private void passiveDefense(Consumer<class_2447> save) {
            List<class_1747> hardened = ModItems.HARDENED;

            // Tier 0 hardened gives a count of 16 from four class_1802.field_8110, four
            // class_1802.field_20412 and one class_1802.field_8858 in the centre.
            save.accept(method_62747(class_7800.field_40634, hardened.get(0), 16)
                    .method_10439("GCG").method_10439("CSC").method_10439("GCG")
                    .method_10434('G', class_1802.field_8110)
                    .method_10434('C', class_1802.field_20412)
                    .method_10434('S', class_1802.field_8858)
                    .method_10429("has_gravel", method_10426(class_1802.field_8110)));

            // Upgrade material for hardened tiers 1 to 4, indexed by tier - 1
            class_1935[] upgrades = {class_1802.field_20391, class_1802.field_20390,
                    class_1802.field_20398, class_1802.field_8281};
            // Tiers 1 to 4 share one pattern: five blocks of the tier below (H at the corners and
            // centre) and four upgrade items (M on the edges), count 16. For tier 2, H is
            // hardened.get(1), M is upgrades[1] (class_1802.field_20390), and the criterion names
            // hardened.get(1). The bound 5 matches the four-entry upgrades array; a higher bound
            // would index past it.
            for (int tier = 1; tier < 5; tier++) {
                save.accept(method_62747(class_7800.field_40634, hardened.get(tier), 16)
                        .method_10439("HMH").method_10439("MHM").method_10439("HMH")
                        .method_10434('H', hardened.get(tier - 1))
                        .method_10434('M', upgrades[tier - 1])
                        .method_10429("has_previous_tier", method_10426(hardened.get(tier - 1))));
            }

            // Wall tier i is made from hardened tier i, including tier 0: two rows of three, so
            // six blocks give a count of 6.
            for (int tier = 0; tier < 5; tier++) {
                save.accept(method_62747(class_7800.field_40634, ModItems.WALLS.get(tier), 6)
                        .method_10439("HHH").method_10439("HHH")
                        .method_10434('H', hardened.get(tier))
                        .method_10429("has_hardened", method_10426(hardened.get(tier))));
            }

            // Java picks the fence overload from the argument type: class_1802 fields go to the
            // class_1935 version, CommonTags fields to the class_6862 version. Tier 1, for
            // example, binds M to the iron tag through method_10433.
            fence(save, 0, class_1802.field_20412);
            fence(save, 1, CommonTags.IRON_INGOTS);
            fence(save, 2, CommonTags.GOLD_INGOTS);
            fence(save, 3, CommonTags.DIAMOND_GEMS);
            fence(save, 4, class_1802.field_8281);

            // Unlike the other items in this group, the camo trap uses category
            // class_7800.field_40642; it gives a count of 4 and needs a tier 0 sensor in the
            // centre.
            save.accept(method_62747(class_7800.field_40642, ModItems.CAMO_TRAP, 4)
                    .method_10439("HPH").method_10439("PSP").method_10439("HPH")
                    .method_10434('H', hardened.get(0))
                    .method_10433('P', class_3489.field_15537)
                    .method_10434('S', ModItems.SENSORS.get(0))
                    .method_10429("has_hardened", method_10426(hardened.get(0))));
        }

        /**
         * The two overloads differ only in binding M as an item (method_10434) or as a tag
         * (method_10433); pattern, count and criterion come from fenceBuilder.
         */
        private void fence(Consumer<class_2447> save, int tier, class_1935 material) {
            save.accept(fenceBuilder(tier).method_10434('M', material));
        }

        private void fence(Consumer<class_2447> save, int tier, class_6862<class_1792> material) {
            save.accept(fenceBuilder(tier).method_10433('M', material));
        }

        /**
         * Fence frame "BMB", "MBM", "BMB": five class_1802.field_8076 items at the corners and
         * centre, four M on the edges, count 16, criterion on class_1802.field_8076. M is left for
         * the caller, so the builder is not complete until a fence overload binds it.
         */
        private class_2447 fenceBuilder(int tier) {
            return method_62747(class_7800.field_40634, ModItems.FENCES.get(tier), 16)
                    .method_10439("BMB").method_10439("MBM").method_10439("BMB")
                    .method_10434('B', class_1802.field_8076)
                    .method_10429("has_iron_bars", method_10426(class_1802.field_8076));
        }

        /**
         * The result is looked up in TURRETS by its TurretType key, not by index. All turrets
         * share category class_7800.field_40639 and name TURRET_BASE_TIER_ONE in their criterion,
         * whatever their own tier.
         */
        private class_2447 turret(TurretType type, String row1, String row2, String row3) {
            class_1792 turret = ModItems.TURRETS.get(type);
            return method_62746(class_7800.field_40639, turret)
                    .method_10439(row1).method_10439(row2).method_10439(row3)
                    .method_10429("has_turret_base", method_10426(ModItems.TURRET_BASE_TIER_ONE));
        }

        /**
         * Frame "MPM", "BSB", "MBM": the previous base at top centre, the sensor of sensorIndex in
         * the middle, IO_BUS in three slots (middle left, middle right, bottom centre) and four M
         * in the corners. M stays unbound here; each caller binds it.
         */
        private class_2447 upgradedBase(class_1935 result, class_1935 previous, int sensorIndex) {
            return method_62746(class_7800.field_40639, result)
                    .method_10439("MPM").method_10439("BSB").method_10439("MBM")
                    .method_10434('P', previous)
                    .method_10434('S', ModItems.SENSORS.get(sensorIndex))
                    .method_10434('B', ModItems.IO_BUS)
                    .method_10429("has_previous_base", method_10426(previous));
        }

        /**
         * Six upgrades share one template and differ only in the centre letter C, bound as a tag
         * for accuracy and range and as an item for the rest.
         */
        private void upgrades(Consumer<class_2447> save) {
            save.accept(upgrade(ModItems.UPGRADE_ACCURACY)
                    .method_10433('C', CommonTags.GOLD_INGOTS));
            save.accept(upgrade(ModItems.UPGRADE_EFFICIENCY)
                    .method_10434('C', class_1802.field_8449));
            save.accept(upgrade(ModItems.UPGRADE_FIRE_RATE)
                    .method_10434('C', class_1802.field_8183));
            save.accept(upgrade(ModItems.UPGRADE_RANGE)
                    .method_10433('C', CommonTags.DIAMOND_GEMS));
            save.accept(upgrade(ModItems.UPGRADE_SCATTER_SHOT)
                    .method_10434('C', class_1802.field_8145));
            save.accept(upgrade(ModItems.UPGRADE_ENERGY_MULTIPLIER)
                    .method_10434('C', class_1802.field_8894));
        }

        /**
         * " Q ", "QCQ", " B ": three quartz around the open centre C and one IO_BUS below it; the
         * four corners stay empty.
         */
        private class_2447 upgrade(class_1935 result) {
            return method_62746(class_7800.field_40642, result)
                    .method_10439(" Q ").method_10439("QCQ").method_10439(" B ")
                    .method_10433('Q', CommonTags.QUARTZ_GEMS)
                    .method_10434('B', ModItems.IO_BUS)
                    .method_10429("has_io_bus", method_10426(ModItems.IO_BUS));
        }

        /**
         * Addons are written out in full rather than through a template. Each has the same shape,
         * a 3x3 ring around a centre core, and all but ADDON_DAMAGE_AMP need IO_BUS and name it in
         * their criterion.
         */
        private void addons(Consumer<class_2447> save) {
            save.accept(method_62746(class_7800.field_40642, ModItems.ADDON_CONCEALER)
                    .method_10439("IQI").method_10439("QCB").method_10439("IQI")
                    .method_10433('I', CommonTags.IRON_INGOTS)
                    .method_10433('Q', CommonTags.QUARTZ_GEMS)
                    .method_10434('C', class_1802.field_8106)
                    .method_10434('B', ModItems.IO_BUS)
                    .method_10429("has_io_bus", method_10426(ModItems.IO_BUS)));

            // Damage amp has no IO_BUS in its pattern, so its criterion names
            // class_1802.field_8449 instead.
            save.accept(method_62746(class_7800.field_40642, ModItems.ADDON_DAMAGE_AMP)
                    .method_10439("III").method_10439("ERE").method_10439("III")
                    .method_10433('I', CommonTags.IRON_INGOTS)
                    .method_10434('E', class_1802.field_8449)
                    .method_10434('R', class_1802.field_8793)
                    .method_10429("has_ender_eye", method_10426(class_1802.field_8449)));

            save.accept(method_62746(class_7800.field_40642, ModItems.ADDON_RECYCLER)
                    .method_10439("GMG").method_10439("MCB").method_10439("GMG")
                    .method_10433('G', CommonTags.GOLD_INGOTS)
                    .method_10434('M', class_1802.field_8135)
                    .method_10434('C', class_1802.field_8466)
                    .method_10434('B', ModItems.IO_BUS)
                    .method_10429("has_io_bus", method_10426(ModItems.IO_BUS)));

            save.accept(method_62746(class_7800.field_40642, ModItems.ADDON_REDSTONE_REACTOR)
                    .method_10439("QRQ").method_10439("REB").method_10439("QRQ")
                    .method_10433('Q', CommonTags.QUARTZ_GEMS)
                    .method_10434('R', class_1802.field_8793)
                    .method_10434('E', class_1802.field_8449)
                    .method_10434('B', ModItems.IO_BUS)
                    .method_10429("has_io_bus", method_10426(ModItems.IO_BUS)));

            // The only recipe here that uses the CommonTags.GLASS_PANES tag, across the whole top
            // row; the bottom row puts IO_BUS between two iron ingots.
            save.accept(method_62746(class_7800.field_40642, ModItems.ADDON_SOLAR_PANEL)
                    .method_10439("PPP").method_10439("RLR").method_10439("IBI")
                    .method_10433('P', CommonTags.GLASS_PANES)
                    .method_10434('L', class_1802.field_8055)
                    .method_10433('R', CommonTags.REDSTONE_DUSTS)
                    .method_10433('I', CommonTags.IRON_INGOTS)
                    .method_10434('B', ModItems.IO_BUS)
                    .method_10429("has_io_bus", method_10426(ModItems.IO_BUS)));

            save.accept(method_62746(class_7800.field_40642, ModItems.ADDON_FAKE_DROPS)
                    .method_10439("QLQ").method_10439("LEB").method_10439("QLQ")
                    .method_10433('Q', CommonTags.QUARTZ_GEMS)
                    .method_10434('L', class_1802.field_8055)
                    .method_10434('E', class_1802.field_8449)
                    .method_10434('B', ModItems.IO_BUS)
                    .method_10429("has_io_bus", method_10426(ModItems.IO_BUS)));
        }

        /**
         * All ammo recipes use class_7800.field_40639 and method_62747 with counts from 16 to 64,
         * and each criterion names the item that sets the ammo apart (blaze powder, feather,
         * gunpowder, flint, TNT).
         */
        private void ammo(Consumer<class_2447> save) {
            save.accept(method_62747(class_7800.field_40639, ModItems.AMMO_BLAZING_CLAY, 32)
                    .method_10439("CRC").method_10439("RBR").method_10439("CRC")
                    .method_10434('B', class_1802.field_8183)
                    .method_10434('C', class_1802.field_8696)
                    .method_10433('R', CommonTags.REDSTONE_DUSTS)
                    .method_10429("has_blaze_powder", method_10426(class_1802.field_8183)));

            // The bolt fills only the middle column: iron tag above class_1802.field_8600 above
            // class_1802.field_8153, count 16.
            save.accept(method_62747(class_7800.field_40639, ModItems.AMMO_BOLT, 16)
                    .method_10439(" I ").method_10439(" S ").method_10439(" F ")
                    .method_10433('I', CommonTags.IRON_INGOTS)
                    .method_10434('S', class_1802.field_8600)
                    .method_10434('F', class_1802.field_8153)
                    .method_10429("has_feather", method_10426(class_1802.field_8153)));

            // Gives the largest count in this group, 64: gunpowder in the centre, redstone to its
            // right, iron above and below.
            save.accept(method_62747(class_7800.field_40639, ModItems.AMMO_BULLET, 64)
                    .method_10439(" I ").method_10439(" GR").method_10439(" I ")
                    .method_10433('I', CommonTags.IRON_INGOTS)
                    .method_10434('G', class_1802.field_8054)
                    .method_10433('R', CommonTags.REDSTONE_DUSTS)
                    .method_10429("has_gunpowder", method_10426(class_1802.field_8054)));

            save.accept(method_62747(class_7800.field_40639, ModItems.AMMO_FERRO_SLUG, 16)
                    .method_10439(" R ").method_10439("RFR").method_10439(" I ")
                    .method_10433('I', CommonTags.IRON_INGOTS)
                    .method_10434('F', class_1802.field_8145)
                    .method_10433('R', CommonTags.REDSTONE_DUSTS)
                    .method_10429("has_flint", method_10426(class_1802.field_8145)));

            save.accept(method_62747(class_7800.field_40639, ModItems.AMMO_GRENADE, 32)
                    .method_10439(" R ").method_10439("IGI").method_10439(" I ")
                    .method_10433('I', CommonTags.IRON_INGOTS)
                    .method_10434('G', class_1802.field_8054)
                    .method_10433('R', CommonTags.REDSTONE_DUSTS)
                    .method_10429("has_gunpowder", method_10426(class_1802.field_8054)));

            save.accept(method_62747(class_7800.field_40639, ModItems.AMMO_ROCKET, 32)
                    .method_10439(" I ").method_10439("ITI").method_10439("IRI")
                    .method_10433('I', CommonTags.IRON_INGOTS)
                    .method_10434('T', class_1802.field_8626)
                    .method_10433('R', CommonTags.REDSTONE_DUSTS)
                    .method_10429("has_tnt", method_10426(class_1802.field_8626)));
        }
    }
}
