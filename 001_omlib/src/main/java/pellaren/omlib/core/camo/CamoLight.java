package pellaren.omlib.core.camo;

/**
 * The light settings of a disguised block.
 *
 * @param value   the light the block emits, 0 to 15
 * @param opacity the light the block blocks, 0 to 15
 */
public record CamoLight(int value, int opacity) {

    /** A plain solid block: it emits nothing and blocks all light. */
    public static final CamoLight DEFAULT = new CamoLight(0, 15);

    /** Light settings come with the bases that have addon slots, from tier two on. */
    public static boolean supportedByBaseTier(int tier) {
        // Tier 2 is the first with light settings; tiers 1 and below have none.
        return tier >= 2;
    }

    public static int clamp(int value) {
        // Keeps values within 0 to 15: -3 gives 0, 20 gives 15.
        return Math.max(0, Math.min(15, value));
    }
}
