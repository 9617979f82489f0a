package pellaren.omlib.core.energy;

/**
 * Energy held within a capacity. Outside insertion and extraction are limited per call by the
 * receive and extract rates; a block's own production and use go around those limits.
 */
public class EnergyStore implements EnergyAccess {

    private final long capacity;
    private final long maxReceive;
    private final long maxExtract;
    private final Runnable onChanged;
    private long amount;

    public EnergyStore(long capacity, long maxReceive, long maxExtract, Runnable onChanged) {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
        this.onChanged = onChanged;
    }

    @Override
    public long insert(long amount, boolean simulate) {
        // Capped by the request, the receive rate and the free space: 500 asked, rate 100, 40 free
        // gives 40; a negative request gives 0.
        long accepted = Math.max(0, Math.min(Math.min(amount, maxReceive), getFreeSpace()));
        if (!simulate && accepted > 0) {
            setAmountUnchecked(this.amount + accepted);
        }
        return accepted;
    }

    @Override
    public long extract(long amount, boolean simulate) {
        // Capped likewise: 500 asked, rate 200, 50 stored gives 50.
        long given = Math.max(0, Math.min(Math.min(amount, maxExtract), this.amount));
        if (!simulate && given > 0) {
            setAmountUnchecked(this.amount - given);
        }
        return given;
    }

    /** Adds the block's own production, up to the free space; the receive rate does not apply. */
    public void generate(long amount) {
        long added = Math.max(0, Math.min(amount, getFreeSpace()));
        if (added > 0) {
            setAmountUnchecked(this.amount + added);
        }
    }

    /** Uses the block's own energy: takes all of {@code amount} when it is stored, else nothing. */
    public boolean consume(long amount) {
        // All or nothing: asking 60 of 50 takes none and returns false; zero or negative amounts
        // return true and change nothing.
        if (amount > this.amount) {
            return false;
        }
        if (amount > 0) {
            setAmountUnchecked(this.amount - amount);
        }
        return true;
    }

    @Override
    public long getAmount() {
        return amount;
    }

    @Override
    public long getCapacity() {
        return capacity;
    }

    public long getFreeSpace() {
        // Negative when setAmountUnchecked went above capacity; insert and generate then add
        // nothing.
        return capacity - amount;
    }

    public long getMaxExtract() {
        return maxExtract;
    }

    /** Sets the amount as given, without clamping to the capacity; callers clamp first. */
    public void setAmountUnchecked(long amount) {
        // onChanged runs only on a real change; setting the same amount again does not call it.
        if (this.amount != amount) {
            this.amount = amount;
            onChanged.run();
        }
    }
}
