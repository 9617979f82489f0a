package pellaren.omlib.security;

/**
 * A mod's settings for the blocks it owns through the library.
 */
public interface OwnershipSettings {
}
