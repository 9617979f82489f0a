/*
 * Runs TurretBaseLogic against FakeBase's world and settings, checking results against the fixed
 * stats those settings hand out. Most tests start from armedBase: an owned base with a machine gun
 * above it, 100 energy and two bullets. They then change slots, energy, redstone, mode or settings
 * fields directly. Next they tick the base or ask it for targets, shots, ranges, energy and
 * warnings. The expected numbers are traced from FakeBase.Settings: range 5, cooldown 10,
 * deviation 10, and 10 energy per shot.
 */
package pellaren.openmodularturrets.core.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.world.Face;
import pellaren.openmodularturrets.core.base.FakeBase.Mob;
import pellaren.openmodularturrets.core.base.FakeBase.Slot;
import pellaren.openmodularturrets.core.item.AddonType;
import pellaren.openmodularturrets.core.item.ReactorFuel;
import pellaren.openmodularturrets.core.item.TurretBaseUpgradeType;
import pellaren.openmodularturrets.core.target.EntityCategory;
import pellaren.openmodularturrets.core.turret.AmmoType;
import pellaren.openmodularturrets.core.turret.TurretState;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.Neighbour;

class TurretBaseLogicTest {

    private static final PlayerIdentity OWNER = new PlayerIdentity(UUID.randomUUID(), "owner");
    private static final TurretType GUN = TurretType.MACHINE_GUN_TURRET;

    /**
     * JUnit makes a new instance for each test method, so each test gets its own world and
     * settings.
     */
    private final FakeBase.World world = new FakeBase.World();
    private final FakeBase.Settings settings = new FakeBase.Settings();

    /** An owned base of this tier with a machine gun on top, 100 energy and 2 bullets. */
    private TurretBaseLogic armedBase(int tier, Random random) {
        TurretBaseLogic logic = FakeBase.logic(tier, settings, world, random);
        logic.getTrustManager().setOwner(OWNER);
        // The gun sits on the UP face, which is the face tests ask getTarget about.
        logic.updateNeighbours(Map.of(Face.UP, new Neighbour.Turret(GUN)));
        logic.getEnergy().insert(100, false);
        world.ammo.set(0, Slot.ammo(AmmoType.BULLET, 2));
        return logic;
    }

    @Test
    void picksATargetAndPaysForAShotOnlyWithEnergyAmmoAndActive() {
        TurretBaseLogic logic = armedBase(2, new Random(1));
        Slot bullets = (Slot) world.ammo.get(0);
        // The zombie stands 2 blocks along x and 2 above the base at (0, 64, 0), inside the gun's
        // range of 5.
        Mob zombie = new Mob(7, EntityCategory.MONSTER, 2, 66, 0);
        world.entities.add(zombie);
        logic.tick(0);
        assertEquals(Optional.of(zombie), logic.getTarget(Face.UP));

        TurretState turret = new TurretState();
        // A fresh TurretState cannot fire at once; ten ticks match the 10-tick cooldown from the
        // settings.
        assertTrue(turret.beginShot(logic, GUN).isEmpty(), "cooling down");
        for (int i = 0; i < 10; i++) {
            turret.tick();
        }
        Optional<TurretState.Shot> shot = turret.beginShot(logic, GUN);
        assertEquals(Optional.of(AmmoType.BULLET), shot.flatMap(TurretState.Shot::ammo).map(AmmoDraw::item));
        // One shot takes one bullet (2 to 1) and 10 energy (100 to 90).
        assertEquals(1, bullets.count);
        assertEquals(90, logic.getEnergy().getAmount());
        assertFalse(turret.isReady(logic, GUN));

        // 9 energy is one short of the 10 a shot costs, so nothing is drawn and the bullet count
        // stays at 1.
        logic.getEnergy().setAmountUnchecked(9);
        assertTrue(logic.drawShot(GUN).isEmpty(), "too little energy");
        assertEquals(1, bullets.count);
        logic.getEnergy().setAmountUnchecked(100);
        bullets.count = 0;
        assertTrue(logic.drawShot(GUN).isEmpty(), "no ammo");
        // With ammo not required the shot goes through on energy alone, still costing 10 (100 to
        // 90).
        settings.needAmmo = false;
        assertTrue(logic.drawShot(GUN).isPresent());
        assertEquals(90, logic.getEnergy().getAmount());

        // The default mode runs only while unpowered, so power switches the base off: no shot is
        // drawn and the next tick clears the target.
        logic.setRedstone(true);
        assertFalse(logic.isActive(), "inverted mode, powered");
        assertTrue(logic.drawShot(GUN).isEmpty());
        logic.tick(1);
        assertTrue(logic.getTarget(Face.UP).isEmpty());
        // From the default mode, one cycle gives NONINVERTED, which runs while powered.
        logic.cycleMode();
        assertEquals(MachineMode.NONINVERTED, logic.getMode());
        assertTrue(logic.isActive());
        logic.setMode(MachineMode.ALWAYS_OFF);
        assertFalse(logic.isActive());
        logic.setMode(MachineMode.ALWAYS_ON);
        // With no owner the base stays off even in ALWAYS_ON, because the settings keep unowned
        // bases inactive.
        logic.getTrustManager().setOwner(null);
        assertFalse(logic.isActive(), "unowned bases stay off by config");
    }

