/*
 * Builds a disown button that first opens a confirmation screen. Confirming sends a Disown request
 * for the block's position to the server and then closes the screen. Cancelling only runs the
 * caller's Runnable, which decides which screen comes back.
 */
package pellaren.omlib.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

import pellaren.omlib.client.compat.ClientNetworkCompat;
import pellaren.omlib.client.compat.CompatScreen;
import pellaren.omlib.network.OMLibPackets;
import pellaren.omlib.network.TrustPackets;

/**
 * The disown button and the question it asks first: confirming sends the disown request,
 * cancelling runs the caller's way back.
 */
@Environment(EnvType.CLIENT)
public final class DisownConfirm {

    private DisownConfirm() {
    }

    /**
     * The button is 20 pixels high at the given x, y and width. Pressing it replaces the current
     * screen with the question, which carries the position and the cancel action.
     */
    public static class_4185 button(int x, int y, int width, class_2338 pos, Runnable onCancel) {
        return class_4185.method_46430(ScreenTexts.gui("disown"),
                        b -> class_310.method_1551().method_1507(new Question(pos, onCancel)))
                .method_46434(x, y, width, 20)
                .method_46431();
    }

    @Environment(EnvType.CLIENT)
    private static final class Question extends CompatScreen {

        private final class_2338 pos;
        private final Runnable onCancel;

        private Question(class_2338 pos, Runnable onCancel) {
            super(ScreenTexts.gui("disown_confirm"));
            this.pos = pos;
            this.onCancel = onCancel;
        }

        @Override
        protected void method_25426() {
            // Both buttons are 100 wide with a 10-pixel gap, centred on the screen. At width 320
            // the centre is 160, so disown spans 55 to 155 and cancel spans 165 to 265.
            int x = this.field_22789 / 2;
            int y = this.field_22790 / 2;
            method_37063(class_4185.method_46430(ScreenTexts.gui("disown"), b -> confirm())
                    .method_46434(x - 105, y, 100, 20).method_46431());
            method_37063(class_4185.method_46430(ScreenTexts.gui("cancel"), b -> onCancel.run())
                    .method_46434(x + 5, y, 100, 20).method_46431());
        }

        private void confirm() {
            // The request is sent before the screen closes. The cancel button does not close the
            // screen here, so it stays open unless onCancel opens another.
            ClientNetworkCompat.sendToServer(OMLibPackets.DISOWN, new TrustPackets.Disown(pos));
            method_25419();
        }

        @Override
        protected void renderPanel(class_332 graphics, int mouseX, int mouseY, float partialTick) {
            // The title is centred by subtracting half its pixel width, and drawn 20 pixels above
            // the row of buttons in opaque white without a shadow.
            int x = this.field_22789 / 2 - this.field_22793.method_27525(this.field_22785) / 2;
            graphics.method_51439(this.field_22793, this.field_22785, x, this.field_22790 / 2 - 20, 0xFFFFFFFF, false);
        }
    }
}
