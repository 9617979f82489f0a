package pellaren.omlib.core.security;

/**
 * The outcome of a change to an owned block's trusted players.
 */
public enum TrustResult {
    /**
     * The only result after which TrustManager has run its change callback.
     */
    SUCCESS,
    NO_PERMISSION,
    ALREADY_TRUSTED,
    IS_OWNER,
    NOT_TRUSTED,
    /** The access level is already at the end the change points to. */
    UNCHANGED
}
