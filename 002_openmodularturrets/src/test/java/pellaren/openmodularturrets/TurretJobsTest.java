/*
 * Runs turrets on an owned base through ticks and checks what each shot does. Each test arms a
 * base through Game.armed with a turret type, places raiders, players or a tamed Pet at set
 * positions, ticks, and reads energy, ammo, health, the damage sources a raider recorded, kills,
 * block states, sounds or chat. DAMAGE gives, for each damaging built-in type, the damage-type key
 * its hits must carry. The loop helpers stop at a fixed bound, 600 ticks in tickUntilDead and 100
 * in energyOfNextShot, so a turret that never fires ends the loop instead of hanging.
 */
package pellaren.openmodularturrets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.FakePlayer;
import net.minecraft.class_10583;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6025;
import net.minecraft.class_8110;

import org.junit.jupiter.api.Test;

import pellaren.omlib.security.PlayerAdapter;
import pellaren.openmodularturrets.block.turret.TurretBlock;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.entity.projectile.TurretDamageSource;
import pellaren.openmodularturrets.entity.projectile.TurretImmunity;
import pellaren.openmodularturrets.entity.projectile.TurretLoot;
import pellaren.openmodularturrets.mixin.LivingEntityMixin;
import pellaren.openmodularturrets.registry.ModDamageTypes;
import pellaren.openmodularturrets.registry.ModItems;
import pellaren.openmodularturrets.registry.ModSounds;

/** A turret on an owned base, from its server tick through target, shot and hit. */
class TurretJobsTest {
    static final class_2338 BASE = new class_2338(0, 0, 0);
    /**
     * The built-ins left out, the slowing and teleporter turrets, are checked by their effect
     * instead of by damage.
     */
    static final Map<TurretType, class_5321<class_8110>> DAMAGE = Map.ofEntries(
            Map.entry(TurretType.MACHINE_GUN_TURRET, ModDamageTypes.BULLET), Map.entry(TurretType.DISPOSABLE_TURRET, ModDamageTypes.DISPOSABLE),
            Map.entry(TurretType.POTATO_CANNON_TURRET, ModDamageTypes.POTATO), Map.entry(TurretType.CROSSBOW_TURRET, ModDamageTypes.ARROW),
            Map.entry(TurretType.INCENDIARY_TURRET, ModDamageTypes.BLAZING_CLAY), Map.entry(TurretType.GRENADE_TURRET, ModDamageTypes.GRENADE),
            Map.entry(TurretType.ROCKET_TURRET, ModDamageTypes.ROCKET), Map.entry(TurretType.LASER_TURRET, ModDamageTypes.LASER),
            Map.entry(TurretType.PLASMA_TURRET, ModDamageTypes.PLASMA), Map.entry(TurretType.RAILGUN_TURRET, ModDamageTypes.RAILGUN),
            Map.entry(TurretType.ARC_TURRET, ModDamageTypes.ARC), Map.entry(TurretType.MELEE_TURRET, ModDamageTypes.MELEE));

    /** A hostile mob tamed by a player: turrets spare the pets of the base's trusted players. */
    static final class Pet extends Game.Raider implements class_6025 {
        /**
         * The player who tamed this mob, returned as the tame owner so a base trusting that player
         * can spare it.
         */
        final UUID owner;

        Pet(class_1299<?> type, class_1937 level, UUID owner) {
            super(type, level);
            this.owner = owner;
        }

        @Override
        public class_10583<class_1309> method_66287() {
            return new class_10583<>(owner);
        }
    }

    final Game game = new Game();
    final class_3222 owner = game.player("Owner", 0.5, 0, -3.5);

