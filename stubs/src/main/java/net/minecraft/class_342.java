// Stand-in for the game's edit box (class_342): its value, cut to the maximum length.
package net.minecraft;

public class class_342 extends class_339 {
    private String value = "";
    private int maxLength = 32;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(value);
    }

    public String method_1882() {
        return value;
    }

    public void method_1852(String value) {
        // Unlike the game, no text predicate or change listener is applied here.
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    protected void method_47399(class_6382 output) {
        output.method_37034(class_6381.field_33788, class_2561.method_43470(value));
    }
}
