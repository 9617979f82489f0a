package pellaren.openmodularturrets.core.base;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.security.PlayerInfo;
import pellaren.omlib.core.world.BlockPosition;
import pellaren.openmodularturrets.core.item.AddonType;
import pellaren.openmodularturrets.core.item.ItemSlot;
import pellaren.openmodularturrets.core.item.ReactorFuel;
import pellaren.openmodularturrets.core.item.TurretBaseUpgradeType;
import pellaren.openmodularturrets.core.settings.BaseTierStats;
import pellaren.openmodularturrets.core.settings.LogicSettings;
import pellaren.openmodularturrets.core.settings.TurretStats;
import pellaren.openmodularturrets.core.target.EntityCategory;
import pellaren.openmodularturrets.core.target.TargetEntity;
import pellaren.openmodularturrets.core.turret.AmmoType;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.BaseWorld;
import pellaren.openmodularturrets.core.world.Box;

/** A small world, slots and settings for tests of a turret base's logic, set through plain fields. */
public final class FakeBase {

    /**
     * The base sits at y 64, so targets in the tests stand at y 64 to 66 around it.
     */
    public static final BlockPosition POSITION = new BlockPosition(0, 64, 0);

    private FakeBase() {
    }

    /** A base of this tier in the world, with no security rules beyond ownership. */
    public static TurretBaseLogic logic(int tier, Settings settings, World world, Random random) {
        // The predicate in third position answers false for every player; the last callback
        // ignores its flag and does nothing.
        return new TurretBaseLogic(tier, settings, player -> false, world, random, clientRelevant -> { });
    }

    /** A slot holding {@code count} items that are one kind of ammo, fuel, addon or upgrade. */
    public static final class Slot implements ItemSlot {
        /**
         * Public so tests can empty or refill a slot in place; a plain new Slot() holds nothing
         * and has count 0.
         */
        public int count;
        AmmoType ammo;
        ReactorFuel fuel;
        AddonType addon;
        TurretBaseUpgradeType upgrade;

        public static Slot ammo(AmmoType type, int count) {
            Slot slot = new Slot();
            slot.ammo = type;
            slot.count = count;
            return slot;
        }

        public static Slot fuel(ReactorFuel fuel, int count) {
            Slot slot = new Slot();
            slot.fuel = fuel;
            slot.count = count;
            return slot;
        }

        public static Slot addon(AddonType addon) {
            Slot slot = new Slot();
            slot.addon = addon;
            slot.count = 1;
            return slot;
        }

        public static Slot upgrade(TurretBaseUpgradeType upgrade, int count) {
            Slot slot = new Slot();
            slot.upgrade = upgrade;
            slot.count = count;
            return slot;
        }

        @Override public int getCount() { return count; }
        /**
         * An empty slot is never ammo even if it still names a type; equals on the asked type also
         * returns false when the slot holds no ammo.
         */
        @Override public boolean isAmmo(AmmoType type) { return count > 0 && type.equals(ammo); }
        @Override public int getDisposableDamageBonus() { return 0; }
        /**
         * Fuel is matched with ==, and a slot with count 0 never counts as fuel.
         */
        @Override public boolean isReactorFuel(ReactorFuel fuel) { return count > 0 && fuel == this.fuel; }
        @Override public Optional<TurretBaseUpgradeType> getUpgrade() { return Optional.ofNullable(upgrade); }
        @Override public Optional<AddonType> getAddon() { return Optional.ofNullable(addon); }
        /**
         * The snapshot is only the ammo type; the count is not part of it.
         */
        @Override public Object snapshot() { return ammo; }
        @Override public int extract(int amount) {
            // Clamps the take to the range 0 to count, so a negative request takes nothing. With
            // count 2 and a request of 5, it takes 2 and leaves 0.
            int taken = Math.max(0, Math.min(amount, count));
            count -= taken;
            return taken;
        }
    }

    /** A living entity standing at a point, eyes 1.5 above its feet. */
    public static final class Mob extends TargetEntity {
        private final int id;
        private final EntityCategory category;
        private final double x;
        private final double y;
        private final double z;
        /**
         * Public and mutable so a test can make the mob a player, give it an owner or mark it
         * slowed or as a tamed horse after building it.
         */
        public PlayerIdentity player;
        public PlayerIdentity owner;
        public boolean slowed;
        public boolean tamedHorse;

        public Mob(int id, EntityCategory category, double x, double y, double z) {
            this.id = id;
            this.category = category;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override public int getId() { return id; }
        /**
         * Built from the category name, so MONSTER gives "minecraft:monster".
         */
        @Override public String getTypeId() { return "minecraft:" + category.name().toLowerCase(); }
        @Override public double getX() { return x; }
        @Override public double getY() { return y; }
        @Override public double getZ() { return z; }
        @Override public double getEyeX() { return x; }
        @Override public double getEyeY() { return y + 1.5; }
        @Override public double getEyeZ() { return z; }
        /**
         * Health, maximum health and armour are fixed, and the mob is always alive.
         */
        @Override public float getHealth() { return 20; }
        @Override public float getMaxHealth() { return 20; }
        @Override public int getArmor() { return 0; }
        @Override public boolean isAlive() { return true; }
        @Override public Optional<PlayerInfo> getPlayer() {
            // Empty unless a test sets player; the identity is wrapped with false as PlayerInfo's
            // second argument.
            return Optional.ofNullable(player).map(identity -> new PlayerInfo(identity, false));
        }
        @Override public boolean isCreativeOrSpectator() { return false; }
        @Override public boolean isTamedHorse() { return tamedHorse; }
        @Override public boolean hasSlowness() { return slowed; }
        @Override public EntityCategory getCategory() { return category; }
        @Override public Optional<PlayerIdentity> getOwner() { return Optional.ofNullable(owner); }
    }

