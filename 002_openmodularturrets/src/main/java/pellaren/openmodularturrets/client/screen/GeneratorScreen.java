/*
 * Draws the generator container screen: the background texture, a flame gauge filled from the
 * menu's burn progress, an energy bar scaled from its energy and capacity, two text labels, and
 * hover tooltips. `method_2389` draws the background and gauges, `method_2388` draws the labels,
 * and `method_25394` wraps the parent rendering and adds the tooltips after it.
 */
package pellaren.openmodularturrets.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;

import pellaren.omlib.client.compat.ClientCompat;
import pellaren.omlib.client.screen.LargeStackScreen;
import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.menu.GeneratorMenu;

@Environment(EnvType.CLIENT)
public class GeneratorScreen extends LargeStackScreen<GeneratorMenu> {
    private static final class_2960 TEXTURE = OMT.id("textures/gui/generator.png");

    private static final int FLAME_SIZE = 14;
    private static final int FLAME_X = 136;
    private static final int FLAME_Y = 36;
    private static final int ENERGY_HEIGHT = 51;

    public GeneratorScreen(final GeneratorMenu menu, final class_1661 inv, final class_2561 title) {
        super(menu, inv, title);
        // Places the second label (`field_25270`, used as its y in `method_2388`) 94 pixels above
        // `field_2779`, the panel height that `method_2389` blits.
        field_25270 = field_2779 - 94;
    }

    @Override
    public void method_25394(final class_332 graphics, final int mouseX, final int mouseY, final float partialTicks) {
        ClientCompat.renderContainerBackground(this, graphics, mouseX, mouseY, partialTicks);
        super.method_25394(graphics, mouseX, mouseY, partialTicks);
        method_2380(graphics, mouseX, mouseY);
        // Converts the mouse position into panel-relative coordinates so it can be compared with
        // the bar's texture position.
        final int x = mouseX - field_2776;
        final int y = mouseY - field_2800;
        // The 14-wide, 51-tall energy bar drawn at (153, 17) in the background, edges included.
        if (x >= 153 && x < 167 && y >= 17 && y < 68) {
            ClientCompat.renderTooltip(graphics, field_22793, class_2561.method_43470(field_2797.getEnergy() + "/" + field_2797.getCapacity() + " RF"), mouseX, mouseY);
        } else if (field_2787 != null && !field_2787.method_7681() && field_2787.field_7873 == 90 && field_2787.field_7872 == 35) {
            ClientCompat.renderTooltip(graphics, field_22793, class_2561.method_43471("tooltip.openmodularturrets.generator_upgrade_slot"), mouseX, mouseY);
        }
    }

    @Override
    protected void method_2388(final class_332 graphics, final int mouseX, final int mouseY) {
        graphics.method_51439(field_22793, field_22785, field_25267, field_25268, 0xFF000000, false);
        graphics.method_51439(field_22793, field_29347, field_25269, field_25270, 0xFF000000, false);
    }

    @Override
    protected void method_2389(final class_332 graphics, final float partialTicks, final int mouseX, final int mouseY) {
        ClientCompat.blit(graphics, TEXTURE, field_2776, field_2800, 0, 0, field_2792, field_2779);

        // Rounds up, so any nonzero progress shows at least one pixel. For example, progress 0.5
        // gives ceil(7.0) = 7, drawn from y 36 + 14 - 7 = 43 using source rows starting at 86 - 7
        // = 79.
        final int flame = (int) Math.ceil(field_2797.getBurnProgress() * FLAME_SIZE);
        if (flame > 0) {
            ClientCompat.blit(graphics, TEXTURE,
                    field_2776 + FLAME_X, field_2800 + FLAME_Y + FLAME_SIZE - flame,
                    176, 86 - flame, FLAME_SIZE, flame);
        }

        final long capacity = field_2797.getCapacity();
        // A capacity of 0 is replaced by 1 to avoid dividing by zero. For example, 5000 of 10000
        // gives 5000 * 51 / 10000 = 25 pixels, drawn from y 17 + 51 - 25 = 43 with the source v at
        // 68 - 25 = 43, so the bar grows upward from its bottom edge.
        final int filled = (int) (field_2797.getEnergy() * ENERGY_HEIGHT / (capacity == 0 ? 1 : capacity));
        ClientCompat.blit(graphics, TEXTURE,
                field_2776 + 153, field_2800 + 17 + ENERGY_HEIGHT - filled,
                196, 68 - filled, 14, filled);
    }
}
