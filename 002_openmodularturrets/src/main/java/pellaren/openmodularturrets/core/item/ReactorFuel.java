package pellaren.openmodularturrets.core.item;

/**
 * What the redstone reactor addon burns from the ammo slots.
 */
public enum ReactorFuel {
    /**
     * One dust per item; eight redstone blocks are worth 72 dusts.
     */
    REDSTONE(1),
    /** A block is nine dusts. */
    REDSTONE_BLOCK(9);

    private final int dusts;

    ReactorFuel(int dusts) {
        this.dusts = dusts;
    }

    /** How many redstone dusts one item of this fuel is worth. */
    public int getDusts() {
        return dusts;
    }
}
