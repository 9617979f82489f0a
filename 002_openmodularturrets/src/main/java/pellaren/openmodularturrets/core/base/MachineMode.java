package pellaren.openmodularturrets.core.base;

import java.util.Locale;

/**
 * How redstone power switches a turret base. Cycled in declaration order.
 */
public enum MachineMode {
    /** Active unless powered; the default, so a base works with no redstone at all. */
    INVERTED,
    /** Active only while powered. */
    NONINVERTED,
    ALWAYS_ON,
    ALWAYS_OFF;

    /**
     * The saved form; renaming a constant makes bases saved under the old name load with the
     * fallback.
     */
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String getTranslationKey() {
        return "gui.openmodularturrets.mode." + getSerializedName();
    }

    /** Whether a base in this mode is active with the given redstone power. */
    public boolean isActive(boolean powered) {
        return switch (this) {
            case INVERTED -> !powered;
            case NONINVERTED -> powered;
            case ALWAYS_ON -> true;
            case ALWAYS_OFF -> false;
        };
    }

    /** The mode with this serialized name, or {@code fallback} for a missing or unknown one. */
    public static MachineMode bySerializedName(String name, MachineMode fallback) {
        // equals is called on the mode's name, so a null name matches nothing and gives the
        // fallback instead of throwing.
        for (MachineMode mode : values()) {
            if (mode.getSerializedName().equals(name)) {
                return mode;
            }
        }
        return fallback;
    }
}
