package pellaren.omlib.camo;

import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2680;

import pellaren.omlib.compat.nbt.NbtCompat;

import org.jetbrains.annotations.Nullable;

/**
 * The disguise of one block, stored under its own key. Each change reports whether the disguise
 * really changed, so callers sync and remesh only then.
 */
public class CamoData {

    private final String key;
    private final Predicate<class_2680> accept;
    @Nullable
    private class_2680 camo;

    public CamoData(String key, Predicate<class_2680> accept) {
        this.key = key;
        this.accept = accept;
    }

    @Nullable
    public class_2680 get() {
        return camo;
    }

    /** Sets the disguise, or clears it with null; a state the predicate refuses changes nothing. */
    public boolean set(@Nullable class_2680 state) {
        // An equal state returns false so callers skip syncing; clearing with null never asks the
        // predicate.
        if (Objects.equals(camo, state) || (state != null && !accept.test(state))) {
            return false;
        }
        camo = state;
        return true;
    }

    /** A missing key, or a stored block that no longer exists, reads as no disguise. */
    public boolean read(class_2487 tag) {
        // A stored state the predicate now refuses is ignored: set returns false and the old
        // disguise stays.
        class_2680 stored = NbtCompat.hasCompound(tag, key) ? NbtCompat.readBlockState(NbtCompat.getCompound(tag, key)) : null;
        // A stored state for which method_26215 holds counts as no disguise, like a missing key.
        return set(stored == null || stored.method_26215() ? null : stored);
    }

    /** Nothing is written without a disguise. */
    public void write(class_2487 tag) {
        // With no disguise no key is written, and read turns that back into null.
        if (camo != null) {
            tag.method_10566(key, class_2512.method_10686(camo));
        }
    }
}
