package pellaren.openmodularturrets.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

import pellaren.openmodularturrets.core.settings.TurretStats;
import pellaren.openmodularturrets.core.turret.TurretType;

/**
 * The settings file's contents. Every field is public and every class has a no-argument
 * constructor holding the built-in defaults, so the file is read and written field by field.
 */
public class ConfigData {
    /**
     * Gson fills fields from the file over these defaults, so a section or field absent from the
     * file keeps its built-in value.
     */
    public General general = new General();
    public Turrets turrets = new Turrets();
    public Bases bases = new Bases();
    public Expanders expanders = new Expanders();
    public Defenses passiveDefense = new Defenses();
    public Miscellaneous miscellaneous = new Miscellaneous();

    /** Ammo rules and entity lists; ids are written as "namespace:path" strings. */
    public static class General {
        /** When on, only ammo items, registered ammo and reactor fuels load into a base. */
        public boolean useWhitelistForAmmo = false;
        /** Entity types never targeted. */
        public List<String> blockedEntities = new ArrayList<>();
        /** Entity types always treated as hostile. */
        public List<String> forcedHostileEntities = new ArrayList<>();
        /** Entity types always treated as neutral; beats forced hostile. */
        public List<String> forcedNeutralEntities = new ArrayList<>();
        /** Disposable ammo damage bonus by item id; takes priority over the tag table. */
        public Map<String, Integer> ammoItemDamageBonus = new LinkedHashMap<>(Map.of("minecraft:cobblestone", 1));
        /** Disposable ammo damage bonus by item tag id; the first matching tag counts. */
        public Map<String, Integer> ammoTagDamageBonus = new LinkedHashMap<>();

        /**
         * Parsed again on each call; an invalid id throws here instead of being skipped.
         */
        public Set<class_2960> blockedEntities() {
            return ids(blockedEntities);
        }

        public Set<class_2960> forcedHostileEntities() {
            return ids(forcedHostileEntities);
        }

        public Set<class_2960> forcedNeutralEntities() {
            return ids(forcedNeutralEntities);
        }

        /**
         * Two keys that parse to the same id: the later value wins, kept at the earlier key's
         * position.
         */
        public Map<class_2960, Integer> ammoItemDamageBonus() {
            Map<class_2960, Integer> bonus = new LinkedHashMap<>();
            ammoItemDamageBonus.forEach((id, value) -> bonus.put(id(id), value));
            return bonus;
        }

        /** In the file's order, since the first matching tag wins. */
        public Map<class_6862<class_1792>, Integer> ammoTagDamageBonus() {
            Map<class_6862<class_1792>, Integer> bonus = new LinkedHashMap<>();
            ammoTagDamageBonus.forEach((id, value) ->
                    bonus.put(new class_6862<>(class_7924.field_41197, id(id)), value));
            return bonus;
        }

        /**
         * The LinkedHashSet drops duplicates and keeps the file's order.
         */
        private static Set<class_2960> ids(List<String> ids) {
            Set<class_2960> parsed = new LinkedHashSet<>();
            ids.forEach(id -> parsed.add(id(id)));
            return parsed;
        }

        /**
         * A malformed id throws instead of being dropped, so a typo in the file stops the caller.
         */
        private static class_2960 id(String id) {
            class_2960 parsed = class_2960.method_12829(id);
            if (parsed == null) {
                throw new IllegalArgumentException("Invalid id in the config: " + id);
            }
            return parsed;
        }
    }

