/*
 * Starts the mods through TestHost and checks that the library is loaded and has registered its
 * camo menu and the Fabric fuel platform. It then sends block uses through the Fabric use-block
 * event, to see that they reach an InteractiveBlock and that an interceptor can stop them first.
 */
package pellaren.omlib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import pellaren.omlib.block.InteractiveBlock;
import pellaren.omlib.platform.Platform;
import pellaren.omlib.platform.fabric.FabricFuel;
import pellaren.omlib.registry.ModMenus;

class StartTest {

    /** Counts the uses it gets and answers success. */
    static final class Lever extends class_2248 implements InteractiveBlock {
        /**
         * Counts onUse calls, so the test can see whether a use reached the block.
         */
        int uses;

        Lever() {
            super(class_4970.class_2251.method_9637());
        }

        @Override
        public class_1269 onUse(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
            uses++;
            return class_1269.field_5812;
        }
    }

    @Test
    void theLoaderStartsTheLibraryAndBlockUseReachesInteractiveBlocks() {
        TestHost host = new TestHost();
        assertTrue(FabricLoader.getInstance().modIds().contains("omlib"));
        // Looking up the library's camo id in that registry must give ModMenus.CAMO.
        assertEquals(ModMenus.CAMO, class_7923.field_41187.method_17966(OMLib.id("camo")).orElseThrow());
        assertInstanceOf(FabricFuel.class, Platform.fuel());

        Lever lever = new Lever();
        class_2338 pos = new class_2338(0, 0, 0);
        // Places the lever at the origin, next to where TestHost puts players.
        host.level.method_8501(pos, lever.method_9564());
        class_3222 player = host.player("Alex");
        class_3965 hit = new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false);
        // The event hands the use to the lever, and the lever's own result comes back unchanged.
        assertEquals(class_1269.field_5812, UseBlockCallback.EVENT.invoker().interact(player, host.level, class_1268.field_5808, hit));
        assertEquals(1, lever.uses);

        // An interceptor that answers ends the use before the block sees it.
        InteractiveBlock.addInterceptor((p, level, hand, h) -> p == player ? class_1269.field_5812 : class_1269.field_5811);
        // The interceptor matched this exact player object, so the lever's count stays at 1.
        UseBlockCallback.EVENT.invoker().interact(player, host.level, class_1268.field_5808, hit);
        assertEquals(1, lever.uses);
        // Steve is a different player, so the interceptor gives its other answer, and that answer
        // lets the use go on to the lever.
        UseBlockCallback.EVENT.invoker().interact(host.player("Steve"), host.level, class_1268.field_5808, hit);
        assertEquals(2, lever.uses);
    }
}
