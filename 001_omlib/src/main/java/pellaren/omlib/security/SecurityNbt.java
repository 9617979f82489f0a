/*
 * Writes a TrustManager's owner and trusted players into a compound tag, and reads them back. Load
 * replaces the manager's whole state, and each setter runs onChange.
 */
package pellaren.omlib.security;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2499;

import pellaren.omlib.compat.nbt.NbtCompat;
import pellaren.omlib.core.security.AccessLevel;
import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.security.TrustManager;
import pellaren.omlib.core.security.TrustedPlayer;

/**
 * Saves and loads a block's owner and trusted players.
 */
public final class SecurityNbt {
    /**
     * These keys are the saved format; renaming one makes existing saves read as unowned or with
     * no trusted players.
     */
    private static final String OWNER = "Owner";
    private static final String OWNER_NAME = "OwnerName";
    private static final String TRUSTED = "TrustedPlayers";
    private static final String UUID_KEY = "UUID";
    private static final String NAME = "Name";
    private static final String ACCESS = "AccessLevel";

    private SecurityNbt() {
    }

    /** A tag without an owner leaves the block unowned. */
    public static void load(TrustManager trust, class_2487 tag) {
        UUID owner = NbtCompat.getUuid(tag, OWNER);
        // A null UUID means no owner. A missing owner name reads as an empty string.
        trust.setOwner(owner == null ? null : new PlayerIdentity(owner, NbtCompat.getString(tag, OWNER_NAME, "")));
        // The list replaces whatever the manager held, with no permission check, so load must come
        // before any trust change.
        trust.setTrustedPlayers(loadTrustedPlayers(NbtCompat.getCompoundList(tag, TRUSTED)));
    }

    public static void save(TrustManager trust, class_2487 tag) {
        PlayerIdentity owner = trust.getOwner();
        // Nothing is written for an unowned block, which load then reads back as unowned.
        if (owner != null) {
            NbtCompat.putUuid(tag, OWNER, owner.uuid());
            tag.method_10582(OWNER_NAME, owner.name());
        }
        // The list is written even when empty, so a save always replaces the trusted players on
        // load.
        tag.method_10566(TRUSTED, saveTrustedPlayers(trust.getTrustedPlayers()));
    }

    public static class_2499 saveTrustedPlayers(List<TrustedPlayer> players) {
        class_2499 list = new class_2499();
        for (TrustedPlayer player : players) {
            class_2487 entry = new class_2487();
            NbtCompat.putUuid(entry, UUID_KEY, player.getUuid());
            entry.method_10582(NAME, player.getName());
            // The level is stored by its serialized name, not its ordinal, so reordering
            // AccessLevel keeps saves readable.
            entry.method_10582(ACCESS, player.getAccessLevel().getSerializedName());
            list.add(entry);
        }
        return list;
    }

    /** Entries without a UUID are skipped; an unknown access level reads as the lowest. */
    public static List<TrustedPlayer> loadTrustedPlayers(class_2499 list) {
        List<TrustedPlayer> players = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = NbtCompat.getCompound(list, i);
            UUID uuid = NbtCompat.getUuid(entry, UUID_KEY);
            // Duplicate UUIDs are kept as they stand; TrustManager's lookups by UUID then find the
            // first.
            if (uuid != null) {
                players.add(new TrustedPlayer(uuid, NbtCompat.getString(entry, NAME, ""), level(NbtCompat.getString(entry, ACCESS, ""))));
            }
        }
        return players;
    }

    /**
     * Matches the serialized names one by one, so an empty or missing string falls through to
     * NONE.
     */
    private static AccessLevel level(String name) {
        for (AccessLevel level : AccessLevel.values()) {
            if (level.getSerializedName().equals(name)) {
                return level;
            }
        }
        return AccessLevel.NONE;
    }
}
