package pellaren.omlib.core.security;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * The owner and trusted players of one owned block, and what each player may do there.
 * A block with no owner is open: every player administers it. Otherwise the owner and
 * operators (where the environment lets them) are admins, and trusted players hold the
 * level granted to them.
 */
public class TrustManager {

    private final SecurityEnvironment environment;
    /**
     * Runs after every stored change, loads through setOwner and setTrustedPlayers included, but
     * never after a refused or unchanged request.
     */
    private final Runnable onChange;
    private final AccessProfile profile;
    private final List<TrustedPlayer> trustedPlayers = new ArrayList<>();
    @Nullable
    private PlayerIdentity owner;

    public TrustManager(SecurityEnvironment environment, Runnable onChange, AccessProfile profile) {
        this.environment = environment;
        this.onChange = onChange;
        this.profile = profile;
    }

    public AccessProfile getProfile() {
        return profile;
    }

    @Nullable
    public PlayerIdentity getOwner() {
        return owner;
    }

    /** Sets the owner; null leaves the block unowned. */
    public void setOwner(@Nullable PlayerIdentity owner) {
        this.owner = owner;
        onChange.run();
    }

    /**
     * A copy, so callers cannot add or remove entries; the TrustedPlayer objects inside are the
     * ones stored here.
     */
    public List<TrustedPlayer> getTrustedPlayers() {
        return List.copyOf(trustedPlayers);
    }

    /** Replaces the trusted players as stored, without a permission check. */
    public void setTrustedPlayers(List<TrustedPlayer> players) {
        trustedPlayers.clear();
        trustedPlayers.addAll(players);
        onChange.run();
    }

    public boolean isOwner(PlayerInfo player) {
        return isOwner(player.identity().uuid());
    }

    public boolean isOwnerOrTrusted(PlayerIdentity player) {
        return isOwner(player.uuid()) || find(player.uuid()).isPresent();
    }

    /** The player's level here, or empty for a stranger to an owned block. */
    public Optional<AccessLevel> getAccessLevel(PlayerInfo player) {
        // No owner is checked first, so on an unowned block even a stranger is admin.
        if (owner == null || isOwner(player) || environment.isOperatorAdmin(player)) {
            return Optional.of(AccessLevel.ADMIN);
        }
        return find(player.identity().uuid()).map(TrustedPlayer::getAccessLevel);
    }

    public boolean hasAccess(PlayerInfo player, AccessLevel required) {
        return getAccessLevel(player).map(level -> level.isAtLeast(required)).orElse(false);
    }

    public boolean canOpenGui(PlayerInfo player) {
        return hasAccess(player, AccessLevel.OPEN_GUI);
    }

    public boolean isAdmin(PlayerInfo player) {
        return hasAccess(player, AccessLevel.ADMIN);
    }

    /** Actions such as disowning belong to the owner (and operators), not to every admin. */
    public boolean canPerformOwnerAction(PlayerInfo player) {
        return isOwner(player) || environment.isOperatorAdmin(player);
    }

    /** The owner and every trusted player are spared by the block's defences. */
    public boolean isProtectedFromTargeting(PlayerInfo player) {
        // Only identity counts: an operator who is neither owner nor trusted is not spared.
        return isOwnerOrTrusted(player.identity());
    }

    /** Keeps the stored name of this player current, as owner or as trusted player. */
    public void refreshName(PlayerInfo player) {
        PlayerIdentity identity = player.identity();
        boolean changed = false;
        // isOwner is false without an owner, so owner is non-null when its name is read.
        if (isOwner(identity.uuid()) && !owner.name().equals(identity.name())) {
            owner = identity;
            changed = true;
        }
        Optional<TrustedPlayer> trusted = find(identity.uuid());
        if (trusted.isPresent() && !trusted.get().getName().equals(identity.name())) {
            trusted.get().setName(identity.name());
            changed = true;
        }
        // One callback for the whole refresh, even when both names changed.
        if (changed) {
            onChange.run();
        }
    }

    /** Trusts a player at the lowest level the profile gives. */
    public TrustResult addTrustedPlayer(PlayerInfo actor, PlayerIdentity target) {
        if (!isAdmin(actor)) {
            return TrustResult.NO_PERMISSION;
        }
        // The owner already administers the block, so this refuses to list it as trusted too.
        if (isOwner(target.uuid())) {
            return TrustResult.IS_OWNER;
        }
        if (find(target.uuid()).isPresent()) {
            return TrustResult.ALREADY_TRUSTED;
        }
        trustedPlayers.add(new TrustedPlayer(target.uuid(), target.name(), AccessLevel.NONE));
        onChange.run();
        return TrustResult.SUCCESS;
    }

    public TrustResult removeTrustedPlayer(PlayerInfo actor, UUID player) {
        if (!isAdmin(actor)) {
            return TrustResult.NO_PERMISSION;
        }
        // Removes every entry with this UUID, so duplicates from a loaded list go together.
        if (!trustedPlayers.removeIf(trusted -> trusted.getUuid().equals(player))) {
            return TrustResult.NOT_TRUSTED;
        }
        onChange.run();
        return TrustResult.SUCCESS;
    }

    /** Moves a trusted player's level by delta steps through the levels the profile allows. */
    public TrustResult changeAccessLevel(PlayerInfo actor, UUID player, int delta) {
        if (!isAdmin(actor)) {
            return TrustResult.NO_PERMISSION;
        }
        Optional<TrustedPlayer> trusted = find(player);
        if (trusted.isEmpty()) {
            return TrustResult.NOT_TRUSTED;
        }
        // Only levels the profile allows count as steps; the others are passed over. Walking off
        // either end returns UNCHANGED and keeps the old level, even after some steps were taken.
        AccessLevel[] levels = AccessLevel.values();
        int index = trusted.get().getAccessLevel().ordinal();
        int step = Integer.signum(delta);
        for (int moved = 0; step != 0 && moved < Math.abs(delta); ) {
            index += step;
            if (index < 0 || index >= levels.length) {
                return TrustResult.UNCHANGED;
            }
            if (profile.allows(levels[index])) {
                moved++;
            }
        }
        // Reached when delta is 0, since the loop then does not run.
        if (levels[index] == trusted.get().getAccessLevel()) {
            return TrustResult.UNCHANGED;
        }
        trusted.get().setAccessLevel(levels[index]);
        onChange.run();
        return TrustResult.SUCCESS;
    }

    private boolean isOwner(UUID player) {
        return owner != null && owner.uuid().equals(player);
    }

    private Optional<TrustedPlayer> find(UUID player) {
        return trustedPlayers.stream().filter(trusted -> trusted.getUuid().equals(player)).findFirst();
    }
}
