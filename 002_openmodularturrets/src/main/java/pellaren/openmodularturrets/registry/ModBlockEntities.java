/*
 * Registers the block entity types that back the mod's blocks, each under a mod id and tied to the
 * blocks that host it. Every type is built in a static field initializer from block sets in
 * ModBlocks, so first touching this class makes ModBlocks initialize and register its blocks
 * before any type is built. The empty init method lets callers trigger that initialization at a
 * chosen point. transferTypes exposes the two types whose entities are TransferHost
 * implementations.
 */
package pellaren.openmodularturrets.registry;

import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_7923;

import pellaren.omlib.blockentity.TransferHost;
import pellaren.omlib.compat.VersionCompat;
import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.defense.CamoTrapBlockEntity;
import pellaren.openmodularturrets.blockentity.defense.PassiveDefenseBlockEntity;
import pellaren.openmodularturrets.blockentity.misc.GeneratorBlockEntity;
import pellaren.openmodularturrets.blockentity.misc.LeverBlockEntity;
import pellaren.openmodularturrets.blockentity.turret.TurretBlockEntity;

public final class ModBlockEntities {
    public static final class_2591<TurretBaseBlockEntity> TURRET_BASE = class_2378.method_10230(class_7923.field_41181,
            OMT.id("turret_base"),
            VersionCompat.blockEntityType(TurretBaseBlockEntity::new, ModBlocks.TURRET_BASES.toArray(class_2248[]::new)));

    /**
     * Valid for every turret block in TURRETS, one per turret type, so a new turret type extends
     * this type without edits here.
     */
    public static final class_2591<TurretBlockEntity> TURRET = class_2378.method_10230(class_7923.field_41181,
            OMT.id("turret"),
            VersionCompat.blockEntityType(TurretBlockEntity::new, ModBlocks.TURRETS.values().toArray(class_2248[]::new)));

    /**
     * Hardened blocks, walls and fences are flattened into one array, so all three families share
     * this single block entity type.
     */
    public static final class_2591<PassiveDefenseBlockEntity> OWNED = class_2378.method_10230(class_7923.field_41181,
            OMT.id("owned_block"),
            VersionCompat.blockEntityType(PassiveDefenseBlockEntity::new,
                    Stream.of(ModBlocks.HARDENED, ModBlocks.WALLS, ModBlocks.FENCES)
                            .flatMap(Collection::stream).toArray(class_2248[]::new)));

    public static final class_2591<CamoTrapBlockEntity> CAMO_TRAP = class_2378.method_10230(class_7923.field_41181,
            OMT.id("camo_trap"),
            VersionCompat.blockEntityType(CamoTrapBlockEntity::new, ModBlocks.CAMO_TRAP));

    public static final class_2591<LeverBlockEntity> LEVER = class_2378.method_10230(class_7923.field_41181,
            OMT.id("lever"), VersionCompat.blockEntityType(LeverBlockEntity::new, ModBlocks.LEVER));

    public static final class_2591<GeneratorBlockEntity> GENERATOR = class_2378.method_10230(class_7923.field_41181,
            OMT.id("generator"), VersionCompat.blockEntityType(GeneratorBlockEntity::new, ModBlocks.GENERATOR));

    private ModBlockEntities() {
    }

    public static void init() {
    }

    /**
     * The wildcard bound only compiles because both listed entity classes implement TransferHost;
     * any type added here must as well. The returned list is unmodifiable.
     */
    public static List<class_2591<? extends TransferHost>> transferTypes() {
        return List.of(TURRET_BASE, GENERATOR);
    }
}
