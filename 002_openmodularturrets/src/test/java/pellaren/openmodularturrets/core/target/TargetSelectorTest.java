package pellaren.openmodularturrets.core.target;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import pellaren.omlib.core.security.AccessProfile;
import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.security.PlayerInfo;
import pellaren.omlib.core.security.TrustManager;
import pellaren.omlib.core.world.BlockPosition;
import pellaren.omlib.core.world.Face;
import pellaren.openmodularturrets.core.base.TargetingSettings;
import pellaren.openmodularturrets.core.item.ItemSlot;
import pellaren.openmodularturrets.core.settings.BaseTierStats;
import pellaren.openmodularturrets.core.settings.LogicSettings;
import pellaren.openmodularturrets.core.settings.TurretStats;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.BaseWorld;
import pellaren.openmodularturrets.core.world.Box;

class TargetSelectorTest {

    private static final BlockPosition BASE = new BlockPosition(0, 64, 0);
    private static final PlayerIdentity OWNER = new PlayerIdentity(UUID.randomUUID(), "owner");
    private static final PlayerIdentity STRANGER = new PlayerIdentity(UUID.randomUUID(), "stranger");
    private static final TargetingSettings MOBS_ONLY = new TargetingSettings(false, true, false, 5, 10);
    private static final TargetingSettings EVERYTHING = new TargetingSettings(true, true, true, 5, 10);

    private final World world = new World();
    private final Settings settings = new Settings();
    private final TrustManager trust = new TrustManager(player -> false, () -> { }, AccessProfile.FULL);
    private final TargetSelector selector = new TargetSelector(settings, trust, world);

    @Test
    void picksTheNearestHostileInRangeAndInSight() {
        Mob far = world.add(new Mob(1, EntityCategory.MONSTER, 4, 66, 0));
        Mob near = world.add(new Mob(2, EntityCategory.MONSTER, 2, 66, 0));
        world.add(new Mob(3, EntityCategory.MONSTER, 5.5, 66, 0));
        world.add(new Mob(4, EntityCategory.PASSIVE, 1, 66, 0));
        // A turret on top cannot aim below its base's centre.
        world.add(new Mob(5, EntityCategory.MONSTER, 0.5, 62.5, 0.5));

        assertEquals(Optional.of(near), best(TurretType.MACHINE_GUN_TURRET, MOBS_ONLY, List.of()));
        assertEquals(Optional.of(far), best(TurretType.MACHINE_GUN_TURRET, MOBS_ONLY, List.of(2)));
        world.blocked.add(2);
        assertEquals(Optional.of(far), best(TurretType.MACHINE_GUN_TURRET, MOBS_ONLY, List.of()));
        far.slowed = true;
        assertEquals(Optional.empty(), best(TurretType.SLOWING_TURRET, MOBS_ONLY, List.of()));
        settings.globalMobs = false;
        assertEquals(Optional.empty(), best(TurretType.MACHINE_GUN_TURRET, MOBS_ONLY, List.of()));
    }

    @Test
    void playersOnlyWhenAllowedAndTrustedOnesAndPetsAreSpared() {
        trust.setOwner(OWNER);
        Mob stranger = new Mob(1, EntityCategory.OTHER, 2, 66, 0);
        stranger.player = STRANGER;
        Mob owner = new Mob(2, EntityCategory.OTHER, 2, 66, 0);
        owner.player = OWNER;
        Mob ownersWolf = new Mob(3, EntityCategory.PASSIVE, 2, 66, 0);
        ownersWolf.owner = OWNER;
        Mob strangersWolf = new Mob(4, EntityCategory.PASSIVE, 2, 66, 0);
        strangersWolf.owner = STRANGER;
        Mob horse = new Mob(5, EntityCategory.PASSIVE, 2, 66, 0);
        horse.tamedHorse = true;

        assertTrue(valid(stranger, EVERYTHING));
        assertFalse(valid(stranger, MOBS_ONLY));
        assertFalse(valid(owner, EVERYTHING));
        assertFalse(valid(ownersWolf, EVERYTHING));
        assertTrue(valid(strangersWolf, EVERYTHING));
        assertFalse(valid(horse, EVERYTHING));
        settings.globalPlayers = false;
        assertFalse(valid(stranger, EVERYTHING));
    }

    private Optional<TargetEntity> best(TurretType type, TargetingSettings targeting, List<Integer> claimed) {
        return selector.findBest(type, BASE, Face.UP, targeting, true, claimed);
    }

