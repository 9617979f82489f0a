/*
 * Identifies turret ammunition by namespace and path: the eight built-in constants take the turret
 * namespace through builtIn, and add-ons use the public constructor.
 */
package pellaren.openmodularturrets.core.turret;

import java.util.Objects;

/**
 * A kind of turret ammunition, known by its namespaced id. Types with equal ids are equal, so an
 * add-on's ammo is matched however it was built.
 */
public final class AmmoType {

    /**
     * builtIn reads TurretType.BUILT_IN_NAMESPACE, a compile-time constant, so the namespace is
     * set however the two classes load.
     */
    public static final AmmoType BLAZING_CLAY = builtIn("blazing_clay");
    public static final AmmoType BOLT = builtIn("bolt");
    public static final AmmoType BULLET = builtIn("bullet");
    public static final AmmoType FERRO_SLUG = builtIn("ferro_slug");
    public static final AmmoType GRENADE = builtIn("grenade");
    public static final AmmoType ROCKET = builtIn("rocket");
    public static final AmmoType POTATO = builtIn("potato");
    public static final AmmoType DISPOSABLE = builtIn("disposable");

    private final String namespace;
    private final String path;

    /**
     * Both parts must be non-null, as equals dereferences this type's namespace and path.
     */
    public AmmoType(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    private static AmmoType builtIn(String path) {
        return new AmmoType(TurretType.BUILT_IN_NAMESPACE, path);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    /** "namespace:path", e.g. "openmodularturrets:bullet". */
    public String getId() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object other) {
        // Compares both parts rather than getId, so ("a:b", "c") and ("a", "b:c"), both with id
        // "a:b:c", stay unequal.
        return other instanceof AmmoType ammo && namespace.equals(ammo.namespace) && path.equals(ammo.path);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares.
        return Objects.hash(namespace, path);
    }

    @Override
    public String toString() {
        return getId();
    }
}
