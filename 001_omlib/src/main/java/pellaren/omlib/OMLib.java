package pellaren.omlib;

import net.minecraft.class_2960;

import pellaren.omlib.compat.VersionCompat;

/**
 * The library's mod id and identifiers in its namespace.
 */
public final class OMLib {
    public static final String MOD_ID = "omlib";

    private OMLib() {
    }

    /**
     * An identifier in the omlib namespace with the given path, built through VersionCompat.
     */
    public static class_2960 id(String path) {
        return VersionCompat.id(MOD_ID, path);
    }
}
