/*
 * Declares and registers every item of the mod in static fields, which run one after another while
 * the class loads. Each field calls register or registerBlock. Both append the new item to ITEMS
 * and put it in the class_7923.field_41178 registry, so ALL lists items in field declaration
 * order. Block items reuse their block's id from class_7923.field_41175, so each ModBlocks block
 * must already have an id there. Plain items get an id from OMT.id. Calling the empty init forces
 * class loading, which performs all of these registrations.
 */
package pellaren.openmodularturrets.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import pellaren.omlib.compat.VersionCompat;
import pellaren.omlib.item.OwnershipWandItem;
import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.core.item.AddonType;
import pellaren.openmodularturrets.core.item.GeneratorUpgradeType;
import pellaren.openmodularturrets.core.item.TurretBaseUpgradeType;
import pellaren.openmodularturrets.core.turret.AmmoType;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.item.AddonItem;
import pellaren.openmodularturrets.item.AmmoItem;
import pellaren.openmodularturrets.item.GeneratorUpgradeItem;
import pellaren.openmodularturrets.item.MemoryCardItem;
import pellaren.openmodularturrets.item.TurretBaseUpgradeItem;

/**
 * Mod item registry. {@link #ALL} lists every registered item in registration order.
 */
public final class ModItems {

    /**
     * Must be declared before every registering field. Static initializers run top to bottom, and
     * an earlier field calling register would find ITEMS still null.
     */
    private static final List<class_1792> ITEMS = new ArrayList<>();

    /**
     * Fixes both the tier count and the id suffixes for registerTiered. It has to be initialized
     * before SENSORS for the same ordering reason as ITEMS.
     */
    private static final String[] TIER_NAMES = { "one", "two", "three", "four", "five" };

    /**
     * A read-only view over ITEMS rather than a copy, so it also shows items added after this line
     * runs.
     */
    public static final List<class_1792> ALL = Collections.unmodifiableList(ITEMS);

    public static final class_1747 TURRET_BASE_TIER_ONE = registerBlock(ModBlocks.TURRET_BASE_TIER_ONE);
    public static final class_1747 TURRET_BASE_TIER_TWO = registerBlock(ModBlocks.TURRET_BASE_TIER_TWO);
    public static final class_1747 TURRET_BASE_TIER_THREE = registerBlock(ModBlocks.TURRET_BASE_TIER_THREE);
    public static final class_1747 TURRET_BASE_TIER_FOUR = registerBlock(ModBlocks.TURRET_BASE_TIER_FOUR);
    public static final class_1747 TURRET_BASE_TIER_FIVE = registerBlock(ModBlocks.TURRET_BASE_TIER_FIVE);

    /**
     * Keyed by turret type in ModBlocks.TURRETS iteration order, with one block item per turret
     * block.
     */
    public static final Map<TurretType, class_1747> TURRETS = registerTurrets();

    public static final AmmoItem AMMO_BLAZING_CLAY = registerAmmo("ammo_blazing_clay", AmmoType.BLAZING_CLAY);
    public static final AmmoItem AMMO_BOLT = registerAmmo("ammo_bolt", AmmoType.BOLT);
    public static final AmmoItem AMMO_BULLET = registerAmmo("ammo_bullet", AmmoType.BULLET);
    public static final AmmoItem AMMO_FERRO_SLUG = registerAmmo("ammo_ferro_slug", AmmoType.FERRO_SLUG);
    public static final AmmoItem AMMO_GRENADE = registerAmmo("ammo_grenade", AmmoType.GRENADE);
    public static final AmmoItem AMMO_ROCKET = registerAmmo("ammo_rocket", AmmoType.ROCKET);