    /** Global turret rules plus one entry per turret type, keyed by the type's id. */
    public static class Turrets {
        public boolean doTurretsNeedAmmo = true;
        public boolean canTurretsConcealWithoutAddon = false;
        public boolean globalCanTargetPlayers = true;
        public boolean globalCanTargetNeutrals = true;
        public boolean globalCanTargetMobs = true;
        public boolean dropTurretsOverMaxSimultaneous = true;
        public boolean turretAlarmSound = true;
        public boolean turretWarnMessage = true;
        public boolean turretBreakable = true;
        public boolean canRailgunDestroyBlocks = true;
        public boolean canGrenadesDestroyBlocks = false;
        public boolean canRocketsDestroyBlocks = false;
        public boolean canRocketsHome = true;
        public boolean canRocketsHurtEnderDragon = false;
        /** Blocks beyond a base's range within which a player it could target is warned. */
        public int turretWarningDistance = 5;
        /** Ticks between target searches. */
        public int turretTargetSearchTicks = 10;
        public double turretSoundVolume = 0.6;
        /**
         * A types map in the file replaces this one whole; built-in types it leaves out are added
         * back by OMTConfig.init.
         */
        public Map<String, TurretSetting> types = new LinkedHashMap<>();

        /** The built-in defaults for every built-in turret type. */
        public Turrets() {
            //   type, damage, range, ticks between shots, accuracy deviation, energy per shot, amp per level,
            //   max per base
            put(TurretType.DISPOSABLE_TURRET, 2, 10, 20, 10, 5, 0.1, 8);
            put(TurretType.POTATO_CANNON_TURRET, 3, 12, 20, 10, 5, 0.1, 8);
            put(TurretType.CROSSBOW_TURRET, 4, 16, 18, 5, 25, 0.1, 8);
            put(TurretType.MACHINE_GUN_TURRET, 2, 16, 6, 10, 25, 0.1, 8);
            put(TurretType.INCENDIARY_TURRET, 3, 14, 30, 8, 50, 0.1, 8);
            put(TurretType.GRENADE_TURRET, 6, 18, 40, 10, 100, 0.1, 4);
            // A homing rocket flies 0.24 blocks a tick for its 40 ticks, 9.6 blocks, and reaches every
            // corner of a 5-block range.
            put(TurretType.ROCKET_TURRET, 10, 5, 60, 5, 200, 0.1, 4);
            put(TurretType.LASER_TURRET, 5, 22, 15, 2, 150, 0.1, 4);
            put(TurretType.PLASMA_TURRET, 8, 20, 25, 5, 150, 0.1, 4);
            put(TurretType.RAILGUN_TURRET, 25, 32, 80, 0, 500, 0.1, 2);
            put(TurretType.ARC_TURRET, 8, 16, 30, 3, 300, 0.1, 2);
            // Slowing and teleporter turrets deal no damage, so their amp per level is 0.0.
            put(TurretType.SLOWING_TURRET, 0, 14, 20, 0, 50, 0.0, 4);
            put(TurretType.TELEPORTER_TURRET, 0, 12, 60, 0, 200, 0.0, 2);
            put(TurretType.MELEE_TURRET, 6, 2, 20, 0, 40, 0.1, 4);
        }

        /**
         * Base damage is not part of TurretStats, so it is set on the entry after construction.
         */
        private void put(TurretType type, int damage, int range, int fireRate, double accuracy, int powerUsage,
                         double damageAmp, int maxSimultaneous) {
            TurretSetting setting = new TurretSetting(new TurretStats(range, fireRate, accuracy, powerUsage,
                    damageAmp, maxSimultaneous));
            setting.baseDamage = damage;
            types.put(type.getId(), setting);
        }

        /**
         * Throws for a type with no entry; OMTConfig.init fills in the built-in types and the
         * add-on types it is given.
         */
        public TurretSetting get(TurretType type) {
            TurretSetting setting = types.get(type.getId());
            if (setting == null) {
                throw new IllegalArgumentException("No config entry for turret type " + type);
            }
            return setting;
        }
    }

    /** One turret type's settings; {@link #toStats()} gives the stats the turret logic uses. */
    public static class TurretSetting {
        /** A disabled turret is hidden from the creative tab. */
        public boolean enabled = true;
        public int baseDamage;
        public int range;
        /** Ticks between two shots. */
        public int fireRate;
        /** Aim deviation in percent; 0 is dead on. */
        public double accuracy;
        /** Energy drawn per shot. */
        public int powerUsage;
        /** Damage bonus per damage-amp level, as a fraction of the target's current health. */
        public double damageAmp;
        /** How many turrets of this type one base may carry. */
        public int maxSimultaneous;

