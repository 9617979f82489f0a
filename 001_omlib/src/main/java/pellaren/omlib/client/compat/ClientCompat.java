package pellaren.omlib.client.compat;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_12249;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_259;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_5481;
import net.minecraft.class_9848;
import net.minecraft.class_9974;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

/**
 * Rendering shims for client code, so call sites stay independent of the underlying render API:
 *
 * <ul>
 *   <li>menu backgrounds,</li>
 *   <li>texture blits and all tooltip overloads,</li>
 *   <li>render type presets, line boxes, raw vertex submission, a few live-client accessors,
 *       camera-facing matrix setup and cursor preservation.</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public final class ClientCompat {

    private ClientCompat() {
    }

    /** Container background hook; draws nothing. */
    public static void renderContainerBackground(class_437 screen, class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // no-op
    }

    /** Blits a region of a 256x256 texture. */
    public static void blit(class_332 graphics, class_2960 texture, int x, int y, int u, int v, int width, int height) {
        // The last two arguments give the texture size, so u and v are pixel offsets into a
        // 256x256 sheet; a larger texture would be sampled wrongly.
        graphics.method_25290(class_10799.field_56883, texture, x, y, u, v, width, height, 256, 256);
    }

    public static void renderTooltip(class_332 graphics, class_327 font, class_2561 text, int mouseX, int mouseY) {
        graphics.method_51438(font, text, mouseX, mouseY);
    }

    public static void renderTooltip(class_332 graphics, class_327 font, List<class_5481> lines, int mouseX, int mouseY) {
        graphics.method_51447(font, lines, mouseX, mouseY);
    }

    public static void renderComponentTooltip(class_332 graphics, class_327 font, List<class_2561> tip, int mouseX, int mouseY) {
        graphics.method_51434(font, tip, mouseX, mouseY);
    }

    /**
     * Draws the boxed tooltip at a fixed point with game-style purple borders.
     */
    public static void renderStaticTooltip(class_332 graphics, class_327 font, List<class_2561> lines, int x, int y) {
        // Each box edge sits pad pixels outside the text; with two lines at a font height of 9,
        // the body spans 18 + 8 = 26 pixels.
        int pad = 4;
        // The box is anchored 12 right of and 12 above the given point, so the point itself stays
        // uncovered.
        int left = x + 12;
        int top = y - 12;
        int width = 0;
        for (class_2561 line : lines) {
            width = Math.max(width, font.method_27525(line));
        }
        // An empty list gives a zero-sized text area, so only the padded frame is drawn.
        int height = lines.size() * font.field_2000;
        // Body, then the 1px purple frame (the classic tooltip palette).
        graphics.method_25294(left - pad, top - pad, left + width + pad, top + height + pad, 0xF0100010);
        // This second fill is inset one pixel, so the outermost ring keeps only the first fill and
        // the frame lines sit inside it.
        graphics.method_25294(left - pad + 1, top - pad + 1, left + width + pad - 1, top + height + pad - 1, 0xF0100010);
        // The top and left edges use the lighter colour and the bottom and right edges the darker
        // one; each edge is one pixel thick.
        graphics.method_25294(left - pad + 1, top - pad + 1, left + width + pad - 1, top - pad + 2, 0xFF5000FF);
        graphics.method_25294(left - pad + 1, top + height + pad - 2, left + width + pad - 1, top + height + pad - 1, 0xFF28007F);
        graphics.method_25294(left - pad + 1, top - pad + 1, left - pad + 2, top + height + pad - 1, 0xFF5000FF);
        graphics.method_25294(left + width + pad - 2, top - pad + 1, left + width + pad - 1, top + height + pad - 1, 0xFF28007F);
        int lineY = top;
        for (class_2561 line : lines) {
            // The lines are drawn after the fills so the text lands on top of the body.
            graphics.method_51439(font, line, left, lineY, 0xFFFFFFFF, true);
            lineY += font.field_2000;
        }
    }

    // --- rendering ---------------------------------------------------------------------------

    public static class_1921 lines() {
        return class_12249.method_76015();
    }

    public static class_1921 lightning() {
        return class_12249.method_76003();
    }

    /** Outlines the given box with lines in the given colour. */
    public static void renderLineBox(class_4587 poseStack, class_4588 lines, double minX, double minY, double minZ,
            double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
        // The box is outlined at its own coordinates, with no extra offset; the line width comes
        // from the live window.
        class_9974.method_62296(poseStack, lines, class_259.method_1081(minX, minY, minZ, maxX, maxY, maxZ), 0.0, 0.0,
                0.0, class_9848.method_61318(alpha, red, green, blue),
                class_310.method_1551().method_22683().method_75291());
    }

    public static boolean hasShiftDown() {
        return class_310.method_1551().method_74187();
    }

    /** A position + colour vertex. */
    public static void vertex(class_4588 consumer, Matrix4f pose, float x, float y, float z, int argb) {
        consumer.method_22918(pose, x, y, z).method_39415(argb);
    }

    /** A full entity vertex: white, textured, without overlay, lit and with a normal. */
    public static void entityVertex(class_4588 consumer, class_4587.class_4665 pose, float x, float y, float z, float u,
            float v, int packedLight, float normalX, float normalY, float normalZ) {
        // A colour of -1 is opaque white, so the texture shows untinted; the normal is transformed
        // by the same pose as the position.
        consumer.method_56824(pose, x, y, z).method_39415(-1).method_22913(u, v).method_22922(class_4608.field_21444)
                .method_60803(packedLight).method_60831(pose, normalX, normalY, normalZ);
    }

    /** Partial tick of the current frame. */
    public static float partialTick() {
        // The false argument is passed straight through to the partial tick lookup on the live
        // client.
        return class_310.method_1551().method_61966().method_60637(false);
    }

    /** Rotates the pose to face the camera and scales it, flipping Y. */
    public static void faceCamera(class_4587 poseStack, class_4184 camera, float scale) {
        // The rotation must come before the scale; in the other order the scale would act along
        // the unrotated axes.
        poseStack.method_22907(camera.method_23767());
        // Y is negated because screen-space Y points down, which would otherwise draw text and
        // quads upside down.
        poseStack.method_22905(scale, -scale, scale);
    }

    /**
     * Cursor preservation across screen switches: the position is remembered when a screen closes
     * and restored when the next one opens, but only if the gap was brief.
     */
    private static final long CURSOR_MAX_AGE_MS = 2_000;
    /**
     * These fields are shared by all screens; only the most recent close is kept.
     */
    private static double savedCursorX;
    private static double savedCursorY;
    private static long savedCursorTime;

    private static long windowHandle() {
        return class_310.method_1551().method_22683().method_4490();
    }

    /** Capture the current cursor position (called when a screen closes). */
    public static void rememberCursor() {
        double[] x = new double[1];
        double[] y = new double[1];
        // GLFW writes its results into one-element arrays.
        GLFW.glfwGetCursorPos(windowHandle(), x, y);
        savedCursorX = x[0];
        savedCursorY = y[0];
        savedCursorTime = System.currentTimeMillis();
    }

    /** Restore the remembered cursor if it is still fresh (called when a screen opens). */
    public static void restoreCursor() {
        // A time of zero means nothing is saved, so a screen opened first, or a second open after
        // a restore, leaves the cursor alone.
        if (savedCursorTime == 0) {
            return;
        }
        // A screen that closes and a next one that opens within two seconds (2000 ms) count as one
        // switch; after a longer gap the saved position is dropped.
        boolean fresh = System.currentTimeMillis() - savedCursorTime <= CURSOR_MAX_AGE_MS;
        // Clearing the time first makes every saved position usable once, whether or not it was
        // applied.
        savedCursorTime = 0;
        if (fresh) {
            GLFW.glfwSetCursorPos(windowHandle(), savedCursorX, savedCursorY);
        }
    }
}
