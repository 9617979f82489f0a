/*
 * Builds the label, colon and value lines that the Jade providers in this package return from
 * their lines() methods, with every label key under the GUI prefix.
 */
package pellaren.openmodularturrets.compat.jade;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

/**
 * Shared helpers for the Jade providers so every line in the tooltip reads the
 * same way: a label, a colon and the value.
 */
public final class JadeLines {
    private static final String GUI = "gui.openmodularturrets.";

    private JadeLines() {
    }

    /**
     * The colon carries the label's style, while the value is appended as given, so callers style
     * it.
     */
    static class_2561 line(String labelKey, class_2561 value) {
        return class_2561.method_43471(GUI + labelKey)
                .method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(": ").method_27692(class_124.field_1065))
                .method_10852(value);
    }

    static class_2561 line(String labelKey, String value) {
        return line(labelKey, class_2561.method_43470(value).method_27692(class_124.field_1068));
    }

    /**
     * A null owner shows the translated "unowned" text in place of a name.
     */
    static class_2561 ownerLine(@Nullable String owner) {
        return owner != null
                ? line("owner", owner)
                : line("owner", class_2561.method_43471(GUI + "unowned").method_27692(class_124.field_1060));
    }

    /**
     * Both the key and the style are chosen by the boolean.
     */
    static class_5250 yesNo(boolean value) {
        return class_2561.method_43471(GUI + (value ? "yes" : "no"))
                .method_27692(value ? class_124.field_1060 : class_124.field_1061);
    }
}