        /**
         * For Gson; every field starts at zero, false or empty except enabled.
         */
        public TurretSetting() {
        }

        /** An entry holding the given stats; an add-on type's base damage starts at zero. */
        TurretSetting(TurretStats stats) {
            this.range = stats.range();
            this.fireRate = stats.fireRate();
            this.accuracy = stats.accuracy();
            this.powerUsage = stats.powerUsage();
            this.damageAmp = stats.damageAmp();
            this.maxSimultaneous = stats.maxSimultaneous();
        }

        /** A fresh stats object on each call. */
        public TurretStats toStats() {
            // Base damage and enabled are not part of the stats.
            return new TurretStats(range, fireRate, accuracy, powerUsage, damageAmp, maxSimultaneous);
        }
    }

    /** Turret-base rules and tiers 1 to 5. */
    public static class Bases {
        public boolean baseBreakable = true;
        /** Off hides existing disguises without deleting them. */
        public boolean allowBaseCamo = true;
        public boolean allowContraptionMovement = true;
        public boolean unownedBasesActive = false;
        /**
         * A tiers list in the file replaces this one whole. Index is tier minus one, so a shorter
         * list makes the higher tiers throw in tier().
         */
        public List<BaseSetting> tiers = new ArrayList<>(List.of(
                new BaseSetting(500, 50, 4, 1, 5.0F, 10.0F),
                new BaseSetting(5000, 100, 6, 2, 10.0F, 20.0F),
                new BaseSetting(25000, 250, 8, 3, 15.0F, 30.0F),
                new BaseSetting(100000, 1000, 12, 4, 20.0F, 40.0F),
                new BaseSetting(500000, 5000, 16, 5, 25.0F, 50.0F)));

        /**
         * Throws for a tier below 1 or beyond the list.
         */
        public BaseSetting tier(int tier) {
            return ConfigData.tier(tiers, tier);
        }
    }

    /** Inventory-expander tiers 1 to 3. */
    public static class Expanders {
        /**
         * Extra stacks grow 1, 2, 4 while hardness and resistance stay the same.
         */
        public List<ExpanderSetting> tiers = new ArrayList<>(List.of(
                new ExpanderSetting(3.0, 6.0, 1),
                new ExpanderSetting(3.0, 6.0, 2),
                new ExpanderSetting(3.0, 6.0, 4)));

        /** The built-in defaults. */
        public Expanders() {
        }

        public ExpanderSetting tier(int tier) {
            return ConfigData.tier(tiers, tier);
        }
    }

    /** Passive-defence tiers, numbered as the defence tiers are. */
    public static class Defenses {
        /**
         * Hardness, resistance and fence damage scale with the tier: tier 3 is 30, 30 and 3.
         */
        public List<DefenseSetting> tiers = new ArrayList<>(List.of(
                new DefenseSetting(10.0, 10.0, 1.0),
                new DefenseSetting(20.0, 20.0, 2.0),
                new DefenseSetting(30.0, 30.0, 3.0),
                new DefenseSetting(40.0, 40.0, 4.0),
                new DefenseSetting(50.0, 50.0, 5.0)));

        public DefenseSetting tier(int tier) {
            return ConfigData.tier(tiers, tier);
        }
    }

    /** Generator and energy add-on settings. */
    public static class Miscellaneous {
        public int generatorCapacity = 10000;
        public int generatorMaxOutput = 100;
        public int generatorEnergyPerTick = 10;
        public int solarPanelAddonGen = 1;
        public int redstoneReactorAddonGen = 20;
    }

    /** Tier numbers start at 1. */
    private static <T> T tier(List<T> tiers, int tier) {
        // Tier 1 reads index 0; tier 0 or one past the list's size throws here instead of an index
        // error.
        if (tier < 1 || tier > tiers.size()) {
            throw new IllegalArgumentException("No config tier " + tier);
        }
        return tiers.get(tier - 1);
    }
}
