package pellaren.openmodularturrets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_10583;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6025;
import net.minecraft.class_8110;

import org.junit.jupiter.api.Test;

import pellaren.omlib.platform.fabric.FabricBlockLookups;
import pellaren.openmodularturrets.block.turret.TurretBlock;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.entity.projectile.TurretDamageSource;
import pellaren.openmodularturrets.registry.ModDamageTypes;
import pellaren.openmodularturrets.registry.ModItems;
import pellaren.openmodularturrets.registry.ModSounds;
import pellaren.openmodularturrets.registry.TurretRegistry;

/** A turret on an owned base, from its server tick through target, shot and hit. */
class TurretJobsTest {
    static final class_2338 BASE = new class_2338(0, 0, 0);
    static final Map<TurretType, class_5321<class_8110>> DAMAGE = Map.ofEntries(
            Map.entry(TurretType.MACHINE_GUN_TURRET, ModDamageTypes.BULLET), Map.entry(TurretType.DISPOSABLE_TURRET, ModDamageTypes.DISPOSABLE),
            Map.entry(TurretType.POTATO_CANNON_TURRET, ModDamageTypes.POTATO), Map.entry(TurretType.CROSSBOW_TURRET, ModDamageTypes.ARROW),
            Map.entry(TurretType.INCENDIARY_TURRET, ModDamageTypes.BLAZING_CLAY), Map.entry(TurretType.GRENADE_TURRET, ModDamageTypes.GRENADE),
            Map.entry(TurretType.ROCKET_TURRET, ModDamageTypes.ROCKET), Map.entry(TurretType.LASER_TURRET, ModDamageTypes.LASER),
            Map.entry(TurretType.PLASMA_TURRET, ModDamageTypes.PLASMA), Map.entry(TurretType.RAILGUN_TURRET, ModDamageTypes.RAILGUN),
            Map.entry(TurretType.ARC_TURRET, ModDamageTypes.ARC), Map.entry(TurretType.MELEE_TURRET, ModDamageTypes.MELEE));

    /** A hostile mob tamed by a player: turrets spare the pets of the base's trusted players. */
    static final class Pet extends Game.Raider implements class_6025 {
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

    /** An owned base of the item's tier with the turret on top, charged, and loaded with a stack of its ammo. */
    TurretBaseBlockEntity armed(class_1792 baseItem, TurretType type) {
        TurretBaseBlockEntity base = game.base(owner, baseItem, BASE);
        game.place(owner, ModItems.TURRETS.get(type), BASE, class_2350.field_11036);
        for (int i = 0; i < 20; i++) {
            FabricBlockLookups.ENERGY.find(game.level, BASE, class_2350.field_11043).insert(5000, false);
        }
        type.getAmmo().ifPresent(ammo -> base.getInventory().method_5447(0,
                TurretRegistry.ammo(ammo).orElseThrow().icon().get().method_46651(64)));
        return base;
    }

    @Test
    void everyTurretTypeEngagesARaiderAndItsShotLands() {
        for (TurretType type : TurretType.values().stream().filter(TurretType::isBuiltIn).toList()) {
            TurretJobsTest test = new TurretJobsTest();
            TurretBaseBlockEntity base = test.armed(ModItems.TURRET_BASE_TIER_FIVE, type);
            Game game = test.game;
            // The owner and a pet of the owner stand in the line of fire.
            game.level.method_8649(test.owner);
            Game.Raider raider = game.raider(0.5, 0, type == TurretType.MELEE_TURRET ? 1.5 : -7.5);
            Pet pet = new Pet(raider.method_5864(), game.level, test.owner.method_7334().id());
            pet.method_5814(0.5, 0, -5.5);
            game.level.method_8649(pet);
            long energy = base.getLogic().getEnergy().getAmount();
            game.tick(100);
            String name = type.getId();
            assertTrue(base.getLogic().getEnergy().getAmount() < energy, name + " uses energy");
            type.getAmmo().ifPresent(ammo -> assertTrue(base.getInventory().method_5438(0).method_7947() < 64, name + " uses ammo"));
            if (type == TurretType.SLOWING_TURRET) {
                assertTrue(raider.method_6059(class_1294.field_5909), name);
            } else if (type == TurretType.TELEPORTER_TURRET) {
                assertEquals(0, raider.method_73189().method_1022(new class_243(0.5, 2, 0.5)), 1e-9, name);
            } else {
                assertTrue(raider.method_6032() < 20, name + " hurts");
                class_1282 hit = raider.hits.get(0);
                assertInstanceOf(TurretDamageSource.class, hit, name);
                assertTrue(hit.method_49708(DAMAGE.get(type)), name + " damage type");
            }
            assertEquals(20, test.owner.method_6032(), name + " spares the owner");
            assertEquals(20, pet.method_6032(), name + " spares the pet");
            if (type == TurretType.GRENADE_TURRET || type == TurretType.ROCKET_TURRET) {
                assertFalse(game.level.explosions.isEmpty(), name + " explodes");
            }
        }
    }
}
