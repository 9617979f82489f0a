package pellaren.omlib.core.energy;

/**
 * Energy as seen from outside a block: what neighbours and automation may put in or take out.
 */
public interface EnergyAccess {

    /** Takes in up to {@code amount}; returns what was (or, simulated, would be) accepted. */
    long insert(long amount, boolean simulate);

    /** Gives out up to {@code amount}; returns what was (or, simulated, would be) given. */
    long extract(long amount, boolean simulate);

    /**
     * The amount stored now.
     */
    long getAmount();

    /**
     * The most this can hold.
     */
    long getCapacity();
}