    private boolean valid(Mob mob, TargetingSettings targeting) {
        return selector.isValidTarget(mob, TurretType.MACHINE_GUN_TURRET, BASE, Face.UP, targeting);
    }

    /** A living entity standing at a point, eyes 1.5 above its feet. */
    private static final class Mob extends TargetEntity {
        private final int id;
        private final EntityCategory category;
        private final double x;
        private final double y;
        private final double z;
        PlayerIdentity player;
        PlayerIdentity owner;
        boolean slowed;
        boolean tamedHorse;

        Mob(int id, EntityCategory category, double x, double y, double z) {
            this.id = id;
            this.category = category;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override public int getId() { return id; }
        @Override public String getTypeId() { return "minecraft:" + category.name().toLowerCase(); }
        @Override public double getX() { return x; }
        @Override public double getY() { return y; }
        @Override public double getZ() { return z; }
        @Override public double getEyeX() { return x; }
        @Override public double getEyeY() { return y + 1.5; }
        @Override public double getEyeZ() { return z; }
        @Override public float getHealth() { return 20; }
        @Override public float getMaxHealth() { return 20; }
        @Override public int getArmor() { return 0; }
        @Override public boolean isAlive() { return true; }
        @Override public Optional<PlayerInfo> getPlayer() {
            return Optional.ofNullable(player).map(identity -> new PlayerInfo(identity, false));
        }
        @Override public boolean isCreativeOrSpectator() { return false; }
        @Override public boolean isTamedHorse() { return tamedHorse; }
        @Override public boolean hasSlowness() { return slowed; }
        @Override public EntityCategory getCategory() { return category; }
        @Override public Optional<PlayerIdentity> getOwner() { return Optional.ofNullable(owner); }
    }

    /** Entities in a list; sight is blocked for the ids in {@code blocked}. */
    private static final class World implements BaseWorld {
        final List<TargetEntity> entities = new ArrayList<>();
        final Set<Integer> blocked = new HashSet<>();

        Mob add(Mob mob) {
            entities.add(mob);
            return mob;
        }

        @Override public BlockPosition getPosition() { return BASE; }
        @Override public List<ItemSlot> getAmmoSlots() { return List.of(); }
        @Override public List<ItemSlot> getAddonSlots() { return List.of(); }
        @Override public List<ItemSlot> getUpgradeSlots() { return List.of(); }
        @Override public boolean canGenerateSolarPower() { return false; }
        @Override public List<TargetEntity> getLivingEntities(Box box) {
            return entities.stream().filter(e -> box.contains(e.getX(), e.getY(), e.getZ())).toList();
        }
        @Override public Optional<TargetEntity> getEntity(int id) {
            return entities.stream().filter(e -> e.getId() == id).findFirst();
        }
        @Override public boolean hasLineOfSight(double x, double y, double z, TargetEntity target) {
            return !blocked.contains(target.getId());
        }
        @Override public void warnPlayer(TargetEntity player) { }
    }

    private static final class Settings implements LogicSettings {
        boolean globalMobs = true;
        boolean globalPlayers = true;

        @Override public boolean globalCanTargetNeutrals() { return true; }
        @Override public boolean globalCanTargetMobs() { return globalMobs; }
        @Override public Set<String> blockedEntities() { return Set.of(); }
        @Override public Set<String> forcedHostileEntities() { return Set.of(); }
        @Override public Set<String> forcedNeutralEntities() { return Set.of(); }
        @Override public boolean unownedBasesActive() { return false; }
        @Override public boolean dropTurretsOverMaxSimultaneous() { return false; }
        @Override public TurretStats turret(TurretType type) { return new TurretStats(5, 10, 0, 10, 0, 4); }
        @Override public BaseTierStats baseTier(int tier) { return new BaseTierStats(1000, 50, 4, 1); }
        @Override public int expanderStacks(int tier) { return tier; }
        @Override public int solarPanelGeneration() { return 0; }
        @Override public int redstoneReactorGeneration() { return 0; }
        @Override public boolean turretsNeedAmmo() { return true; }
        @Override public boolean turretsConcealWithoutAddon() { return false; }
        @Override public boolean globalCanTargetPlayers() { return globalPlayers; }
        @Override public int turretWarningDistance() { return 0; }
        @Override public int targetSearchTicks() { return 1; }
    }
}
