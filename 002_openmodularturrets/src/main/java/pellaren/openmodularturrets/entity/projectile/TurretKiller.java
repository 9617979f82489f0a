package pellaren.openmodularturrets.entity.projectile;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import pellaren.omlib.compat.VersionCompat;

/**
 * Provides the fake player used as the killer for turret kills, holding a sword enchanted with
 * the requested looting level.
 */
public final class TurretKiller {
    /**
     * A fixed UUID and name keep every turret kill credited to the same fake player identity.
     */
    private static final GameProfile PROFILE = new GameProfile(
            UUID.fromString("5e7f1c0a-4c3b-4d8e-9f2a-6f6d4d0e7a11"), "[OpenModularTurrets]");

    private TurretKiller() {
    }

    /** Returns the turret's fake player armed for a kill at the given looting level. */
    public static class_1657 withLooting(class_3218 level, int lootingLevel) {
        class_3222 killer = VersionCompat.fakePlayer(level, PROFILE);
        class_1799 sword = new class_1799(class_1802.field_8371);
        // Zero or negative looting leaves the sword plain; the enchant step only runs for a
        // positive level.
        if (lootingLevel > 0) {
            VersionCompat.enchantLooting(sword, level, lootingLevel);
        }
        // The sword goes in the main hand so looting is read from the killer's held item when
        // drops are rolled.
        killer.method_6122(class_1268.field_5808, sword);
        return killer;
    }
}
