package pellaren.openmodularturrets.block.defense;

/**
 * The tiers of passive defences. The number keys the tier's config entry; the strength is the
 * built-in hardness and resistance the block properties start from.
 */
public enum DefenseTier {
    ONE("one", 1, 10.0F),
    TWO("two", 2, 20.0F),
    THREE("three", 3, 30.0F),
    FOUR("four", 4, 40.0F),
    FIVE("five", 5, 50.0F);

    private final String name;
    private final int number;
    private final float strength;

    DefenseTier(String name, int number, float strength) {
        this.name = name;
        this.number = number;
        this.strength = strength;
    }

    /** The lowercase name used in block ids. */
    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public float getStrength() {
        return strength;
    }
}