    @Test
    void everyTurretTypeEngagesARaiderAndItsShotLands() {
        // Each built-in type gets its own Game and owner, so energy, ammo and entities never carry
        // over from one type to the next; the test's own game field goes unused here.
        for (TurretType type : TurretType.values().stream().filter(TurretType::isBuiltIn).toList()) {
            Game game = new Game();
            class_3222 owner = game.player("Owner", 0.5, 0, -3.5);
            TurretBaseBlockEntity base = game.armed(owner, ModItems.TURRET_BASE_TIER_FIVE, BASE, type);
            // The owner and a pet of the owner stand in the line of fire.
            game.level.method_8649(owner);
            // The melee raider stands close on the far side of the base and the rocket raider
            // nearer than the rest; the others are seven blocks beyond the owner, with the pet
            // between them on the same line.
            Game.Raider raider = game.raider(0.5, 0, type == TurretType.MELEE_TURRET ? 1.5 : type == TurretType.ROCKET_TURRET ? -4.5 : -7.5);
            // The pet shares the raider's entity type, so only its tame owner sets it apart from a
            // target.
            Pet pet = new Pet(raider.method_5864(), game.level, owner.method_7334().id());
            pet.method_5814(0.5, 0, -5.5);
            game.level.method_8649(pet);
            long energy = base.getLogic().getEnergy().getAmount();
            game.tick(100);
            String name = type.getId();
            assertTrue(base.getLogic().getEnergy().getAmount() < energy, name + " uses energy");
            // Only types with ammo must spend it; the rest skip this check.
            type.getAmmo().ifPresent(ammo -> assertTrue(base.getInventory().method_5438(0).method_7947() < 64, name + " uses ammo"));
            if (type == TurretType.SLOWING_TURRET) {
                assertTrue(raider.method_6059(class_1294.field_5909), name);
            } else if (type == TurretType.TELEPORTER_TURRET) {
                // The teleporter moves the raider to exactly 0.5, 2, 0.5, within 1e-9.
                assertEquals(0, raider.method_73189().method_1022(new class_243(0.5, 2, 0.5)), 1e-9, name);
            } else {
                assertTrue(raider.method_6032() < 20, name + " hurts");
                // The first hit the raider took must be a turret damage source with the type's
                // damage key.
                class_1282 hit = raider.hits.get(0);
                assertInstanceOf(TurretDamageSource.class, hit, name);
                assertTrue(hit.method_49708(DAMAGE.get(type)), name + " damage type");
            }
            assertEquals(20, owner.method_6032(), name + " spares the owner");
            assertEquals(20, pet.method_6032(), name + " spares the pet");
            if (type == TurretType.GRENADE_TURRET || type == TurretType.ROCKET_TURRET) {
                assertFalse(game.level.explosions.isEmpty(), name + " explodes");
            }
        }
    }

    /** Ticks until the raider dies or the time runs out. */
    void tickUntilDead(Game.Raider raider) {
        // Stops at 600 ticks even if the raider lives, so the asserts after it report the failure.
        for (int i = 0; i < 600 && raider.method_5805(); i++) {
            game.tick(1);
        }
    }

    @Test
    void aKillCountsOnItsBaseWithLootingOnlyFromAFakeDropsAddon() {
        TurretBaseBlockEntity base = game.armed(owner, ModItems.TURRET_BASE_TIER_TWO, BASE, TurretType.POTATO_CANNON_TURRET);
        Game.Raider plain = game.raider(0.5, 0, -7.5);
        tickUntilDead(plain);
        assertEquals(1, base.getLogic().getKills());
        // The last hit recorded is the killing blow.
        class_1282 blow = plain.hits.get(plain.hits.size() - 1);
        assertFalse(TurretLoot.mayDropLoot(plain, blow));
        // Without the addon the blow names no attacking entity, and no loot drops.
        assertNull(blow.method_5529());

        // Slot 9 is the first addon slot.
        base.getInventory().method_5447(9, new class_1799(ModItems.ADDON_FAKE_DROPS));
        Game.Raider looted = game.raider(0.5, 0, -7.5);
        tickUntilDead(looted);
        assertEquals(2, base.getLogic().getKills());
        blow = looted.hits.get(looted.hits.size() - 1);
        assertTrue(TurretLoot.mayDropLoot(looted, blow));
        // With the fake-drops addon the blow's attacker is a fake player, which lets loot drop.
        assertInstanceOf(FakePlayer.class, blow.method_5529());
        // A player's loot is never withheld.
        assertTrue(TurretLoot.mayDropLoot(owner, plain.hits.get(0)));
    }

    @Test
    void turretsOnTheSidesOfABaseKillWhatIsStraightAheadOfThem() {
        TurretBaseBlockEntity base = game.armed(owner, ModItems.TURRET_BASE_TIER_FIVE, BASE, TurretType.CROSSBOW_TURRET);
        game.place(owner, ModItems.TURRETS.get(TurretType.CROSSBOW_TURRET), BASE, class_2350.field_11043);
        game.place(owner, ModItems.TURRETS.get(TurretType.CROSSBOW_TURRET), BASE, class_2350.field_11034);
        // The turret above the base is broken without drops, so only the two side turrets can
        // fire.
        game.level.method_22352(BASE.method_10093(class_2350.field_11036), false);
        // Each raider stands straight out from one side turret, six blocks along that turret's
        // facing.
        Game.Raider north = game.raider(0.5, 0, -6.5);
        Game.Raider east = game.raider(6.5, 0, 0.5);
        tickUntilDead(north);
        tickUntilDead(east);
        assertFalse(north.method_5805());
        assertFalse(east.method_5805());
        assertEquals(2, base.getLogic().getKills());
    }

