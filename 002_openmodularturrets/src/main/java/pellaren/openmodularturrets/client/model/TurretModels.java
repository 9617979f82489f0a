package pellaren.openmodularturrets.client.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5599;
import net.minecraft.class_5601;
import net.minecraft.class_5607;
import net.minecraft.class_630;

import pellaren.omlib.compat.VersionCompat;
import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.client.api.OMTClientPlugin;
import pellaren.openmodularturrets.client.api.TurretModelRegistrar;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.turret.TurretTypes;

import org.jetbrains.annotations.Nullable;

/**
 * The one place that knows which model and texture draws which turret.
 *
 * <p>A registration is definitions plus how to build the model from baked parts;
 * {@link #init} turns the registrations into one layer per type and {@link #bake}
 * resolves them.
 */
@Environment(EnvType.CLIENT)
public final class TurretModels {
    /** Path of the part that carries a turret's yaw. */
    private static final String HOLDER = "base/holder";
    /** Path of the part that carries a turret's pitch. */
    private static final String HOLDER_WEAPON = "base/holder/weapon";

    /** One registration, resolved: which layer to declare and how to build the model. */
    @Environment(EnvType.CLIENT)
    private record Entry(class_5601 layer, Supplier<class_5607> definition,
                         Function<class_630, TurretModel> factory) {
    }

    /** Keyed by the turret's type, so registering twice is a crash rather than a shadowing. */
    private static final Map<TurretType, Entry> ENTRIES = new LinkedHashMap<>();

    private TurretModels() {
    }

    /** A plugin with the id of the mod that handed it over, for error attribution. */
    @Environment(EnvType.CLIENT)
    public record Plugin(String modId, OMTClientPlugin plugin) {
    }

    /**
     * Gather every turret's model: the built-in ones first, then each plugin's. Turret
     * types left without a model are logged.
     *
     * <p><b>Not re-entrant:</b> a second call registers every type again and fails.
     */
    public static void init(List<Plugin> plugins) {
        // Built-ins go first, so a plugin that registers a built-in type fails under its own mod's
        // name.
        registerBuiltIn(TurretModels::put);

        for (Plugin plugin : plugins) {
            // A duplicate type surfaces here as IllegalArgumentException and is wrapped. The first
            // failing plugin stops init, and entries registered before the failure stay.
            try {
                plugin.plugin().registerTurretModels(TurretModels::put);
            } catch (RuntimeException e) {
                // Name the mod that failed.
                throw new IllegalStateException("Mod " + plugin.modId()
                    + " failed to register its turret models", e);
            }
        }

        // A missing model is only a warning. The game keeps running with that turret not drawn.
        for (TurretType type : TurretTypes.all()) {
            if (!ENTRIES.containsKey(type)) {
                OMT.LOGGER.warn("Turret {} has no model and is invisible", type);
            }
        }
    }

    /**
     * Declare one layer per registration.
     */
    public static void registerLayers(
        BiConsumer<class_5601, Supplier<class_5607>> registrar) {
        // The LinkedHashMap keeps registration order, so layers are declared with the built-ins
        // first, then in plugin order.
        ENTRIES.values().forEach(entry ->
            registrar.accept(entry.layer(), entry.definition()));
    }