    /**
     * IO_BUS, MEMORY_CARD and OWNERSHIP_WAND go straight through register because each needs its
     * own constructor or settings chain.
     */
    public static final class_1792 IO_BUS = register("io_bus", class_1792::new, new class_1792.class_1793());
    public static final MemoryCardItem MEMORY_CARD = register("memory_card", MemoryCardItem::new,
            new class_1792.class_1793().method_7889(1));
    public static final OwnershipWandItem OWNERSHIP_WAND = register("ownership_wand", OwnershipWandItem::new,
            new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904));

    /**
     * Each call adds five items. For example, "sensor" yields sensor_tier_one through
     * sensor_tier_five, in that order.
     */
    public static final List<class_1792> SENSORS = registerTiered("sensor");
    public static final List<class_1792> CHAMBERS = registerTiered("chamber");
    public static final List<class_1792> BARRELS = registerTiered("barrel");

    public static final TurretBaseUpgradeItem UPGRADE_ACCURACY = registerUpgrade(TurretBaseUpgradeType.ACCURACY);
    public static final TurretBaseUpgradeItem UPGRADE_EFFICIENCY = registerUpgrade(TurretBaseUpgradeType.EFFICIENCY);
    public static final TurretBaseUpgradeItem UPGRADE_FIRE_RATE = registerUpgrade(TurretBaseUpgradeType.FIRE_RATE);
    public static final TurretBaseUpgradeItem UPGRADE_RANGE = registerUpgrade(TurretBaseUpgradeType.RANGE);
    public static final TurretBaseUpgradeItem UPGRADE_SCATTER_SHOT = registerUpgrade(TurretBaseUpgradeType.SCATTERSHOT);
    public static final TurretBaseUpgradeItem UPGRADE_CREATIVE = registerUpgrade(TurretBaseUpgradeType.CREATIVE);

    /**
     * Built inline rather than through a helper because it is the only generator upgrade. The id
     * follows the same "upgrade_" + serialized-name pattern as registerUpgrade.
     */
    public static final GeneratorUpgradeItem UPGRADE_ENERGY_MULTIPLIER = register(
            "upgrade_" + GeneratorUpgradeType.ENERGY_MULTIPLIER.getSerializedName(),
            props -> new GeneratorUpgradeItem(GeneratorUpgradeType.ENERGY_MULTIPLIER, props),
            new class_1792.class_1793());

    public static final AddonItem ADDON_CONCEALER = registerAddon(AddonType.CONCEALER);
    public static final AddonItem ADDON_DAMAGE_AMP = registerAddon(AddonType.DAMAGE_AMP);
    public static final AddonItem ADDON_RECYCLER = registerAddon(AddonType.RECYCLER);
    public static final AddonItem ADDON_REDSTONE_REACTOR = registerAddon(AddonType.REDSTONE_REACTOR);
    public static final AddonItem ADDON_SOLAR_PANEL = registerAddon(AddonType.SOLAR_PANEL);
    public static final AddonItem ADDON_FAKE_DROPS = registerAddon(AddonType.FAKE_DROPS);

    public static final class_1747 LEVER = registerBlock(ModBlocks.LEVER);
    public static final class_1747 GENERATOR = registerBlock(ModBlocks.GENERATOR);

    /**
     * Stream.toList returns an unmodifiable list. The element order follows the matching ModBlocks
     * list.
     */
    public static final List<class_1747> INVENTORY_EXPANDERS = ModBlocks.INVENTORY_EXPANDERS.stream()
            .map(ModItems::registerBlock).toList();
    public static final List<class_1747> HARDENED = ModBlocks.HARDENED.stream().map(ModItems::registerBlock).toList();
    public static final List<class_1747> WALLS = ModBlocks.WALLS.stream().map(ModItems::registerBlock).toList();
    public static final List<class_1747> FENCES = ModBlocks.FENCES.stream().map(ModItems::registerBlock).toList();
    public static final class_1747 CAMO_TRAP = registerBlock(ModBlocks.CAMO_TRAP);

    private ModItems() {
    }

    private static Map<TurretType, class_1747> registerTurrets() {
        final Map<TurretType, class_1747> turrets = new LinkedHashMap<>();
        // The LinkedHashMap keeps the source map's order, and the map is wrapped read-only before
        // being published.
        ModBlocks.TURRETS.forEach((type, block) -> turrets.put(type, registerBlock(block)));
        return Collections.unmodifiableMap(turrets);
    }

    private static List<class_1792> registerTiered(final String kind) {
        final List<class_1792> items = new ArrayList<>();
        for (final String tier : TIER_NAMES) {
            items.add(register(kind + "_tier_" + tier, class_1792::new, new class_1792.class_1793()));
        }
        // Returns an unmodifiable copy, so callers cannot add to or replace the tier list.
        return List.copyOf(items);
    }

    /**
     * The id is "upgrade_" plus the type's serialized name, and the type is captured in the
     * factory lambda.
     */
    private static TurretBaseUpgradeItem registerUpgrade(final TurretBaseUpgradeType type) {
        return register("upgrade_" + type.getSerializedName(),
                props -> new TurretBaseUpgradeItem(type, props), new class_1792.class_1793());
    }

    /**
     * The id is "addon_" plus the type's serialized name, in the same way as upgrades.
     */
    private static AddonItem registerAddon(final AddonType type) {
        return register("addon_" + type.getSerializedName(), props -> new AddonItem(type, props),
                new class_1792.class_1793());
    }

    /**
     * Unlike upgrades and addons, the id is passed explicitly instead of being derived from the
     * type.
     */
    private static AmmoItem registerAmmo(final String name, final AmmoType type) {
        return register(name, props -> new AmmoItem(type, props), new class_1792.class_1793());
    }

    private static <T extends class_1792> T register(final String name,
                                                     final Function<class_1792.class_1793, T> factory,
                                                     final class_1792.class_1793 settings) {
        final class_2960 id = OMT.id(name);
        // VersionCompat adjusts the settings using the id before the factory builds the item, so
        // the factory always receives the adjusted settings.
        final T item = factory.apply(VersionCompat.itemProperties(settings, id));
        // The item is recorded in ITEMS before the registry call.
        ITEMS.add(item);
        return class_2378.method_10230(class_7923.field_41178, id, item);
    }

    private static class_1747 registerBlock(final class_2248 block) {
        // Looks up the id the block already has, so the item and the block share one id.
        final class_2960 id = class_7923.field_41175.method_10221(block);
        final class_1747 item = new class_1747(block, VersionCompat.blockItemProperties(new class_1792.class_1793(), id));
        ITEMS.add(item);
        return class_2378.method_10230(class_7923.field_41178, id, item);
    }

    /**
     * Intentionally empty. The first call loads the class, and loading runs every static
     * registration above.
     */
    public static void init() {
    }
}
