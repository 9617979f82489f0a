/*
 * Writes a TurretBaseLogic.State into an NBT compound and rebuilds one from it. The targeting
 * flags and ranges go into a nested "Targeting" compound, and everything else sits at the top
 * level. Key names must match between save and load, and load tolerates a tag that lacks some or
 * all of them.
 */
package pellaren.openmodularturrets.blockentity.base;

import net.minecraft.class_2487;

import pellaren.omlib.compat.nbt.NbtCompat;
import pellaren.openmodularturrets.core.base.MachineMode;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;

/**
 * Serialises the base's runtime state, reading through the loader-agnostic {@link NbtCompat}
 * facade.
 */
public final class TurretBaseNbt {

    private TurretBaseNbt() {}

    /** Writes the state into the compound. */
    public static void save(TurretBaseLogic.State state, class_2487 tag) {
        tag.method_10544("Energy", state.energy());
        tag.method_10582("Mode", state.mode().getSerializedName());
        tag.method_10556("Redstone", state.redstone());

        // Grouped in a sub-compound, so load can tell whether targeting data was ever written by
        // checking for its presence.
        class_2487 targeting = new class_2487();
        targeting.method_10556("TargetPlayers", state.targetPlayers());
        targeting.method_10556("TargetMobs", state.targetMobs());
        targeting.method_10556("TargetPassive", state.targetPassive());
        targeting.method_10569("Range", state.range());
        targeting.method_10569("MaxRange", state.maxRange());
        tag.method_10566("Targeting", targeting);

        tag.method_10556("MultiTargeting", state.multiTargeting());
        tag.method_10569("Kills", state.kills());
        tag.method_10569("PlayerKills", state.playerKills());
    }

    /** Reads the state back, falling back to defaults for keys that are missing. */
    public static TurretBaseLogic.State load(class_2487 tag) {
        // The defaults apply only to the mode and to the three targeting flags when "Targeting" is
        // absent. Energy, Range, MaxRange, the counters and the other flags fall back to zero or
        // false literals instead.
        TurretBaseLogic.State defaults = TurretBaseLogic.State.defaults();
        boolean hasTargeting = NbtCompat.hasCompound(tag, "Targeting");
        // Fetched even when hasTargeting is false, because Range and MaxRange are read from it
        // regardless, falling back to 0.
        class_2487 targeting = NbtCompat.getCompound(tag, "Targeting");

        // The arguments are positional and must follow the State record's component order,
        // matching the values written by save.
        return new TurretBaseLogic.State(
                NbtCompat.getLong(tag, "Energy", 0L),
                MachineMode.bySerializedName(NbtCompat.getString(tag, "Mode", ""), defaults.mode()),
                NbtCompat.getBoolean(tag, "Redstone", false),
                hasTargeting ? NbtCompat.getBoolean(targeting, "TargetPlayers", false) : defaults.targetPlayers(),
                hasTargeting ? NbtCompat.getBoolean(targeting, "TargetMobs", false) : defaults.targetMobs(),
                hasTargeting ? NbtCompat.getBoolean(targeting, "TargetPassive", false) : defaults.targetPassive(),
                NbtCompat.getInt(targeting, "Range", 0),
                NbtCompat.getInt(targeting, "MaxRange", 0),
                NbtCompat.getBoolean(tag, "MultiTargeting", false),
                NbtCompat.getInt(tag, "Kills", 0),
                NbtCompat.getInt(tag, "PlayerKills", 0));
    }
}
