package pellaren.openmodularturrets.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * Shared text-building helpers for the GUIs. Everything shown to the
 * player is a translatable component, keys under {@code gui.openmodularturrets.}.
 */
@Environment(EnvType.CLIENT)
final class ScreenTexts {
    private ScreenTexts() {
    }

    /** A translatable component under {@code gui.openmodularturrets.}. */
    static class_5250 gui(final String key) {
        return class_2561.method_43471("gui.openmodularturrets." + key);
    }

    /** Green "yes" / red "no". */
    static class_2561 yesNo(final boolean value) {
        // Colour follows the value, so callers pass only the boolean.
        return gui(value ? "yes" : "no")
                .method_27692(value ? class_124.field_1060 : class_124.field_1061);
    }

    /** "Label: value" where the value already carries its own styling. */
    static class_5250 labelled(final String key, final class_2561 value) {
        // Only the label carries the colon; the value keeps its own formatting, such as the colour
        // from yesNo.
        return gui(key).method_27693(": ").method_10852(value);
    }
}
