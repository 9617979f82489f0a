package pellaren.openmodularturrets.core.turret;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Every turret type by id, in registration order: the built-ins from the start, then add-on types
 * as they register. Frozen once registration ends; blocks are made per type only after that.
 */
public final class TurretTypes {

    /**
     * A LinkedHashMap keeps registration order, which all() exposes.
     */
    private static final Map<String, TurretType> TYPES = new LinkedHashMap<>();
    private static boolean frozen;

    static {
        // Built-ins go in when the class loads, before any add-on can register. Their ids are
        // taken first, and they come first in order.
        for (TurretType type : TurretType.BUILT_INS) {
            TYPES.put(type.getId(), type);
        }
    }

    private TurretTypes() {
    }

    /** A read-only view in registration order. */
    public static Collection<TurretType> all() {
        // A live view: later registrations show up in it. It cannot be modified through, and it is
        // not a copy.
        return Collections.unmodifiableCollection(TYPES.values());
    }

    public static Optional<TurretType> byId(String id) {
        return Optional.ofNullable(TYPES.get(id));
    }

    /**
     * Adds an add-on type.
     *
     * @throws IllegalStateException    once frozen
     * @throws IllegalArgumentException for a type whose id is already taken
     */
    public static void register(TurretType type) {
        if (frozen) {
            throw new IllegalStateException("Turret type " + type + " registered after the types were frozen");
        }
        // putIfAbsent leaves the first type with that id in place when the second is refused.
        if (TYPES.putIfAbsent(type.getId(), type) != null) {
            throw new IllegalArgumentException("Turret type " + type + " registered twice");
        }
    }

    /**
     * One-way: nothing here clears the flag.
     */
    public static void freeze() {
        frozen = true;
    }

    public static boolean isFrozen() {
        return frozen;
    }
}
