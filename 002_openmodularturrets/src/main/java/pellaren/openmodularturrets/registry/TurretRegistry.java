/*
 * Gathers turret and ammo definitions once: first the builtin turrets, then each plugin's, through
 * per-mod Registrar objects. load checks that every type known to TurretTypes has a definition,
 * then freezes TurretTypes; after that, any registrar call throws. Lookups read the two
 * insertion-ordered maps. Registration and load share the class lock, because load is a static
 * synchronized method and Registrar synchronizes on TurretRegistry.class.
 */
package pellaren.openmodularturrets.registry;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1799;

import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.api.AmmoDefinition;
import pellaren.openmodularturrets.api.OMTPlugin;
import pellaren.openmodularturrets.api.TurretDefinition;
import pellaren.openmodularturrets.api.TurretRegistrar;
import pellaren.openmodularturrets.core.settings.TurretStats;
import pellaren.openmodularturrets.core.turret.AmmoType;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.turret.TurretTypes;
import pellaren.openmodularturrets.item.AmmoItem;

/**
 * Collects every {@link OMTPlugin} contribution. The builtin turrets are registered first, then each addon plugin gets
 * a registrar tagged with its mod id. Collection ends by freezing {@link TurretTypes}.
 */
public final class TurretRegistry {

    /** An addon plugin together with the id of the mod providing it. */
    public record Plugin(String modId, OMTPlugin plugin) {
    }

    /**
     * Insertion order is builtins first, then plugins in list order. turrets() and
     * addonDefaultStats iterate in this order.
     */
    private static final Map<TurretType, TurretDefinition> TURRETS = new LinkedHashMap<>();
    private static final Map<AmmoType, AmmoDefinition> AMMO = new LinkedHashMap<>();
    /**
     * Set before any registration runs. A later call therefore returns at once, even if this call
     * threw partway.
     */
    private static boolean loaded;

    private TurretRegistry() {
    }

    /** Collects the builtin turrets plus every plugin's contributions, then freezes the turret types. Idempotent. */
    public static synchronized void load(final List<Plugin> plugins) {
        if (loaded) {
            return;
        }
        loaded = true;
        // "openmodularturrets" is the only mod id the Registrar accepts for built-in turret types.
        BuiltinTurrets.register(new Registrar("openmodularturrets"));
        for (final Plugin plugin : plugins) {
            try {
                // A plugin's RuntimeException is wrapped with its mod id and rethrown. This ends
                // load before the definition check and the freeze.
                plugin.plugin().registerTurrets(new Registrar(plugin.modId()));
            } catch (final RuntimeException e) {
                throw new IllegalStateException("Mod " + plugin.modId() + " failed to register its turrets", e);
            }
        }
        // Catches types added to TurretTypes without a matching registerTurret call, since
        // registerTurret itself always stores the definition.
        for (final TurretType type : TurretTypes.all()) {
            if (!TURRETS.containsKey(type)) {
                throw new IllegalStateException("Turret type " + type
                        + " was registered without a turret definition");
            }
        }
        // From here on, every registrar, including one a plugin kept, throws a "too late" error.
        TurretTypes.freeze();
        OMT.LOGGER.info("Registered {} turrets ({} added by other mods)", TURRETS.size(),
                TURRETS.keySet().stream().filter(t -> !t.isBuiltIn()).count());
    }

    /**
     * Unlike find, an unregistered type is treated as an error instead of returning an empty
     * result.
     */
    public static TurretDefinition get(final TurretType type) {
        final TurretDefinition definition = TURRETS.get(type);
        if (definition == null) {
            throw new IllegalStateException("Unknown turret type " + type);
        }
        return definition;
    }

    public static Optional<TurretDefinition> find(final TurretType type) {
        return Optional.ofNullable(TURRETS.get(type));
    }

    public static Collection<TurretDefinition> turrets() {
        return Collections.unmodifiableCollection(TURRETS.values());
    }

    /** Default stats for addon turret types, built from their collected definitions. */
    public static Map<TurretType, TurretStats> addonDefaultStats() {
        // Builds a fresh mutable map on each call, leaving out built-in types.
        final Map<TurretType, TurretStats> stats = new LinkedHashMap<>();
        for (final TurretDefinition definition : TURRETS.values()) {
            if (!definition.type().isBuiltIn()) {
                stats.put(definition.type(), definition.defaultStats());
            }
        }
        return stats;
    }

    public static Optional<AmmoDefinition> ammo(final AmmoType type) {
        return Optional.ofNullable(AMMO.get(type));
    }

    /** Whether {@code stack} is accepted as this ammo type. Unknown types fall back to the {@link AmmoItem}'s own type. */
    public static boolean isAmmo(final class_1799 stack, final AmmoType type) {
        // A collected definition takes precedence. The AmmoItem type check runs only when no
        // definition exists for this type.
        final AmmoDefinition definition = AMMO.get(type);
        if (definition != null) {
            return definition.matches(stack);
        }
        return stack.method_7909() instanceof AmmoItem ammoItem && ammoItem.getAmmoType().equals(type);
    }

    public static boolean isAnyAmmo(final class_1799 stack) {
        // Consults only collected definitions, so an AmmoItem whose type has no definition is not
        // counted here, even though isAmmo would accept it.
        for (final AmmoDefinition definition : AMMO.values()) {
            if (definition.matches(stack)) {
                return true;
            }
        }
        return false;
    }

    private record Registrar(String modId) implements TurretRegistrar {

        @Override
        public void registerTurret(final TurretDefinition turret) {
            synchronized (TurretRegistry.class) {
                final TurretType type = turret.type();
                if (TurretTypes.isFrozen()) {
                    throw new IllegalStateException(modId + " registered turret " + type + " too late");
                }
                // Rejects a type that already has a definition, and also rejects an addon type
                // whose id TurretTypes already knows, even without a definition.
                if (TURRETS.containsKey(type) || !type.isBuiltIn() && TurretTypes.byId(type.getId()).isPresent()) {
                    throw new IllegalArgumentException(modId + " registered turret " + type + " twice");
                }
                if (type.isBuiltIn()) {
                    // Built-in types may come only from this mod, and must be the exact instance
                    // TurretTypes holds for that id.
                    if (!"openmodularturrets".equals(modId) || TurretTypes.byId(type.getId()).orElse(null) != type) {
                        throw new IllegalArgumentException(modId
                                + " may not register turrets in the openmodularturrets namespace: " + type);
                    }
                } else {
                    // A foreign namespace only triggers a warning; registration still goes ahead.
                    if (!type.getNamespace().equals(modId)) {
                        OMT.LOGGER.warn("{} registered turret {} outside its own namespace", modId, type);
                    }
                    // The addon type is added to TurretTypes before its definition is stored,
                    // which satisfies the completeness check in load.
                    TurretTypes.register(type);
                }
                TURRETS.put(type, turret);
            }
        }

        @Override
        public void registerAmmo(final AmmoDefinition ammo) {
            synchronized (TurretRegistry.class) {
                if (TurretTypes.isFrozen()) {
                    throw new IllegalStateException(modId + " registered ammo " + ammo.type() + " too late");
                }
                // Duplicates are decided by ammo type alone. Unlike turrets, ammo has no namespace
                // check.
                if (AMMO.containsKey(ammo.type())) {
                    throw new IllegalArgumentException(modId + " registered ammo " + ammo.type() + " twice");
                }
                AMMO.put(ammo.type(), ammo);
            }
        }
    }
}