    @Test
    void aRocketTurretFiresOnlyAtWhatItsRocketsReach() {
        TurretBaseBlockEntity base = game.armed(owner, ModItems.TURRET_BASE_TIER_FIVE, BASE, TurretType.ROCKET_TURRET);
        // Beyond what the rockets reach, so the full stack of 64 stays untouched through 100
        // ticks.
        Game.Raider beyond = game.raider(-6, 0, -6);
        game.tick(100);
        assertEquals(64, base.getInventory().method_5438(0).method_7947());
        beyond.method_31472();
        // The far corner of its range, up and across.
        Game.Raider corner = game.raider(-5, 6, -5);
        game.tick(100);
        assertTrue(corner.hits.get(0).method_49708(ModDamageTypes.ROCKET));
    }

    @Test
    void aTurretHoldsFireWithoutAmmoOrEnergy() {
        TurretBaseBlockEntity base = game.armed(owner, ModItems.TURRET_BASE_TIER_ONE, BASE, TurretType.POTATO_CANNON_TURRET);
        // The ammo is taken out, so the first 60 ticks run with energy but no ammo.
        class_1799 ammo = base.getInventory().method_5441(0);
        Game.Raider raider = game.raider(0.5, 0, -7.5);
        game.tick(60);
        assertEquals(20, raider.method_6032());
        base.getInventory().method_5447(0, ammo);
        // The ammo goes back and energy drops to zero, so the second 60 ticks run with ammo but no
        // energy; neither phase hurts the raider or spends ammo.
        base.getLogic().getEnergy().setAmountUnchecked(0);
        game.tick(60);
        assertEquals(20, raider.method_6032());
        assertEquals(64, base.getInventory().method_5438(0).method_7947());
    }

    @Test
    void aConcealerRetractsAnIdleTurretAndDeploysItForATarget() {
        TurretBaseBlockEntity base = game.armed(owner, ModItems.TURRET_BASE_TIER_TWO, BASE, TurretType.POTATO_CANNON_TURRET);
        class_2338 turret = BASE.method_10093(class_2350.field_11036);
        game.tick(5);
        // Without the concealer the turret stays deployed.
        assertFalse(game.level.method_8320(turret).method_11654(TurretBlock.CONCEALED));
        base.getInventory().method_5447(9, new class_1799(ModItems.ADDON_CONCEALER));
        // With the concealer in addon slot 9 and no target, the idle turret retracts within 20
        // ticks and plays the retract sound.
        game.tick(20);
        assertTrue(game.level.method_8320(turret).method_11654(TurretBlock.CONCEALED));
        assertTrue(game.level.sounds.contains(ModSounds.TURRET_RETRACT.id()));
        game.raider(0.5, 0, -7.5);
        // A raider in reach deploys it within 15 ticks, with the deploy sound.
        game.tick(15);
        assertFalse(game.level.method_8320(turret).method_11654(TurretBlock.CONCEALED));
        assertTrue(game.level.sounds.contains(ModSounds.TURRET_DEPLOY.id()));
    }

    @Test
    void anUntrustedPlayerInTheWarningZoneIsWarnedOnce() {
        TurretBaseBlockEntity base = game.armed(owner, ModItems.TURRET_BASE_TIER_ONE, BASE, TurretType.POTATO_CANNON_TURRET);
        base.getLogic().setTargetPlayers(true);
        // Beyond the potato cannon's 12 blocks but within the 5 blocks of warning past them.
        class_3222 stranger = game.player("Stranger", 0.5, 0, -15.5);
        class_3222 friend = game.player("Friend", 0.5, 0, -15.5);
        // Trusted by the owner, so the friend is never warned.
        base.getTrustManager().addTrustedPlayer(PlayerAdapter.info(owner), PlayerAdapter.identity(friend));
        game.level.method_8649(stranger);
        game.level.method_8649(friend);
        game.tick(30);
        // Thirty ticks in the zone give exactly one warning message and one packet to the
        // stranger, and no shot.
        assertEquals(List.of(class_2561.method_43471("message.openmodularturrets.turret_warning").getString()),
                stranger.chat.stream().map(class_2561::getString).toList());
        assertEquals(1, stranger.field_13987.sent.size());
        assertTrue(friend.chat.isEmpty());
        assertEquals(20, stranger.method_6032());
    }

    /** The energy the next shot at a raider takes. */
    long energyOfNextShot(TurretBaseBlockEntity base) {
        long before = base.getLogic().getEnergy().getAmount();
        // Ticks until the stored energy changes, for at most 100 ticks; a turret that never fires
        // gives 0.
        for (int i = 0; i < 100 && base.getLogic().getEnergy().getAmount() == before; i++) {
            game.tick(1);
        }
        // The drop in stored energy, taken as the cost of one shot.
        return before - base.getLogic().getEnergy().getAmount();
    }

