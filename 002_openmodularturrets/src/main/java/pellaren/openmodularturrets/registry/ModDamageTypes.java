package pellaren.openmodularturrets.registry;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

import pellaren.openmodularturrets.OMT;

/**
 * Damage type keys used by the turrets, together with the message id of each.
 */
public final class ModDamageTypes {
    /** Damage type key to its message id, in definition order. */
    public static final Map<class_5321<class_8110>, String> DEFINITIONS = new LinkedHashMap<>();

    /**
     * Each field both builds its key and records it in DEFINITIONS, so DEFINITIONS must be
     * declared above these fields or it would still be null here.
     */
    public static final class_5321<class_8110> BULLET = create("bullet", "bullet");

    public static final class_5321<class_8110> BLAZING_CLAY = create("blazing_clay", "blazing_clay");

    public static final class_5321<class_8110> GRENADE = create("grenade", "grenade");

    /**
     * Bypass variants share the message id of their base type, e.g. "openmodularturrets.grenade",
     * so they report deaths the same way.
     */
    public static final class_5321<class_8110> GRENADE_ARMOR_BYPASS = create("grenade_armor_bypass", "grenade");

    public static final class_5321<class_8110> ROCKET = create("rocket", "rocket");

    public static final class_5321<class_8110> ARROW = create("arrow", "arrow");

    public static final class_5321<class_8110> POTATO = create("potato", "potato");

    public static final class_5321<class_8110> DISPOSABLE = create("disposable", "disposable");

    public static final class_5321<class_8110> PLASMA = create("plasma", "plasma");

    public static final class_5321<class_8110> PLASMA_ARMOR_BYPASS = create("plasma_armor_bypass", "plasma");

    public static final class_5321<class_8110> LASER = create("laser", "laser");

    public static final class_5321<class_8110> RAILGUN = create("railgun", "railgun");

    public static final class_5321<class_8110> ARC = create("arc", "arc");

    public static final class_5321<class_8110> ARC_ARMOR_BYPASS = create("arc_armor_bypass", "arc");

    public static final class_5321<class_8110> MELEE = create("melee", "melee");

    /**
     * RAILGUN is listed here without a separate bypass key, while it is absent from PROJECTILE.
     */
    public static final List<class_5321<class_8110>> ARMOR_BYPASSING = List.of(
            GRENADE_ARMOR_BYPASS, PLASMA_ARMOR_BYPASS, RAILGUN, ARC_ARMOR_BYPASS);

    public static final List<class_5321<class_8110>> PROJECTILE = List.of(
            BULLET, BLAZING_CLAY, GRENADE, GRENADE_ARMOR_BYPASS, ROCKET, ARROW, POTATO, DISPOSABLE,
            PLASMA, PLASMA_ARMOR_BYPASS);

    private ModDamageTypes() {
    }

    /**
     * Creates the key for {@code name} and records its message id.
     *
     * @param messageId the message id, prefixed with the mod namespace
     */
    private static class_5321<class_8110> create(String name, String messageId) {
        var key = class_5321.<class_8110>method_29179(class_7924.field_42534, OMT.id(name));
        // A repeated name would replace the earlier message id while keeping the key's first
        // position.
        DEFINITIONS.put(key, "openmodularturrets." + messageId);
        return key;
    }

    /** All defined damage type keys. */
    public static Set<class_5321<class_8110>> all() {
        // Live key view of the map, in definition order; it shows any later additions.
        return DEFINITIONS.keySet();
    }

    /** Builds the damage type for a defined key, with its message id and an exhaustion of 0.1. */
    public static class_8110 create(class_5321<class_8110> key) {
        // Passing a key never made through create gives a null message id.
        return new class_8110(DEFINITIONS.get(key), 0.1F);
    }
}
