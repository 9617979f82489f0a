package pellaren.openmodularturrets.blockentity.turret;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The registered {@link RayShotCallback}s, in registration order. */
final class RayShotListeners {
    /**
     * Copy-on-write, so a callback may register while the list is being iterated without a
     * concurrent-modification error.
     */
    static final List<RayShotCallback> LISTENERS = new CopyOnWriteArrayList<>();

    /**
     * Only holds the list and is never instantiated.
     */
    private RayShotListeners() {
    }
}
