package pellaren.omlib.core.security;

/**
 * A player acting on an owned block: who it is, and whether it is a server operator.
 */
public record PlayerInfo(PlayerIdentity identity, boolean operator) {
}
