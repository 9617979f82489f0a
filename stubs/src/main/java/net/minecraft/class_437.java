// Stand-in for the game's screen (class_437): its init adds the widgets; rendering draws them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public abstract class class_437 {
    protected final class_2561 field_22785;
    @Nullable
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_339> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Sets the client and size, then runs the screen's init with no widgets yet. */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        widgets.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    /** Init again, from no widgets. */
    protected void method_41843() {
        widgets.clear();
        method_25426();
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** The widgets the init added, in order. */
    public List<class_339> method_25396() {
        return widgets;
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        widgets.forEach(widget -> widget.method_25394(graphics, mouseX, mouseY, partialTick));
    }

    public void method_25393() {
    }

    public void method_25432() {
    }

    /** Escape closes the screen. */
    public boolean method_25404(class_11908 event) {
        // Only Escape is handled here; the game's screen also moves focus with Tab and the arrow
        // keys.
        if (event.comp_4795() == 256) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    public void method_25419() {
        if (field_22787 != null) {
            field_22787.method_1507(null);
        }
    }
}
