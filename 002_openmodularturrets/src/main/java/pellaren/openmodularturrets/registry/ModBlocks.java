/*
 * Creates and registers the mod's blocks during class initialization: five turret base tiers, one
 * turret block per turret type, the lever, the generator, three inventory expander tiers, one
 * hardened block, wall and fence per defense tier, and the camo trap. Static fields initialize in
 * textual order, so lists such as TURRET_BASES read fields that are already set. Every path except
 * turrets ends in register, which derives the id, passes the properties through VersionCompat with
 * that id and registers the factory's block. Calling the empty init method forces this
 * initialization.
 */
package pellaren.openmodularturrets.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import pellaren.omlib.compat.VersionCompat;
import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.block.base.TurretBaseBlock;
import pellaren.openmodularturrets.block.defense.CamoTrapBlock;
import pellaren.openmodularturrets.block.defense.DefenseFenceBlock;
import pellaren.openmodularturrets.block.defense.DefenseTier;
import pellaren.openmodularturrets.block.defense.DefenseWallBlock;
import pellaren.openmodularturrets.block.defense.HardenedBlock;
import pellaren.openmodularturrets.block.defense.PassiveDefense;
import pellaren.openmodularturrets.block.misc.GeneratorBlock;
import pellaren.openmodularturrets.block.misc.InventoryExpanderBlock;
import pellaren.openmodularturrets.block.misc.LeverBlock;
import pellaren.openmodularturrets.block.turret.TurretBlock;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.turret.TurretTypes;

public final class ModBlocks {
    public static final TurretBaseBlock TURRET_BASE_TIER_ONE = registerBase("turret_base_tier_one", 1);
    public static final TurretBaseBlock TURRET_BASE_TIER_TWO = registerBase("turret_base_tier_two", 2);
    public static final TurretBaseBlock TURRET_BASE_TIER_THREE = registerBase("turret_base_tier_three", 3);
    public static final TurretBaseBlock TURRET_BASE_TIER_FOUR = registerBase("turret_base_tier_four", 4);
    public static final TurretBaseBlock TURRET_BASE_TIER_FIVE = registerBase("turret_base_tier_five", 5);
    /**
     * Kept in ascending tier order. ModBlockEntities turns this list into the blocks that are
     * valid for the turret base entity type.
     */
    public static final List<TurretBaseBlock> TURRET_BASES = List.of(TURRET_BASE_TIER_ONE, TURRET_BASE_TIER_TWO,
            TURRET_BASE_TIER_THREE, TURRET_BASE_TIER_FOUR, TURRET_BASE_TIER_FIVE);

    /**
     * Initialized after the bases, so the frozen check in registerTurrets runs during class
     * initialization. A failed check surfaces as an initialization error of this whole class.
     */
    public static final Map<TurretType, TurretBlock> TURRETS = registerTurrets();

    public static final LeverBlock LEVER = register("lever_block", LeverBlock::new, LeverBlock.createProperties());
    public static final GeneratorBlock GENERATOR = register("generator", GeneratorBlock::new, GeneratorBlock.createProperties());
    public static final List<InventoryExpanderBlock> INVENTORY_EXPANDERS = List.of(
            registerExpander("one", 1), registerExpander("two", 2), registerExpander("three", 3));

    public static final List<HardenedBlock> HARDENED = registerTiers("hardened", HardenedBlock::new, PassiveDefense::properties);
    /**
     * Walls and fences start from the same per-tier defense properties as the hardened blocks, and
     * each applies one extra builder call to them.
     */
    public static final List<DefenseWallBlock> WALLS = registerTiers("wall", DefenseWallBlock::new,
            tier -> PassiveDefense.properties(tier).method_51369());
    public static final List<DefenseFenceBlock> FENCES = registerTiers("fence", DefenseFenceBlock::new,
            tier -> PassiveDefense.properties(tier).method_22488());
    public static final CamoTrapBlock CAMO_TRAP = register("camo_trap", CamoTrapBlock::new, CamoTrapBlock.createProperties());

    private ModBlocks() {
    }

    private static TurretBaseBlock registerBase(String name, int tier) {
        // The lambda captures the tier, so the block constructor gets both the tier and the
        // properties prepared for its id. For tier 1 the id is built from turret_base_tier_one.
        return register(name, properties -> new TurretBaseBlock(tier, properties), TurretBaseBlock.createProperties(tier));
    }

    private static InventoryExpanderBlock registerExpander(String tierName, int tier) {
        // The tier word forms the id suffix while the number goes to the block. For example,
        // ("two", 2) yields inventory_expander_tier_two, built with tier 2.
        return register("inventory_expander_tier_" + tierName,
                properties -> new InventoryExpanderBlock(tier, properties),
                InventoryExpanderBlock.createProperties(tier));
    }

    /**
     * One block per turret type, registered under the type's own id. {@link TurretTypes} must be
     * frozen before this runs.
     */
    private static Map<TurretType, TurretBlock> registerTurrets() {
        if (!TurretTypes.isFrozen()) {
            throw new IllegalStateException("Turret blocks registered before the turret types");
        }

        // A LinkedHashMap keeps entries in the order TurretTypes.all() yields them. The result is
        // wrapped read-only so callers cannot add or remove turret blocks.
        var turrets = new LinkedHashMap<TurretType, TurretBlock>();
        for (TurretType type : TurretTypes.all()) {
            // The id comes from the type's own namespace and path, not from OMT.id, so a turret
            // type from another namespace gets its block under that namespace.
            class_2960 id = VersionCompat.id(type.getNamespace(), type.getPath());
            var block = class_2378.method_10230(class_7923.field_41175, id,
                    new TurretBlock(type, VersionCompat.blockProperties(TurretBlock.createProperties(), id)));
            turrets.put(type, block);
        }
        return Collections.unmodifiableMap(turrets);
    }

    /** One block per {@link DefenseTier}, in declaration order. */
    private static <T extends class_2248> List<T> registerTiers(String name,
                                                                BiFunction<DefenseTier, class_4970.class_2251, T> factory,
                                                                Function<DefenseTier, class_4970.class_2251> properties) {
        var blocks = new ArrayList<T>();
        for (DefenseTier tier : DefenseTier.values()) {
            // Each id is name + "_tier_" + the tier's name. The factory receives the tier and the
            // id-prepared properties, and properties.apply(tier) is evaluated before that tier's
            // block is registered.
            blocks.add(register(name + "_tier_" + tier.getName(), props -> factory.apply(tier, props), properties.apply(tier)));
        }
        // Copied into an unmodifiable list that keeps the tier declaration order.
        return List.copyOf(blocks);
    }

    private static <T extends class_2248> T register(String name, Function<class_4970.class_2251, T> factory,
                                                     class_4970.class_2251 properties) {
        class_2960 id = OMT.id(name);
        // The properties reach the factory only after VersionCompat has paired them with the id.
        // The block is therefore built with properties for the same id it is registered under, and
        // the registered block is returned to the static field.
        return class_2378.method_10230(class_7923.field_41175, id,
                factory.apply(VersionCompat.blockProperties(properties, id)));
    }

    public static void init() {
    }
}
