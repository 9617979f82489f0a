package pellaren.omlib.client.compat;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * A plain screen drawn in three layers: the panel, then the widgets, then the foreground (such as
 * hover tooltips). Mouse scrolling goes to {@link #onScroll} first.
 */
@Environment(EnvType.CLIENT)
public abstract class CompatScreen extends class_437 {

    protected CompatScreen(class_2561 title) {
        super(title);
    }

    /** The background and labels, drawn under the widgets. */
    protected abstract void renderPanel(class_332 graphics, int mouseX, int mouseY, float partialTick);

    /** Drawn over the widgets. */
    protected void renderForeground(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    /** Returns whether the scroll was used. */
    protected boolean onScroll(double mouseX, double mouseY, double delta) {
        return false;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // The order sets the layers: the panel first so widgets cover it, the foreground last so
        // tooltips stay on top.
        renderPanel(graphics, mouseX, mouseY, partialTick);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        renderForeground(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only the vertical scroll reaches onScroll; when it returns true, the base scroll
        // handling is skipped.
        return onScroll(mouseX, mouseY, scrollY) || super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }
}
