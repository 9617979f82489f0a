package pellaren.openmodularturrets.core.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import pellaren.omlib.core.energy.EnergyStore;
import pellaren.omlib.core.security.AccessProfile;
import pellaren.omlib.core.security.SecurityEnvironment;
import pellaren.omlib.core.security.TrustManager;
import pellaren.omlib.core.world.BlockPosition;
import pellaren.omlib.core.world.Face;
import pellaren.openmodularturrets.core.item.AddonType;
import pellaren.openmodularturrets.core.item.ItemSlot;
import pellaren.openmodularturrets.core.item.ReactorFuel;
import pellaren.openmodularturrets.core.item.TurretBaseUpgradeType;
import pellaren.openmodularturrets.core.settings.BaseTierStats;
import pellaren.openmodularturrets.core.settings.LogicSettings;
import pellaren.openmodularturrets.core.settings.TurretStats;
import pellaren.openmodularturrets.core.storage.SlotCapacity;
import pellaren.openmodularturrets.core.target.TargetEntity;
import pellaren.openmodularturrets.core.target.TargetSelector;
import pellaren.openmodularturrets.core.turret.TurretState;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.BaseWorld;
import pellaren.openmodularturrets.core.world.Box;
import pellaren.openmodularturrets.core.world.Neighbour;

/**
 * The behaviour of one turret base: its energy (stored, and made by solar and reactor addons),
 * the ammunition in its slots, whether mode and redstone let it fire, the turrets and expanders
 * around it, the target of each turret face, its targeting settings and range, the effects of
 * its addons and upgrades, its kill counters and its intruder warning.
 */
public class TurretBaseLogic {

    /** Blocks of range each range upgrade adds. */
    private static final int RANGE_PER_UPGRADE = 1;
    /** Each fire-rate upgrade shortens the cooldown to 1 / (1 + this * count). */
    private static final double FIRE_RATE_PER_UPGRADE = 0.25;
    /** Each accuracy upgrade narrows the deviation to 1 / (1 + this * count). */
    private static final double ACCURACY_PER_UPGRADE = 0.5;
    /** Each efficiency upgrade lowers the energy per shot to 1 / (1 + this * count). */
    private static final double EFFICIENCY_PER_UPGRADE = 0.25;
    /** Chance per recycler addon that a shot leaves its ammunition in the slot. */
    private static final double RECYCLE_CHANCE_PER_ADDON = 0.25;
    /** Looting of a kill with a fake drops addon; more addons do not add to it. */
    private static final int FAKE_DROPS_LOOTING = 1;

    /** Told of every change; {@code clientRelevant} is true for changes the client shows. */
    @FunctionalInterface
    public interface ChangeListener {
        /**
         * Energy changes pass false; mode, range, trust, kills and similar changes pass true.
         */
        void onChanged(boolean clientRelevant);
    }

    /**
     * What is saved and synced of a base. Range and maximum range are kept as saved until the
     * base's first neighbour scan works them out again.
     */
    public record State(long energy, MachineMode mode, boolean redstone, boolean targetPlayers,
                        boolean targetMobs, boolean targetPassive, int range, int maxRange,
                        boolean multiTargeting, int kills, int playerKills) {

        /** A new base: inverted mode (active without a signal), targeting mobs only. */
        public static State defaults() {
            // Energy 0, inverted mode, unpowered, mobs only, range and maximum range 0, single
            // targeting, no kills.
            return new State(0L, MachineMode.INVERTED, false, false, true, false, 0, 0, false, 0, 0);
        }
    }

    private final int tier;
    private final LogicSettings settings;
    private final BaseWorld world;
    private final Random random;
    private final ChangeListener onChanged;
    private final TrustManager trustManager;
    private final EnergyStore energy;
    private final TargetSelector selector;

    private MachineMode mode;
    private boolean redstone;
    private boolean targetPlayers;
    private boolean targetMobs;
    private boolean targetPassive;
    private int range;
    private int maxRange;
    private boolean multiTargeting;
    private int kills;
    private int playerKills;

