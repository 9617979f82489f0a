package pellaren.omlib.core.security;

import java.util.Locale;

/**
 * What a trusted player may do on an owned block, from the least to the most.
 */
public enum AccessLevel {
    NONE,
    OPEN_GUI,
    CHANGE_SETTINGS,
    ADMIN;

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public boolean isAtLeast(AccessLevel required) {
        // Compares by declaration order, so reordering the constants changes every check; ADMIN
        // passes all.
        return ordinal() >= required.ordinal();
    }
}
