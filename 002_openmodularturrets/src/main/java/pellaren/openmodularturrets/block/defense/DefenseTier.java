package pellaren.openmodularturrets.block.defense;

import java.util.Locale;

/**
 * The tiers of passive defences. The number keys the tier's config entry; the strength is the
 * built-in hardness and resistance the block properties start from.
 */
public enum DefenseTier {
    /**
     * Strength rises by 10 per tier: tier n starts at 10 × n hardness and resistance.
     */
    ONE(1, 10.0F),
    TWO(2, 20.0F),
    THREE(3, 30.0F),
    FOUR(4, 40.0F),
    FIVE(5, 50.0F);

    private final int number;
    private final float strength;

    DefenseTier(int number, float strength) {
        this.number = number;
        this.strength = strength;
    }

    /** The lowercase name used in block ids. */
    public String getName() {
        // Locale.ROOT keeps block ids the same whatever the system locale is.
        return name().toLowerCase(Locale.ROOT);
    }

    public int getNumber() {
        return number;
    }

    public float getStrength() {
        return strength;
    }
}