    /**
     * An EnumMap iterates faces in declaration order, so earlier faces pick their targets first
     * under multi-targeting.
     */
    private final Map<Face, TurretType> turrets = new EnumMap<>(Face.class);
    /**
     * Replaced whole on each neighbour scan, never changed in place.
     */
    private List<Integer> expanderTiers = List.of();
    /** The id of the entity each turret face is aimed at, kept between searches. */
    private final Map<Face, Integer> targets = new EnumMap<>(Face.class);
    /** Players already warned while they stay in the warning zone. */
    private final Set<Integer> warned = new HashSet<>();

    public TurretBaseLogic(int tier, LogicSettings settings, SecurityEnvironment environment, BaseWorld world,
                           Random random, ChangeListener onChanged) {
        this.tier = tier;
        this.settings = settings;
        this.world = world;
        this.random = random;
        this.onChanged = onChanged;
        // Trust changes are shown on the client, so they notify with true.
        this.trustManager = new TrustManager(environment, () -> onChanged.onChanged(true), AccessProfile.FULL);
        BaseTierStats stats = settings.baseTier(tier);
        // Neighbours may push energy in up to the tier's rate; nothing can be pulled out.
        this.energy = new EnergyStore(stats.maxCharge(), stats.maxIo(), 0L, () -> onChanged.onChanged(false));
        // The selector shares this trust manager, so trust changes affect the next search.
        this.selector = new TargetSelector(settings, trustManager, world);
        // Fields hold the defaults until a saved or synced state is loaded.
        loadState(State.defaults());
    }

    // --- Ticking -------------------------------------------------------------------

    /** Makes addon energy every tick and searches targets every configured number of ticks. */
    public void tick(long gameTime) {
        generateEnergy();
        // Math.max keeps a zero or negative setting from dividing by zero; such a setting searches
        // every tick.
        if (gameTime % Math.max(1, settings.targetSearchTicks()) == 0) {
            searchTargets();
        }
    }

    private void generateEnergy() {
        if (isCreative()) {
            // A creative base never runs out of energy.
            energy.generate(energy.getFreeSpace());
        }
        int panels = addonCount(AddonType.SOLAR_PANEL);
        if (panels > 0 && world.canGenerateSolarPower()) {
            energy.generate((long) panels * settings.solarPanelGeneration());
        }
        if (addonCount(AddonType.REDSTONE_REACTOR) > 0) {
            burnReactorFuel();
        }
    }

    /** Burns at most one piece of reactor fuel from the ammo slots, and only when all of it fits. */
    private void burnReactorFuel() {
        // Fuels are tried in declaration order; one whose energy would not fit is skipped, so a
        // smaller one may still burn.
        for (ReactorFuel fuel : ReactorFuel.values()) {
            // Multiplied as long so a large setting cannot overflow int.
            long amount = (long) settings.redstoneReactorGeneration() * fuel.getDusts();
            // A zero or negative reactor setting burns nothing.
            if (amount <= 0 || energy.getFreeSpace() < amount) {
                continue;
            }
            for (ItemSlot slot : world.getAmmoSlots()) {
                // Energy is made only when one item really came out of the slot.
                if (slot.isReactorFuel(fuel) && slot.extract(1) == 1) {
                    energy.generate(amount);
                    return;
                }
            }
        }
    }

    /** Picks a target for every turret face; with multi-targeting no two faces share one. */
    private void searchTargets() {
        // Cleared first, so an inactive base or one with no turrets keeps no targets.
        targets.clear();
        if (!isActive() || turrets.isEmpty()) {
            // Resetting the warned set means players are warned afresh once the base is active
            // again.
            warned.clear();
            return;
        }
        BlockPosition position = world.getPosition();
        // Filled whether or not multi-targeting is on; the selector gets the flag to decide
        // whether claimed ids count.
        Set<Integer> claimed = new HashSet<>();
        for (Map.Entry<Face, TurretType> turret : turrets.entrySet()) {
            selector.findBest(turret.getValue(), turretPosition(turret.getKey()), turret.getKey(),
                    targetingFor(turret.getValue()), multiTargeting, claimed).ifPresent(target -> {
                        targets.put(turret.getKey(), target.getId());
                        claimed.add(target.getId());
                    });
        }
        warnIntruders(position);
    }