    /** Nine ammo, two addon and two upgrade slots (empty until set), entities, blocked sight and daylight. */
    public static final class World implements BaseWorld {
        /**
         * Mutable lists, so tests swap a slot with set() while the list keeps its size of nine.
         */
        public final List<ItemSlot> ammo = new ArrayList<>(List.of(new Slot(), new Slot(), new Slot(),
                new Slot(), new Slot(), new Slot(), new Slot(), new Slot(), new Slot()));
        public final List<ItemSlot> addons = new ArrayList<>(List.of(new Slot(), new Slot()));
        public final List<ItemSlot> upgrades = new ArrayList<>(List.of(new Slot(), new Slot()));
        public final List<TargetEntity> entities = new ArrayList<>();
        /**
         * Gets one entry per warnPlayer call, repeats included, so tests can count how often a
         * warning was sent.
         */
        public final List<TargetEntity> warned = new ArrayList<>();
        /**
         * Holds entity ids; hasLineOfSight fails for any target whose id is here, whatever point
         * it is seen from.
         */
        public final Set<Integer> blocked = new HashSet<>();
        public boolean sunny;

        public Mob add(Mob mob) {
            entities.add(mob);
            return mob;
        }

        @Override public BlockPosition getPosition() { return POSITION; }
        @Override public List<ItemSlot> getAmmoSlots() { return ammo; }
        @Override public List<ItemSlot> getAddonSlots() { return addons; }
        @Override public List<ItemSlot> getUpgradeSlots() { return upgrades; }
        @Override public boolean canGenerateSolarPower() { return sunny; }
        @Override public List<TargetEntity> getLivingEntities(Box box) {
            // Filters on the entity's feet position, not its eyes.
            return entities.stream().filter(e -> box.contains(e.getX(), e.getY(), e.getZ())).toList();
        }
        @Override public Optional<TargetEntity> getEntity(int id) {
            // Returns the first entity with that id in insertion order.
            return entities.stream().filter(e -> e.getId() == id).findFirst();
        }
        @Override public boolean hasLineOfSight(double x, double y, double z, TargetEntity target) {
            return !blocked.contains(target.getId());
        }
        @Override public void warnPlayer(TargetEntity player) { warned.add(player); }
    }

    /**
     * Every turret type: range 5, 10 ticks a shot, deviation 10, 10 energy a shot, 0.25 amp a
     * level. Every tier: 1000 energy, 4 turrets, 1 ammo stack. Unowned bases stay inactive.
     */
    public static final class Settings implements LogicSettings {
        /**
         * Public switches that tests flip between calls to change what the logic reads.
         */
        public boolean needAmmo = true;
        public boolean dropOverLimit = true;
        public int maxTurrets = 4;
        public int maxSimultaneous = 4;
        public int warningDistance;
        public boolean globalMobs = true;
        public boolean globalPlayers = true;

        @Override public boolean globalCanTargetNeutrals() { return true; }
        @Override public boolean globalCanTargetMobs() { return globalMobs; }
        @Override public Set<String> blockedEntities() { return Set.of(); }
        @Override public Set<String> forcedHostileEntities() { return Set.of(); }
        @Override public Set<String> forcedNeutralEntities() { return Set.of(); }
        @Override public boolean unownedBasesActive() { return false; }
        @Override public boolean dropTurretsOverMaxSimultaneous() { return dropOverLimit; }
        @Override public TurretStats turret(TurretType type) {
            // The type argument is ignored, so every type gets the same stats; only the last value
            // follows the maxSimultaneous field.
            return new TurretStats(5, 10, 10, 10, 0.25, maxSimultaneous);
        }
        /**
         * Every tier gets the same stats, with the turret limit taken from maxTurrets.
         */
        @Override public BaseTierStats baseTier(int tier) { return new BaseTierStats(1000, 1000, maxTurrets, 1); }
        /**
         * The expander stack count equals the tier, so tier 5 gives 5.
         */
        @Override public int expanderStacks(int tier) { return tier; }
        /**
         * Solar gives 3 and the reactor 100; TurretBaseLogicTest's energy sums are built from
         * these two figures.
         */
        @Override public int solarPanelGeneration() { return 3; }
        @Override public int redstoneReactorGeneration() { return 100; }
        @Override public boolean turretsNeedAmmo() { return needAmmo; }
        @Override public boolean turretsConcealWithoutAddon() { return false; }
        @Override public boolean globalCanTargetPlayers() { return globalPlayers; }
        @Override public int turretWarningDistance() { return warningDistance; }
        /**
         * Kept at 1; the tests find a target after a single tick.
         */
        @Override public int targetSearchTicks() { return 1; }
    }
}
