package pellaren.openmodularturrets.core.target;

/**
 * The engine's broad kind of a living entity, before any configured classification.
 */
public enum EntityCategory {
    /** In the monster spawn group. */
    MONSTER,
    /** An animal or water creature. */
    PASSIVE,
    /** Anything else, players included. */
    OTHER
}
