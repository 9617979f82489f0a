/*
 * Converts MemoryCardData to and from a compound tag. write always stores the source as a
 * lower-case enum name and the trust list, and adds the base and camo sections only when they are
 * non-null. read reverses this and returns empty instead of throwing when the source name is
 * unknown or the record constructor rejects the combination. Missing fields inside a section that
 * is present fall back to defaults rather than failing.
 */
package pellaren.openmodularturrets.item;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.class_2487;
import net.minecraft.class_2499;

import pellaren.omlib.compat.nbt.NbtCompat;
import pellaren.omlib.core.camo.CamoLight;
import pellaren.omlib.security.SecurityNbt;
import pellaren.openmodularturrets.core.base.MachineMode;
import pellaren.openmodularturrets.core.card.MemoryCardData;

/** Persistent NBT codec for memory card data. */
public final class MemoryCardNbt {
    private static final String SOURCE = "Source";
    private static final String BASE = "Base";
    private static final String TRUST = "Trust";
    private static final String CAMO = "Camo";

    private MemoryCardNbt() {
    }

    public static class_2487 write(MemoryCardData data) {
        class_2487 tag = new class_2487();
        // Lower-cased with Locale.ROOT so that read's upper-casing with the same locale recovers
        // the enum constant whatever the system locale.
        tag.method_10582(SOURCE, data.source().name().toLowerCase(Locale.ROOT));
        if (data.base() != null) {
            MemoryCardData.BaseSettings base = data.base();
            class_2487 baseTag = new class_2487();
            baseTag.method_10582("Mode", base.mode().getSerializedName());
            baseTag.method_10556("MultiTargeting", base.multiTargeting());
            baseTag.method_10556("TargetPlayers", base.targetPlayers());
            baseTag.method_10556("TargetMobs", base.targetMobs());
            baseTag.method_10556("TargetPassive", base.targetPassive());
            baseTag.method_10569("Range", base.range());
            tag.method_10566(BASE, baseTag);
        }
        tag.method_10566(TRUST, SecurityNbt.saveTrustedPlayers(data.trust().trustedPlayers()));
        if (data.camo() != null) {
            MemoryCardData.CamoSettings camo = data.camo();
            class_2487 camoTag = new class_2487();
            // A camo section may hold neither field; an empty Camo compound is then still written,
            // and read turns it back into CamoSettings with two nulls.
            if (camo.disguise() != null) {
                camoTag.method_10582("Disguise", camo.disguise());
            }
            // Value and opacity are written as a pair, but read checks only LightValue, so a
            // missing opacity reads back as 0.
            if (camo.light() != null) {
                camoTag.method_10569("LightValue", camo.light().value());
                camoTag.method_10569("LightOpacity", camo.light().opacity());
            }
            tag.method_10566(CAMO, camoTag);
        }
        return tag;
    }

    public static Optional<MemoryCardData> read(class_2487 tag) {
        MemoryCardData.Source source;
        try {
            // A missing Source string becomes the empty string, which valueOf rejects, so a tag
            // without a source reads as empty.
            source = MemoryCardData.Source.valueOf(
                    NbtCompat.getString(tag, SOURCE, "").toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }

        MemoryCardData.BaseSettings base = null;
        if (NbtCompat.hasCompound(tag, BASE)) {
            class_2487 baseTag = NbtCompat.getCompound(tag, BASE);
            // Inside a present Base compound, an unrecognised mode falls back to
            // MachineMode.INVERTED, missing flags to false and a missing range to 0.
            base = new MemoryCardData.BaseSettings(
                    MachineMode.bySerializedName(
                            NbtCompat.getString(baseTag, "Mode", ""),
                            MachineMode.INVERTED),
                    NbtCompat.getBoolean(baseTag, "MultiTargeting", false),
                    NbtCompat.getBoolean(baseTag, "TargetPlayers", false),
                    NbtCompat.getBoolean(baseTag, "TargetMobs", false),
                    NbtCompat.getBoolean(baseTag, "TargetPassive", false),
                    NbtCompat.getInt(baseTag, "Range", 0)
            );
        }

        // Fall back to the trust list stored inside the base settings
        class_2499 trustList = NbtCompat.hasList(tag, TRUST)
                ? NbtCompat.getCompoundList(tag, TRUST)
                : NbtCompat.getCompoundList(NbtCompat.getCompound(tag, BASE), "TrustedPlayers");
        // write always emits the top-level Trust list, so the nested TrustedPlayers lookup above
        // is reached only for tags that lack it.
        var trust = new MemoryCardData.TrustSettings(SecurityNbt.loadTrustedPlayers(trustList));

        MemoryCardData.CamoSettings camo = null;
        if (NbtCompat.hasCompound(tag, CAMO)) {
            class_2487 camoTag = NbtCompat.getCompound(tag, CAMO);
            camo = new MemoryCardData.CamoSettings(
                    NbtCompat.hasString(camoTag, "Disguise") ? NbtCompat.getString(camoTag, "Disguise", "") : null,
                    NbtCompat.hasNumber(camoTag, "LightValue")
                            ? new CamoLight(
                                    NbtCompat.getInt(camoTag, "LightValue", 0),
                                    NbtCompat.getInt(camoTag, "LightOpacity", 0))
                            : null
            );
        }

        // The record constructor may throw IllegalArgumentException for combinations it refuses;
        // that is reported as an empty result, the same as an unknown source.
        try {
            return Optional.of(new MemoryCardData(source, base, trust, camo));
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
    }
}