    /**
     * Warns each player who could be targeted once when they come within the warning distance
     * beyond the range; they are warned again only after leaving that zone.
     */
    private void warnIntruders(BlockPosition position) {
        int distance = settings.turretWarningDistance();
        // Off when the distance is 0 or less, or when players are not targeted by this base or by
        // the config.
        if (distance <= 0 || !targetPlayers || !settings.globalCanTargetPlayers()) {
            warned.clear();
            return;
        }
        // Range 10 and distance 5 warn up to 15 blocks; players already inside the range are in
        // the zone too and are warned the same way.
        int reach = range + distance;
        Set<Integer> inZone = new HashSet<>();
        // The box is one block wider than the reach; isInRange makes the final cut.
        for (TargetEntity entity : world.getLivingEntities(Box.around(position, reach + 1))) {
            if (entity.getPlayer().isEmpty() || entity.isCreativeOrSpectator() || !entity.isAlive()
                    || trustManager.isProtectedFromTargeting(entity.getPlayer().get())
                    || !TargetSelector.isInRange(entity, position, reach)) {
                continue;
            }
            inZone.add(entity.getId());
            if (warned.add(entity.getId())) {
                world.warnPlayer(entity);
            }
        }
        // Players who left the zone are forgotten, so they are warned again when they return.
        warned.retainAll(inZone);
    }

    /** The block of the turret on this face, from which the selector measures range and sight. */
    private BlockPosition turretPosition(Face face) {
        BlockPosition base = world.getPosition();
        return new BlockPosition(base.x() + face.getStepX(), base.y() + face.getStepY(), base.z() + face.getStepZ());
    }

    /** The base's targeting for one turret, its range cut to what the turret reaches. */
    private TargetingSettings targetingFor(TurretType type) {
        // Base range 20 gives a laser (22) 20 and a rocket turret (5) 5.
        return new TargetingSettings(targetPlayers, targetMobs, targetPassive, Math.min(range, getRange(type)),
                maxRange);
    }

    /**
     * The target of the turret on this face, re-checked now: a target that died, left or can no
     * longer be seen is dropped until the next search.
     */
    public Optional<TargetEntity> getTarget(Face face) {
        Integer id = targets.get(face);
        TurretType type = turrets.get(face);
        // An inactive base reports no target but keeps the id until the next search clears it.
        if (id == null || type == null || !isActive()) {
            return Optional.empty();
        }
        Optional<TargetEntity> target = world.getEntity(id).filter(entity ->
                selector.isValidTarget(entity, type, turretPosition(face), face, targetingFor(type)));
        if (target.isEmpty()) {
            targets.remove(face);
        }
        return target;
    }

    // --- Shots ---------------------------------------------------------------------

    /**
     * Pays for one shot of this turret type, each scattershot projectile included: the energy per
     * projectile and, where ammunition is needed, one item per projectile from the ammo slots in
     * order. Nothing is taken unless all of it can be paid. A creative upgrade pays nothing; a
     * recycler may leave the items. The first matching item is carried whenever there is one,
     * even when ammunition is not paid for.
     */
    public Optional<TurretState.Shot> drawShot(TurretType type) {
        if (!isActive()) {
            return Optional.empty();
        }
        boolean creative = isCreative();
        // Two scattershot upgrades give 3 projectiles, costing 3 times the energy per shot and 3
        // items.
        int projectiles = 1 + getScattershotCount(type);
        long cost = creative ? 0L : getEnergyPerShot(type) * projectiles;
        // Energy is checked before ammunition, and neither is taken until both checks pass.
        if (energy.getAmount() < cost) {
            return Optional.empty();
        }
        // Non-empty slots holding this type's ammunition, in slot order; a type without ammunition
        // gets an empty list.
        List<ItemSlot> slots = type.getAmmo().map(ammo -> world.getAmmoSlots().stream()
                .filter(candidate -> candidate.getCount() > 0 && candidate.isAmmo(ammo)).toList()).orElse(List.of());
        // Snapshotted before extraction, so the copy exists even when the shot empties the slot.
        Optional<AmmoDraw> ammo = slots.stream().findFirst().map(found -> new AmmoDraw(found.snapshot()));
        if (needsAmmo(type) && !creative) {
            if (slots.stream().mapToLong(ItemSlot::getCount).sum() < projectiles) {
                return Optional.empty();
            }
            // Rolled once per shot: the items for all projectiles are either all kept or all
            // taken.
            if (!recycles()) {
                int left = projectiles;
                for (ItemSlot slot : slots) {
                    left -= slot.extract(left);
                }
            }
        }
        // Energy is taken last, after any ammunition was paid.
        energy.consume(cost);
        return Optional.of(new TurretState.Shot(ammo));
    }

