package pellaren.omlib.core.security;

/**
 * What the trust rules ask of the world an owned block stands in.
 */
public interface SecurityEnvironment {

    /** Whether this player administers every owned block here, whoever owns it. */
    boolean isOperatorAdmin(PlayerInfo player);
}
