package pellaren.omlib.security;

import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.security.TrustManager;

import org.jetbrains.annotations.Nullable;

/**
 * A block entity with an owner and trusted players, managed through the shared trust screen and
 * packets.
 */
public interface TrustHost {

    /**
     * Every default method below reads or changes the owner through this one manager.
     */
    TrustManager getTrustManager();

    OwnershipSettings ownershipSettings();

    /**
     * Null when the block has no owner.
     */
    @Nullable
    default PlayerIdentity getOwner() {
        return getTrustManager().getOwner();
    }

    /** Leaves the block unowned, so it is open to every player. */
    default void clearOwner() {
        getTrustManager().setOwner(null);
    }
}