    private boolean recycles() {
        int recyclers = addonCount(AddonType.RECYCLER);
        // Two recyclers give a 0.5 chance; four or more always keep the items.
        return recyclers > 0 && random.nextDouble() < recyclers * RECYCLE_CHANCE_PER_ADDON;
    }

    private boolean needsAmmo(TurretType type) {
        return settings.turretsNeedAmmo() && type.getAmmo().isPresent();
    }

    private boolean isCreative() {
        return upgradeCount(TurretBaseUpgradeType.CREATIVE) > 0;
    }

    /** Energy one shot of this type takes, lowered by efficiency upgrades. */
    private long getEnergyPerShot(TurretType type) {
        double divisor = 1.0 + EFFICIENCY_PER_UPGRADE * upgradeCount(TurretBaseUpgradeType.EFFICIENCY);
        // 25 energy with two efficiency upgrades: 25 / 1.5 = 16.67, rounded to 17. A negative
        // configured cost becomes 0.
        return Math.max(0L, Math.round(stats(type).powerUsage() / divisor));
    }

    /** Items of this type's ammunition in the ammo slots; {@link Integer#MAX_VALUE} when unlimited. */
    public int getAmmoLevel(TurretType type) {
        if (!needsAmmo(type) || isCreative()) {
            return Integer.MAX_VALUE;
        }
        long count = 0;
        for (ItemSlot slot : world.getAmmoSlots()) {
            if (slot.getCount() > 0 && slot.isAmmo(type.getAmmo().get())) {
                count += slot.getCount();
            }
        }
        // Capped one below Integer.MAX_VALUE so a real count never reads as unlimited.
        return (int) Math.min(Integer.MAX_VALUE - 1, count);
    }

    // --- Upgrades and addons -------------------------------------------------------

    /** The type's spread, narrowed by accuracy upgrades. */
    public float getAccuracyDeviation(TurretType type) {
        double divisor = 1.0 + ACCURACY_PER_UPGRADE * upgradeCount(TurretBaseUpgradeType.ACCURACY);
        // A deviation of 10 with one accuracy upgrade: 10 / 1.5 ≈ 6.67.
        return (float) (stats(type).accuracy() / divisor);
    }

    /** Extra projectiles per shot: one per scattershot upgrade, for types that use scattershot. */
    public int getScattershotCount(TurretType type) {
        return type.usesScattershot() ? upgradeCount(TurretBaseUpgradeType.SCATTERSHOT) : 0;
    }

    /** Ticks between shots of this type, shortened by fire-rate upgrades. */
    public int getFireCooldownTicks(TurretType type) {
        double divisor = 1.0 + FIRE_RATE_PER_UPGRADE * upgradeCount(TurretBaseUpgradeType.FIRE_RATE);
        // 20 ticks with two fire-rate upgrades: 20 / 1.5 = 13.33, rounded to 13.
        return (int) Math.max(0L, Math.round(stats(type).fireRate() / divisor));
    }

    /** How far this type reaches: its configured range plus the range upgrades. */
    public int getRange(TurretType type) {
        // Each range upgrade adds a flat block, on top of the configured range.
        return stats(type).range() + RANGE_PER_UPGRADE * upgradeCount(TurretBaseUpgradeType.RANGE);
    }

    /** Each damage amp addon adds a level per base tier above the first, so higher tiers gain more. */
    public int getDamageAmpLevel() {
        // Two amps on tier 3 give 2 × 2 = 4 levels; on tier 1 the level is always 0.
        return addonCount(AddonType.DAMAGE_AMP) * (tier - 1);
    }

    /** The extra damage share of this type, e.g. 0.25 for a quarter more. */
    public double getDamageAmpBonus(TurretType type) {
        // Level 4 with the default 0.1 per level gives 0.4.
        return getDamageAmpLevel() * stats(type).damageAmp();
    }

