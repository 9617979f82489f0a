package pellaren.openmodularturrets;

import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pellaren.omlib.compat.VersionCompat;

/** The mod's id, its logger and its identifiers. */
public final class OMT {
    public static final String MOD_ID = "openmodularturrets";
    /**
     * Named after the mod id, so log lines show which mod they came from.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Only holds static members and is never instantiated.
     */
    private OMT() {
    }

    /** An identifier in this mod's namespace. */
    public static class_2960 id(String path) {
        // The path goes under the openmodularturrets namespace.
        return VersionCompat.id(MOD_ID, path);
    }
}
