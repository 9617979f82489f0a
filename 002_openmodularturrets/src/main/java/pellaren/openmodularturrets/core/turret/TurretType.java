package pellaren.openmodularturrets.core.turret;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

/**
 * A kind of turret: its id, the base tier it needs, its ammunition and its targeting habits.
 * The built-in types are the constants here; add-ons build their own and register them with
 * {@link TurretTypes}. A type is one instance per id, compared by identity.
 *
 * <p>Required tiers follow the recipes: a turret needs the base tier one above the tier of its
 * barrel, chamber or sensor (tier 0 parts for tier 1, up to tier 4 parts for tier 5).
 */
public final class TurretType {

    /**
     * Add-on types outside this namespace count as not built in; see isBuiltIn.
     */
    static final String BUILT_IN_NAMESPACE = "openmodularturrets";

    /**
     * Weights of {@link pellaren.openmodularturrets.core.target.TargetingPriority}: nearest first,
     * health, max health and armour not weighed.
     */
    private static final int[] NEAREST_FIRST = {1, 0, 0, 0};

    /**
     * The arguments after the path are the required base tier, the ammunition, whether scattershot
     * applies, and whether slowed targets are skipped.
     */
    public static final TurretType MACHINE_GUN_TURRET = builtIn("machine_gun_turret", 2, AmmoType.BULLET, true, false);
    public static final TurretType DISPOSABLE_TURRET = builtIn("disposable_turret", 1, AmmoType.DISPOSABLE, true, false);
    public static final TurretType POTATO_CANNON_TURRET = builtIn("potato_cannon_turret", 1, AmmoType.POTATO, true, false);
    public static final TurretType CROSSBOW_TURRET = builtIn("crossbow_turret", 1, AmmoType.BOLT, true, false);
    public static final TurretType INCENDIARY_TURRET = builtIn("incendiary_turret", 2, AmmoType.BLAZING_CLAY, true, false);
    public static final TurretType GRENADE_TURRET = builtIn("grenade_turret", 3, AmmoType.GRENADE, true, false);
    public static final TurretType ROCKET_TURRET = builtIn("rocket_turret", 4, AmmoType.ROCKET, true, false);
    // Energy weapons fire on power alone.
    public static final TurretType LASER_TURRET = builtIn("laser_turret", 5, null, true, false);
    public static final TurretType PLASMA_TURRET = builtIn("plasma_turret", 5, null, true, false);
    public static final TurretType RAILGUN_TURRET = builtIn("railgun_turret", 5, AmmoType.FERRO_SLUG, true, false);
    public static final TurretType ARC_TURRET = builtIn("arc_turret", 4, null, true, false);
    // Effect and area weapons hit their one target or area once, so scattershot does nothing; the
    // slowing turret leaves already slowed targets for the others.
    public static final TurretType SLOWING_TURRET = builtIn("slowing_turret", 3, null, false, true);
    public static final TurretType TELEPORTER_TURRET = builtIn("teleporter_turret", 4, null, false, false);
    public static final TurretType MELEE_TURRET = builtIn("melee_turret", 1, null, false, false);

    /** In registration order; read by TurretTypes when it starts. */
    static final List<TurretType> BUILT_INS = List.of(
            MACHINE_GUN_TURRET, DISPOSABLE_TURRET, POTATO_CANNON_TURRET, CROSSBOW_TURRET,
            INCENDIARY_TURRET, GRENADE_TURRET, ROCKET_TURRET, LASER_TURRET, PLASMA_TURRET,
            RAILGUN_TURRET, ARC_TURRET, SLOWING_TURRET, TELEPORTER_TURRET, MELEE_TURRET);

    private final String namespace;
    private final String path;
    private final int requiredBaseTier;
    @Nullable
    private final AmmoType ammo;
    private final boolean usesScattershot;
    private final boolean skipsSlowedTargets;
    /**
     * Cloned on the way in and on the way out. Neither callers nor the shared NEAREST_FIRST array
     * can change a type's weights.
     */
    private final int[] defaultPriorities;

    /** Add-ons build their types with this and still have to register them with {@link TurretTypes}. */
    public TurretType(String namespace, String path, int requiredBaseTier, @Nullable AmmoType ammo,
                      boolean usesScattershot, boolean skipsSlowedTargets, int[] defaultPriorities) {
        this.namespace = namespace;
        this.path = path;
        // Taken as given; the tier is not checked here.
        this.requiredBaseTier = requiredBaseTier;
        this.ammo = ammo;
        this.usesScattershot = usesScattershot;
        this.skipsSlowedTargets = skipsSlowedTargets;
        // Without this clone every built-in would hold the same NEAREST_FIRST array.
        this.defaultPriorities = defaultPriorities.clone();
    }

    private static TurretType builtIn(String path, int tier, @Nullable AmmoType ammo,
                                      boolean scattershot, boolean skipsSlowed) {
        return new TurretType(BUILT_IN_NAMESPACE, path, tier, ammo, scattershot, skipsSlowed,
                NEAREST_FIRST);
    }

    /** Every registered type, built-ins first; the same as {@link TurretTypes#all()}. */
    public static Collection<TurretType> values() {
        return TurretTypes.all();
    }

    /**
     * Empty for an id that was never registered.
     */
    public static Optional<TurretType> byId(String id) {
        return TurretTypes.byId(id);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    /** "namespace:path", e.g. "openmodularturrets:laser_turret". */
    public String getId() {
        // Same form as the keys in TurretTypes, so byId accepts this string.
        return namespace + ":" + path;
    }

    /** Whether the type is in the turret part's own namespace, which add-ons may not use. */
    public boolean isBuiltIn() {
        // Decided by the namespace alone, whoever built the instance.
        return BUILT_IN_NAMESPACE.equals(namespace);
    }

    public int getRequiredBaseTier() {
        return requiredBaseTier;
    }

    public boolean usesScattershot() {
        return usesScattershot;
    }

    /** Empty for a turret that fires on energy alone. */
    public Optional<AmmoType> getAmmo() {
        // A null ammo given to the constructor means the type fires on energy alone.
        return Optional.ofNullable(ammo);
    }

    /** A copy of the targeting weights; see TargetingPriority for their order. */
    public int[] getDefaultPriorities() {
        return defaultPriorities.clone();
    }

    public boolean skipsSlowedTargets() {
        return skipsSlowedTargets;
    }

    @Override
    public String toString() {
        return getId();
    }
}
