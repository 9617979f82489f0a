package pellaren.omlib.compat;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_7923;
import net.minecraft.class_9139;

/**
 * Menus tied to a block position: the position is sent with the opening menu, so the client's
 * menu is built for the same block.
 */
public final class MenuCompat {

    private MenuCompat() {
    }

    /** Builds the client's menu for the block at the position the server sent. */
    @FunctionalInterface
    public interface ClientFactory<M extends class_1703> {
        M create(int containerId, class_1661 inventory, class_2338 pos);
    }

    /** Builds the server's menu. */
    @FunctionalInterface
    public interface ServerFactory {
        class_1703 create(int containerId, class_1661 inventory, class_1657 player);
    }

    public static <M extends class_1703> class_3917<M> register(class_2960 id, ClientFactory<M> factory) {
        // The position codec's write and read stay paired, so the client reads exactly the
        // position getScreenOpeningData gives.
        return class_2378.method_10230(class_7923.field_41187, id,
                new ExtendedScreenHandlerType<M, class_2338>(factory::create,
                        class_9139.method_56438(class_2540::method_10807, class_2540::method_10811)));
    }

    public static void open(class_3222 player, class_2561 title, class_2338 pos, ServerFactory factory) {
        player.method_17355(new ExtendedScreenHandlerFactory<class_2338>() {
            @Override
            public class_2338 getScreenOpeningData(class_3222 opener) {
                // Sent once as the menu opens; the client's factory receives it as pos.
                return pos;
            }

            @Override
            public class_2561 method_5476() {
                return title;
            }

            @Override
            public class_1703 createMenu(int containerId, class_1661 inventory, class_1657 menuPlayer) {
                // The server menu gets the player, not the position; a factory that needs pos must
                // hold it itself.
                return factory.create(containerId, inventory, menuPlayer);
            }
        });
    }
}
