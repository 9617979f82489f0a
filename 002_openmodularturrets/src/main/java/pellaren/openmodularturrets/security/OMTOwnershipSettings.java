package pellaren.openmodularturrets.security;

import pellaren.omlib.security.OwnershipSettings;

/** The mod-wide ownership settings every owned block of this mod follows. */
public final class OMTOwnershipSettings implements OwnershipSettings {
    /**
     * The one shared instance; the private constructor keeps it the only one.
     */
    public static final OMTOwnershipSettings INSTANCE = new OMTOwnershipSettings();

    private OMTOwnershipSettings() {
    }
}