    /**
     * The looting level kills are credited with: -1 (no player kill) without a fake drops addon,
     * otherwise {@link #FAKE_DROPS_LOOTING} however many there are, capped by the level's maximum.
     */
    public int getLootingLevel(int maxLootingLevel) {
        // With an addon, a maximum below 0 still gives 0, and a maximum of 0 gives 0.
        return addonCount(AddonType.FAKE_DROPS) == 0 ? -1 : Math.max(0, Math.min(FAKE_DROPS_LOOTING, maxLootingLevel));
    }

    /** Whether turrets hide when idle: with a concealer addon, or everywhere when the config says so. */
    public boolean isConcealingTurrets() {
        return addonCount(AddonType.CONCEALER) > 0 || settings.turretsConcealWithoutAddon();
    }

    private int addonCount(AddonType type) {
        List<ItemSlot> slots = world.getAddonSlots();
        int count = 0;
        // Only slots the tier opens count, and each counts its stack size: a stack of 3 is 3
        // addons.
        for (int i = 0; i < Math.min(slots.size(), BaseTier.addonSlots(tier)); i++) {
            if (slots.get(i).getAddon().filter(type::equals).isPresent()) {
                count += slots.get(i).getCount();
            }
        }
        return count;
    }

    private int upgradeCount(TurretBaseUpgradeType type) {
        List<ItemSlot> slots = world.getUpgradeSlots();
        int count = 0;
        // Only slots the tier opens count, and each counts its stack size.
        for (int i = 0; i < Math.min(slots.size(), BaseTier.upgradeSlots(tier)); i++) {
            if (slots.get(i).getUpgrade().filter(type::equals).isPresent()) {
                count += slots.get(i).getCount();
            }
        }
        return count;
    }

    private TurretStats stats(TurretType type) {
        return settings.turret(type);
    }

    // --- Neighbours and inventory --------------------------------------------------

    /** Replaces the turrets and expanders around the base with a complete new scan. */
    public void updateNeighbours(Map<Face, Neighbour> attached) {
        turrets.clear();
        List<Integer> tiers = new ArrayList<>();
        attached.forEach((face, neighbour) -> {
            if (neighbour instanceof Neighbour.Turret turret) {
                turrets.put(face, turret.type());
            } else if (neighbour instanceof Neighbour.Expanders expanders) {
                tiers.addAll(expanders.tiers());
            }
        });
        expanderTiers = List.copyOf(tiers);
        // Targets of faces that no longer hold a turret are dropped.
        targets.keySet().retainAll(turrets.keySet());
        updateMaxRange();
    }

    /** Upgrades may have changed, and with them the turrets' reach. */
    public void onInventoryChanged() {
        updateMaxRange();
    }

    /**
     * The maximum range is the longest reach among the turrets. A range set at the old maximum
     * follows the new one; any other range is only cut down to it.
     */
    private void updateMaxRange() {
        int newMax = 0;
        for (TurretType type : turrets.values()) {
            newMax = Math.max(newMax, getRange(type));
        }
        // Range 16 at maximum 16 with a new maximum of 20 becomes 20; range 10 with a new maximum
        // of 8 becomes 8. With no turrets both are 0, so the range follows the next maximum.
        int newRange = range == maxRange ? newMax : Math.min(range, newMax);
        if (newMax != maxRange || newRange != range) {
            maxRange = newMax;
            range = newRange;
            // Notifies only when the maximum or the range actually changed.
            onChanged.onChanged(true);
        }
    }

    /** Ammo slot capacity: the tier's stacks plus the stacks of every expander plate beside the base. */
    public SlotCapacity getSlotCapacity() {
        int bonus = SlotCapacity.of(expanderTiers, settings::expanderStacks).bonusStacks();
        // Passes one less than the tier's stacks, floored at 0: tier 3's 3 stacks with a bonus of
        // 2 gives 4.
        return new SlotCapacity(Math.max(0, settings.baseTier(tier).ammoStacks() - 1) + bonus);
    }

    public Map<Face, TurretType> getTurrets() {
        // A read-only view that follows later neighbour scans.
        return Collections.unmodifiableMap(turrets);
    }