    @Test
    void addonsAndUpgradesChangeWhatTheyClaim() {
        // Recyclers here always spare the ammunition.
        TurretBaseLogic logic = armedBase(5, new Random() {
            @Override
            public double nextDouble() {
                return 0.0;
            }
        });
        // Baseline: range 5, cooldown 10, deviation 10F, no scattershot, amp level 0, looting -1
        // without the fake-drops addon, and 2 bullets.
        assertEquals(List.of(5, 10, 10F, 0, 0, -1, 2), claims(logic));
        assertFalse(logic.isConcealingTurrets());

        world.upgrades.set(0, Slot.upgrade(TurretBaseUpgradeType.RANGE, 3));
        world.upgrades.set(1, Slot.upgrade(TurretBaseUpgradeType.FIRE_RATE, 4));
        world.addons.set(0, Slot.addon(AddonType.DAMAGE_AMP));
        world.addons.set(1, Slot.addon(AddonType.FAKE_DROPS));
        // A tier five base gets four amp levels from one addon.
        assertEquals(List.of(8, 5, 10F, 0, 4, 1, 2), claims(logic));
        assertEquals(1.0, logic.getDamageAmpBonus(GUN));
        assertEquals(0, logic.getLootingLevel(0));

        world.upgrades.set(0, Slot.upgrade(TurretBaseUpgradeType.ACCURACY, 2));
        world.upgrades.set(1, Slot.upgrade(TurretBaseUpgradeType.SCATTERSHOT, 2));
        // Two accuracy upgrades halve the deviation from 10 to 5; two scattershot upgrades add 2
        // projectiles, but not for the melee turret.
        assertEquals(List.of(5, 10, 5F, 2, 4, 1, 2), claims(logic));
        assertEquals(0, logic.getScattershotCount(TurretType.MELEE_TURRET));

        world.upgrades.set(0, Slot.upgrade(TurretBaseUpgradeType.EFFICIENCY, 4));
        world.ammo.set(0, Slot.ammo(AmmoType.BULLET, 3));
        // Scattershot 2 means three projectiles; with four efficiency upgrades each costs 5 energy
        // instead of 10 (100 minus 15) and one bullet (3 to 0).
        assertTrue(logic.drawShot(GUN).isPresent());
        assertEquals(100 - 3 * 5, logic.getEnergy().getAmount(), "half the energy per projectile");
        assertEquals(0, world.ammo.get(0).getCount(), "one bullet per projectile");
        world.upgrades.set(1, Slot.upgrade(TurretBaseUpgradeType.CREATIVE, 1));
        logic.getEnergy().setAmountUnchecked(0);
        world.ammo.set(0, new Slot());
        // A creative upgrade reports unlimited ammo even with an empty slot and no energy.
        assertEquals(Integer.MAX_VALUE, logic.getAmmoLevel(GUN));
        assertTrue(logic.drawShot(GUN).isPresent(), "creative pays nothing");

        world.upgrades.set(1, new Slot());
        logic.getEnergy().setAmountUnchecked(100);
        world.ammo.set(0, Slot.ammo(AmmoType.BULLET, 2));
        world.addons.set(0, Slot.addon(AddonType.RECYCLER));
        world.addons.set(1, Slot.addon(AddonType.CONCEALER));
        // With nextDouble always 0.0 the recycler keeps the bullet, so the ammo level stays 2.
        assertTrue(logic.drawShot(GUN).isPresent());
        assertEquals(2, logic.getAmmoLevel(GUN), "recycled");
        assertTrue(logic.isConcealingTurrets());
    }

