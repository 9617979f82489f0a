// Stand-in for the game's font (class_327): six pixels a character, nine a line.
package net.minecraft;

public final class class_327 {
    public final int field_2000 = 9;

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    public int method_1727(String text) {
        return text.length() * 6;
    }
}