    // --- Mode, redstone and settings -----------------------------------------------

    /**
     * Whether the turrets may fire: the mode must allow it with the current redstone signal, and
     * an unowned base is active only when the config allows it.
     */
    public boolean isActive() {
        // An unowned base is off unless the config allows it, whatever the mode says.
        if (trustManager.getOwner() == null && !settings.unownedBasesActive()) {
            return false;
        }
        return mode.isActive(redstone);
    }

    public void setRedstone(boolean powered) {
        // Setters notify only on an actual change.
        if (redstone != powered) {
            redstone = powered;
            onChanged.onChanged(true);
        }
    }

    public MachineMode getMode() {
        return mode;
    }

    public void setMode(MachineMode mode) {
        if (this.mode != mode) {
            this.mode = mode;
            onChanged.onChanged(true);
        }
    }

    /** Moves to the next mode, after the last back to the first. */
    public void cycleMode() {
        MachineMode[] modes = MachineMode.values();
        // Wraps from ALWAYS_OFF back to INVERTED.
        setMode(modes[(mode.ordinal() + 1) % modes.length]);
    }

    public boolean isMultiTargeting() {
        return multiTargeting;
    }

    public void setMultiTargeting(boolean multiTargeting) {
        if (this.multiTargeting != multiTargeting) {
            this.multiTargeting = multiTargeting;
            onChanged.onChanged(true);
        }
    }

    public TargetingSettings getTargetingSettings() {
        // A fresh instance on each call, with the base's uncut range.
        return new TargetingSettings(targetPlayers, targetMobs, targetPassive, range, maxRange);
    }

    /** Sets the range, held between 0 and the maximum range. */
    public void setRange(int range) {
        // With a maximum of 0, as before the first neighbour scan, the range is always 0.
        int clamped = Math.max(0, Math.min(range, maxRange));
        if (this.range != clamped) {
            this.range = clamped;
            onChanged.onChanged(true);
        }
    }

    public void setTargetPlayers(boolean targetPlayers) {
        if (this.targetPlayers != targetPlayers) {
            this.targetPlayers = targetPlayers;
            onChanged.onChanged(true);
        }
    }

    public void setTargetMobs(boolean targetMobs) {
        if (this.targetMobs != targetMobs) {
            this.targetMobs = targetMobs;
            onChanged.onChanged(true);
        }
    }

    public void setTargetPassive(boolean targetPassive) {
        if (this.targetPassive != targetPassive) {
            this.targetPassive = targetPassive;
            onChanged.onChanged(true);
        }
    }

    // --- Kills ---------------------------------------------------------------------

    public int getKills() {
        return kills;
    }

    public int getPlayerKills() {
        return playerKills;
    }

    public void increaseKillCounter() {
        kills++;
        // Kill counts are shown on the client, so they notify with true.
        onChanged.onChanged(true);
    }

    public void increasePlayerKillCounter() {
        playerKills++;
        onChanged.onChanged(true);
    }

    // --- Plain getters and state ---------------------------------------------------

    public int getTier() {
        return tier;
    }

    public TrustManager getTrustManager() {
        return trustManager;
    }

    public EnergyStore getEnergy() {
        return energy;
    }

    public State getState() {
        return new State(energy.getAmount(), mode, redstone, targetPlayers, targetMobs, targetPassive, range,
                maxRange, multiTargeting, kills, playerKills);
    }

    /** Takes a saved or synced state as it is; stored energy is cut to the capacity. */
    public void loadState(State state) {
        // Clamped to 0 through capacity before the unchecked set; a negative saved amount loads as
        // 0.
        energy.setAmountUnchecked(Math.max(0L, Math.min(energy.getCapacity(), state.energy())));
        mode = state.mode();
        redstone = state.redstone();
        targetPlayers = state.targetPlayers();
        targetMobs = state.targetMobs();
        targetPassive = state.targetPassive();
        // Range is not clamped here; updateMaxRange settles it on the next neighbour scan or
        // inventory change. Loading fires no change notification.
        range = state.range();
        maxRange = state.maxRange();
        multiTargeting = state.multiTargeting();
        kills = state.kills();
        playerKills = state.playerKills();
    }
}
