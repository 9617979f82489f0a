package pellaren.openmodularturrets.core.settings;

import java.util.Set;

import pellaren.openmodularturrets.core.turret.TurretType;

/**
 * The configured numbers and switches the core rules read. Read live, so a changed config applies
 * on the next call.
 */
public interface LogicSettings {

    boolean globalCanTargetNeutrals();

    boolean globalCanTargetMobs();

    /** Entity type ids (e.g. "minecraft:villager") that are never targeted. */
    Set<String> blockedEntities();

    /** Entity type ids always treated as hostile. */
    Set<String> forcedHostileEntities();

    /** Entity type ids always treated as neutral; wins over forced hostile. */
    Set<String> forcedNeutralEntities();

    boolean unownedBasesActive();

    /**
     * When true, canStay drops turrets over their type's limit.
     */
    boolean dropTurretsOverMaxSimultaneous();

    /**
     * maxSimultaneous here caps how many turrets of one type a base carries.
     */
    TurretStats turret(TurretType type);

    /** The stats of base tier 1 to 5. */
    BaseTierStats baseTier(int tier);

    /** The bonus stacks one plate of an inventory expander of tier 1 to 3 gives. */
    int expanderStacks(int tier);

    int solarPanelGeneration();

    int redstoneReactorGeneration();

    boolean turretsNeedAmmo();

    boolean turretsConcealWithoutAddon();

    boolean globalCanTargetPlayers();

    int turretWarningDistance();

    int targetSearchTicks();
}
