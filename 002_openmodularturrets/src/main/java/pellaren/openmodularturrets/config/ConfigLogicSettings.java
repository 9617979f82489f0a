/*
 * Adapts the loaded config to the LogicSettings interface that turret logic reads. Scalar settings
 * are read straight from OMTConfig.get() on every call, so they always reflect the current config
 * object. The three entity-id lists are the exception: refreshLists turns them into string sets
 * once per config instance and reuses them until OMTConfig.get() returns a different object.
 */
package pellaren.openmodularturrets.config;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_2960;

import pellaren.openmodularturrets.core.settings.BaseTierStats;
import pellaren.openmodularturrets.core.settings.LogicSettings;
import pellaren.openmodularturrets.core.settings.TurretStats;
import pellaren.openmodularturrets.core.turret.TurretType;

/**
 * The production {@link LogicSettings}: a live view over the loaded config.
 * Every read goes through {@link OMTConfig#get()}, so a replaced config
 * instance is picked up without any listener wiring.
 *
 * <p>The three entity lists are cached against the current config instance,
 * so the string conversion does not run per candidate scan.
 */
public final class ConfigLogicSettings implements LogicSettings {
    /**
     * Shared single instance; the private constructor below keeps it the only one, so the list
     * cache is shared too.
     */
    public static final ConfigLogicSettings INSTANCE = new ConfigLogicSettings();
    private ConfigLogicSettings() {}

    /**
     * Config object the cached sets were built from; it is compared by reference, so an equal but
     * newly loaded config still triggers a rebuild.
     */
    private ConfigData cachedFor;
    /**
     * Empty until the first refreshLists call, which every list getter makes before it returns a
     * set.
     */
    private Set<String> blocked = Set.of();
    private Set<String> forcedHostile = Set.of();
    private Set<String> forcedNeutral = Set.of();

    /**
     * Synchronized so concurrent callers never see the three sets half-rebuilt, and only one of
     * them rebuilds for a new config.
     */
    private synchronized void refreshLists() {
        ConfigData current = OMTConfig.get();
        if (current == cachedFor) return;
        blocked = toStrings(current.general.blockedEntities());
        forcedHostile = toStrings(current.general.forcedHostileEntities());
        forcedNeutral = toStrings(current.general.forcedNeutralEntities());
        // Assigned last, so if a conversion throws, cachedFor still points at the old config and
        // the next call tries the rebuild again.
        cachedFor = current;
    }

    /**
     * Ids become their toString form, so membership tests elsewhere compare plain strings;
     * duplicate ids collapse, and a null element makes toUnmodifiableSet throw.
     */
    private static Set<String> toStrings(Set<class_2960> ids) {
        return ids.stream().map(class_2960::toString).collect(Collectors.toUnmodifiableSet());
    }

    /**
     * Booleans and ints are cheap, so they skip the cache and are read live on every call.
     */
    @Override public boolean globalCanTargetNeutrals() { return OMTConfig.get().turrets.globalCanTargetNeutrals; }
    @Override public boolean globalCanTargetMobs() { return OMTConfig.get().turrets.globalCanTargetMobs; }
    @Override public Set<String> blockedEntities() { refreshLists(); return blocked; }
    @Override public Set<String> forcedHostileEntities() { refreshLists(); return forcedHostile; }
    @Override public Set<String> forcedNeutralEntities() { refreshLists(); return forcedNeutral; }

    @Override public boolean unownedBasesActive() { return OMTConfig.get().bases.unownedBasesActive; }
    @Override public boolean dropTurretsOverMaxSimultaneous() { return OMTConfig.get().turrets.dropTurretsOverMaxSimultaneous; }

    @Override
    public TurretStats turret(TurretType type) {
        // Converts the per-type turret setting with toStats on each call rather than holding a
        // stats object.
        return OMTConfig.get().turrets.get(type).toStats();
    }

    @Override
    public BaseTierStats baseTier(int tier) {
        BaseSetting s = OMTConfig.get().bases.tier(tier);
        // Constructor order is charge, I/O, turret count, ammo stacks, matching BaseTierStats's
        // parameters.
        return new BaseTierStats(s.baseMaxCharge, s.baseMaxIo, s.baseMaxTurrets, s.baseAmmoStacks);
    }

    @Override
    public int expanderStacks(int tier) {
        return OMTConfig.get().expanders.tier(tier).stacks;
    }

    @Override public int solarPanelGeneration() { return OMTConfig.get().miscellaneous.solarPanelAddonGen; }
    @Override public int redstoneReactorGeneration() { return OMTConfig.get().miscellaneous.redstoneReactorAddonGen; }
    @Override public boolean turretsNeedAmmo() { return OMTConfig.get().turrets.doTurretsNeedAmmo; }
    @Override public boolean turretsConcealWithoutAddon() { return OMTConfig.get().turrets.canTurretsConcealWithoutAddon; }
    @Override public boolean globalCanTargetPlayers() { return OMTConfig.get().turrets.globalCanTargetPlayers; }
    @Override public int turretWarningDistance() { return OMTConfig.get().turrets.turretWarningDistance; }
    @Override public int targetSearchTicks() { return OMTConfig.get().turrets.turretTargetSearchTicks; }
}
