package pellaren.omlib.core.world;

/**
 * A block position in plain integers, for the core rules that do not see the game.
 */
public record BlockPosition(int x, int y, int z) {
}
