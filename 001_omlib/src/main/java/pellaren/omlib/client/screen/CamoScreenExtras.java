package pellaren.omlib.client.screen;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_339;

import pellaren.omlib.camo.CamoHost;

/**
 * Widgets other mods add to the camo screen. Every extra is asked for every host and picks the
 * hosts it serves itself.
 */
@Environment(EnvType.CLIENT)
public final class CamoScreenExtras {

    /**
     * Copy-on-write, so registering while a screen builds its widgets does not disturb the loop.
     */
    private static final List<Extra> EXTRAS = new CopyOnWriteArrayList<>();

    private CamoScreenExtras() {
    }

    @FunctionalInterface
    public interface Extra {
        void addWidgets(CamoHost host, class_2338 pos, int left, int top, int guiWidth, Consumer<class_339> adder);
    }

    public static void register(Extra extra) {
        EXTRAS.add(extra);
    }

    public static void addWidgets(CamoHost host, class_2338 pos, int left, int top, int guiWidth, Consumer<class_339> adder) {
        for (Extra extra : EXTRAS) {
            // Extras run in registration order; one with nothing for this host adds no widgets.
            extra.addWidgets(host, pos, left, top, guiWidth, adder);
        }
    }
}
