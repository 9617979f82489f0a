// Stand-in for the game's GUI drawing (class_332): draws nothing, but keeps the text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;

public final class class_332 {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    public final List<String> texts = new ArrayList<>();

    public void method_25290(Object pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public void method_51438(class_327 font, class_2561 text, int x, int y) {
    }

    public void method_51447(class_327 font, List<class_5481> lines, int x, int y) {
    }

    /**
     * Tooltip lines are kept as strings; ordered lines above are dropped.
     */
    public void method_51434(class_327 font, List<class_2561> lines, int x, int y) {
        lines.forEach(line -> texts.add(line.getString()));
    }

    public void method_25294(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        texts.add(text.getString());
    }

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
    }

    public void method_51427(class_1799 stack, int x, int y) {
    }

    public void method_51432(class_327 font, class_1799 stack, int x, int y, String count) {
    }

    public Matrix3x2fStack method_51448() {
        return pose;
    }

    /**
     * Unlike the game, no clip area is set here.
     */
    public void method_44379(int minX, int minY, int maxX, int maxY) {
    }

    public void method_44380() {
    }
}
