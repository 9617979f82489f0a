package pellaren.omlib.camo;

/**
 * A block that can wear a disguise: its baked model is wrapped so a disguised position renders
 * the disguise's model instead.
 */
public interface CamoBlock {
}