    @Test
    void upgradesAndAddonsChangeRangeFireRateAccuracyEnergyDamageAndGeneration() {
        TurretType type = TurretType.MACHINE_GUN_TURRET;
        TurretBaseBlockEntity base = game.armed(owner, ModItems.TURRET_BASE_TIER_FIVE, BASE, type);
        TurretBaseLogic logic = base.getLogic();
        // Baselines taken before any upgrade, for the comparisons below.
        int range = logic.getRange(type);
        int cooldown = logic.getFireCooldownTicks(type);
        float deviation = logic.getAccuracyDeviation(type);
        Game.Raider raider = game.raider(0.5, 0, -7.5);
        long perShot = energyOfNextShot(base);
        float firstHit = 20 - raider.method_6032();

        // Two range upgrades add 2 to the turret's range and raise the targeting settings' maximum
        // by the same amount.
        base.getInventory().method_5447(11, new class_1799(ModItems.UPGRADE_RANGE, 2));
        base.getInventory().method_5447(12, new class_1799(ModItems.UPGRADE_FIRE_RATE));
        assertEquals(range + 2, logic.getRange(type));
        assertEquals(range + 2, logic.getTargetingSettings().getMaxRange());
        assertTrue(logic.getFireCooldownTicks(type) < cooldown);

        // Overwriting slots 11 and 12 removes the range and fire-rate upgrades and puts in
        // accuracy and efficiency.
        base.getInventory().method_5447(11, new class_1799(ModItems.UPGRADE_ACCURACY));
        base.getInventory().method_5447(12, new class_1799(ModItems.UPGRADE_EFFICIENCY));
        assertTrue(logic.getAccuracyDeviation(type) < deviation);
        // Efficiency lowers the energy each shot takes below the first measured cost.
        assertTrue(energyOfNextShot(base) < perShot);

        // A damage amp makes the next hit harder; a solar panel charges the idle base by day.
        base.getInventory().method_5447(9, new class_1799(ModItems.ADDON_DAMAGE_AMP));
        Game.Raider fresh = game.raider(0.5, 0, -7.5);
        // The old raider is removed so the fresh one is the only target.
        raider.method_31472();
        // Waits for the first hit on the fresh raider; this loop has no tick bound.
        while (fresh.method_6032() == 20) {
            game.tick(1);
        }
        assertTrue(20 - fresh.method_6032() > firstHit);
        fresh.method_31472();
        // With no raider left the base is idle, so any rise in energy over 20 ticks comes from the
        // solar panel.
        base.getInventory().method_5447(10, new class_1799(ModItems.ADDON_SOLAR_PANEL));
        long energy = logic.getEnergy().getAmount();
        game.tick(20);
        assertTrue(logic.getEnergy().getAmount() > energy);
    }

    @Test
    void theMixinRulesSpareWandHoldersAndSkipKnockbackFromTurrets() throws Exception {
        game.armed(owner, ModItems.TURRET_BASE_TIER_ONE, BASE, TurretType.POTATO_CANNON_TURRET);
        // Without the wand the owner is not immune.
        assertFalse(TurretImmunity.isImmune(owner));
        // Holding the ownership wand in a hand makes the owner immune.
        owner.method_6122(class_1268.field_5810, new class_1799(ModItems.OWNERSHIP_WAND));
        assertTrue(TurretImmunity.isImmune(owner));
        Game.Raider raider = game.raider(0.5, 0, -7.5);
        assertFalse(TurretImmunity.isImmune(raider));
        // The mixin's private handler is found by reflection with its exact parameter list:
        // entity, three doubles, damage source.
        Method knockback = LivingEntityMixin.class.getDeclaredMethod("openmodularturrets$noTurretKnockback",
                class_1309.class, double.class, double.class, double.class, class_1282.class);
        knockback.setAccessible(true);
        // An empty anonymous subclass gives an instance to invoke the handler on.
        LivingEntityMixin mixin = new LivingEntityMixin() { };
        // A turret damage source gives false, which skips knockback, while a plain damage source
        // gives true.
        assertEquals(false, knockback.invoke(mixin, raider, 0.4, 1.0, 0.0,
                TurretDamageSource.of(game.level, ModDamageTypes.POTATO, null, null, BASE, -1)));
        assertEquals(true, knockback.invoke(mixin, raider, 0.4, 1.0, 0.0, new class_1282(null, null, null)));
    }
}