    /** Range, cooldown, deviation, scattershot, amp level, looting (max 3) and ammo of the gun. */
    private static List<Object> claims(TurretBaseLogic logic) {
        // The list mixes Integer and Float, and List.equals compares element by element, so
        // expected lists must write the deviation as a Float such as 10F.
        return List.of(logic.getRange(GUN), logic.getFireCooldownTicks(GUN), logic.getAccuracyDeviation(GUN),
                logic.getScattershotCount(GUN), logic.getDamageAmpLevel(), logic.getLootingLevel(3),
                logic.getAmmoLevel(GUN));
    }

    @Test
    void solarPanelsAndTheReactorMakeEnergyWithinCapacity() {
        TurretBaseLogic logic = armedBase(2, new Random(1));
        world.addons.set(0, Slot.addon(AddonType.SOLAR_PANEL));
        world.addons.set(1, Slot.addon(AddonType.REDSTONE_REACTOR));
        world.ammo.set(1, Slot.fuel(ReactorFuel.REDSTONE_BLOCK, 1));
        world.ammo.set(2, Slot.fuel(ReactorFuel.REDSTONE, 1));
        world.sunny = true;
        // Starts empty, so every gain below comes from the two addons and the fuel slots.
        logic.getEnergy().setAmountUnchecked(0);

        logic.tick(1);
        // One tick adds 3 from solar and 100 from the reactor.
        assertEquals(3 + 100, logic.getEnergy().getAmount());
        logic.tick(2);
        // Only solar's 3 is added at 106; the block of fuel stays unused while it would not fit.
        assertEquals(106, logic.getEnergy().getAmount());
        assertEquals(1, world.ammo.get(1).getCount(), "no room for a whole block yet");
        logic.getEnergy().setAmountUnchecked(97);
        logic.tick(3);
        // From 97 plus the tick's gains the block is burned, and the amount stops at the 1000 cap.
        assertEquals(1000, logic.getEnergy().getAmount());
        assertEquals(0, world.ammo.get(1).getCount());
    }

    @Test
    void rangeIsHeldWithinItsBounds() {
        // With no turret yet the maximum range is 0, so a request for 4 is held at 0.
        TurretBaseLogic logic = FakeBase.logic(5, settings, world, new Random(1));
        logic.setRange(4);
        assertEquals(0, logic.getTargetingSettings().getRange());
        logic.updateNeighbours(Map.of(Face.UP, new Neighbour.Turret(GUN)));
        // Adding the gun raises the maximum to 5, and a range sitting at the old maximum follows
        // it up.
        assertEquals(5, logic.getTargetingSettings().getRange(), "at the maximum, range follows it");
        // Out-of-bounds requests are clamped: 99 gives 5 and -1 gives 0.
        logic.setRange(99);
        assertEquals(5, logic.getTargetingSettings().getRange());
        logic.setRange(-1);
        assertEquals(0, logic.getTargetingSettings().getRange());
        logic.setRange(3);
        world.upgrades.set(0, Slot.upgrade(TurretBaseUpgradeType.RANGE, 2));
        // The range upgrade only counts after onInventoryChanged: the maximum becomes 5 plus 2,
        // which is 7, while a range of 3 below it is kept.
        logic.onInventoryChanged();
        assertEquals(7, logic.getTargetingSettings().getMaxRange());
        assertEquals(3, logic.getTargetingSettings().getRange());
        // Removing every turret drops the maximum to 0 and the range with it.
        logic.updateNeighbours(Map.of());
        assertEquals(0, logic.getTargetingSettings().getRange());
    }

    @Test
    void warnsAnIntruderOnceWhileTheyStayNear() {
        TurretBaseLogic logic = armedBase(2, new Random(1));
        settings.warningDistance = 3;
        logic.setTargetPlayers(true);
        // The stranger stands 7 blocks along x: outside the gun's range of 5, yet still warned
        // with a warning distance of 3.
        Mob stranger = new Mob(8, EntityCategory.OTHER, 7, 64, 0);
        stranger.player = new PlayerIdentity(UUID.randomUUID(), "stranger");
        world.entities.add(stranger);
        logic.tick(1);
        logic.tick(2);
        // Two ticks in a row with the stranger present give a single warning.
        assertEquals(List.of(stranger), world.warned);
        world.entities.clear();
        logic.tick(3);
        // After one tick away, the stranger's return brings a second warning.
        world.entities.add(stranger);
        logic.tick(4);
        assertEquals(2, world.warned.size());
    }
}
