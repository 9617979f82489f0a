package pellaren.openmodularturrets.camo;

/**
 * Marks a block that looks like a plain block although it has a block entity, so it may be used
 * as a disguise.
 */
public interface PlainLookingBlock {
}
