// Stand-in for the game's font (class_327): six pixels a character, nine a line.
package net.minecraft;

public final class class_327 {
    public final int field_2000 = 9;

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    public int method_1727(String text) {
        // Every character is six pixels wide here; the game sums each glyph's width.
        return text.length() * 6;
    }

    public void method_27522(class_2561 text, float x, float y, int color, boolean shadow, org.joml.Matrix4f pose, class_4597 buffers,
            class_6415 mode, int background, int light) {
    }

    public enum class_6415 {
        field_33994
    }
}
