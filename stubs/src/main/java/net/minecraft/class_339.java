// Stand-in for the game's widget (class_339): bounds, message, active and focus.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_339 {
    private int x;
    private int y;
    public int field_22758;
    public int field_22759;
    public boolean field_22763 = true;
    private class_2561 message;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    /**
     * Unlike the game, an inactive widget still counts as under the mouse here.
     */
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** Tooltips are not drawn here. */
    public void method_47400(@Nullable class_7919 tooltip) {
    }

    public boolean method_25370() {
        return focused;
    }

    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    public void method_25348(class_11909 event, boolean doubleClick) {
    }

    public void method_25357(class_11909 event) {
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Unlike the game, no visibility check or hover update happens before drawing.
        method_48579(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick);

    protected abstract void method_47399(class_6382 output);
}
