// Stand-in for the game's slider (class_357): a value from 0 to 1.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    protected class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    /**
     * Draws nothing here, unlike the game's slider.
     */
    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    protected void method_47399(class_6382 output) {
        output.method_37034(class_6381.field_33788, method_25369());
    }
}