    /**
     * OMT's own turrets.
     */
    private static void registerBuiltIn(TurretModelRegistrar registrar) {
        // Yaw on the holder, pitch on the weapon.
        aimed(registrar, TurretType.MACHINE_GUN_TURRET, TurretModelDefinitions::machineGunTurret);
        aimed(registrar, TurretType.DISPOSABLE_TURRET, TurretModelDefinitions::disposableTurret);
        aimed(registrar, TurretType.POTATO_CANNON_TURRET, TurretModelDefinitions::potatoCannonTurret);
        aimed(registrar, TurretType.CROSSBOW_TURRET, TurretModelDefinitions::crossbowTurret);
        aimed(registrar, TurretType.INCENDIARY_TURRET, TurretModelDefinitions::incendiaryTurret);
        aimed(registrar, TurretType.GRENADE_TURRET, TurretModelDefinitions::grenadeTurret);
        aimed(registrar, TurretType.ROCKET_TURRET, TurretModelDefinitions::rocketTurret);
        aimed(registrar, TurretType.LASER_TURRET, TurretModelDefinitions::laserTurret);
        aimed(registrar, TurretType.PLASMA_TURRET, TurretModelDefinitions::plasmaTurret);

        // Yaw and pitch both on base/weapon.
        registrar.register(TurretType.RAILGUN_TURRET, TurretModelDefinitions::railgunTurret,
            texture(TurretType.RAILGUN_TURRET), "base/weapon", "base/weapon");

        // Static: no yaw or pitch parts, so setAim does nothing.
        registrar.register(TurretType.ARC_TURRET, TurretModelDefinitions::arcTurret,
            texture(TurretType.ARC_TURRET), null, null);

        // Static: no yaw or pitch parts, so setAim does nothing.
        registrar.register(TurretType.SLOWING_TURRET, TurretModelDefinitions::slowingTurret,
            texture(TurretType.SLOWING_TURRET), null, null);

        // Static: no yaw or pitch parts, so setAim does nothing.
        registrar.register(TurretType.TELEPORTER_TURRET, TurretModelDefinitions::teleporterTurret,
            texture(TurretType.TELEPORTER_TURRET), null, null);

        // Spins rather than aims, so it builds its own model.
        registrar.register(TurretType.MELEE_TURRET, TurretModelDefinitions::meleeTurret,
            MeleeTurretModel::new);
    }

    /** A turret whose model takes its aim and nothing else. What nearly all of them are. */
    private static void aimed(
        TurretModelRegistrar registrar, TurretType type,
        Supplier<class_5607> definition) {
        // Pitch sits on a child of the yaw part, so the weapon turns with the holder and then
        // tilts on its own.
        registrar.register(type, definition, texture(type),
            HOLDER, HOLDER_WEAPON);
    }

    /** The default texture of a turret type, named after its path. */
    private static class_2960 texture(TurretType type) {
        // For example, a type whose path is "laser_turret" gets
        // "textures/block/turret/laser_turret.png" in OMT's namespace.
        return OMT.id("textures/block/turret/" + type.getPath() + ".png");
    }

    private static void put(TurretType type, Supplier<class_5607> definition,
                            Function<class_630, TurretModel> factory) {
        // The check comes before put, so the first registration is kept and a second one never
        // replaces it.
        if (ENTRIES.containsKey(type)) {
            // One model per turret type.
            throw new IllegalArgumentException("Turret " + type + " already has a model");
        }
        // One layer per turret type, named after it.
        class_5601 layer = new class_5601(
            VersionCompat.id(type.getNamespace(), type.getPath()), "main");
        ENTRIES.put(type, new Entry(layer, definition, factory));
    }

    /**
     * Bake every registered model, keyed by turret type.
     */
    public static Map<TurretType, TurretModel> bake(class_5599 models) {
        // Every call builds fresh model instances. Nothing is cached between bakes.
        Map<TurretType, TurretModel> baked = new HashMap<>();
        ENTRIES.forEach((type, entry) ->
            baked.put(type, entry.factory().apply(models.method_32072(entry.layer()))));
        return Collections.unmodifiableMap(baked);
    }

    /**
     * Bake <i>one</i> model, or return null if the type has none registered.
     */
    @Nullable
    public static TurretModel bake(class_5599 models, TurretType type) {
        Entry entry = ENTRIES.get(type);
        // This is a fresh instance, separate from any model returned by the map-wide bake.
        return entry == null
            ? null
            : entry.factory().apply(models.method_32072(entry.layer()));
    }

    /**
     * Whether a type has a registered model.
     */
    public static boolean hasModel(TurretType type) {
        // This is only meaningful after init. Before it, every type reports false.
        return ENTRIES.containsKey(type);
    }
}
