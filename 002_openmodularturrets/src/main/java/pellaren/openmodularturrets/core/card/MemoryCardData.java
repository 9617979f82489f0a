package pellaren.openmodularturrets.core.card;

import java.util.List;
import java.util.Objects;

import pellaren.omlib.core.camo.CamoLight;
import pellaren.omlib.core.security.TrustedPlayer;
import pellaren.openmodularturrets.core.base.MachineMode;

import org.jetbrains.annotations.Nullable;

/**
 * What a memory card carries: where it was copied from, the base's settings (bases only), the
 * trusted players, and the camo (null when it was not captured).
 */
public record MemoryCardData(Source source, @Nullable BaseSettings base, TrustSettings trust,
                             @Nullable CamoSettings camo) {

    /**
     * @throws IllegalArgumentException for a trap card with base settings, as a trap has none
     */
    public MemoryCardData {
        // A null source or trust fails here, naming the missing part.
        Objects.requireNonNull(source, "source");
        Objects.requireNonNull(trust, "trust");
        // Only the trap case is checked; a base card may still carry null base settings.
        if (source == Source.CAMO_TRAP && base != null) {
            throw new IllegalArgumentException("A card copied from a camo trap has no base settings");
        }
    }

    /** The kind of block the card was copied from. */
    public enum Source {
        TURRET_BASE,
        CAMO_TRAP
    }

    /** A turret base's mode and targeting. */
    public record BaseSettings(MachineMode mode, boolean multiTargeting, boolean targetPlayers,
                               boolean targetMobs, boolean targetPassive, int range) {
    }

    /** The trusted players with their access levels. */
    public record TrustSettings(List<TrustedPlayer> trustedPlayers) {
        public TrustSettings {
            // An unmodifiable copy, so later changes to the caller's list never reach the card; a
            // null list or entry throws.
            trustedPlayers = List.copyOf(trustedPlayers);
        }
    }

    /**
     * @param disguise the disguise block's id, or null for no disguise
     * @param light    the light settings, or null when the block had none
     */
    public record CamoSettings(@Nullable String disguise, @Nullable CamoLight light) {
    }
}
