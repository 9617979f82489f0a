/*
 * Builds translatable screen texts by putting gui.omlib. before a key, so "disown" becomes
 * gui.omlib.disown.
 */
package pellaren.omlib.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * The library's screen texts, under gui.omlib.
 */
@Environment(EnvType.CLIENT)
final class ScreenTexts {

    private ScreenTexts() {
    }

    static class_5250 gui(String key) {
        return class_2561.method_43471("gui.omlib." + key);
    }
}
