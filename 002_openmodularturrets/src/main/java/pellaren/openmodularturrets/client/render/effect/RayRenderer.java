package pellaren.openmodularturrets.client.render.effect;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import pellaren.omlib.client.compat.ClientCompat;
import pellaren.omlib.client.compat.ClientNetworkCompat;
import pellaren.openmodularturrets.network.OMTPackets;
import pellaren.openmodularturrets.network.RayPacket;

import org.joml.Matrix4f;

/**
 * Draws the short-lived rays sent by {@link RayPacket}. Normal packets become
 * one straight line; lightning packets become a zig-zagging bolt. Rays live for
 * a few ticks and render through the lightning layer.
 */
@Environment(EnvType.CLIENT)
public final class RayRenderer {
    /**
     * The beam's half-width in blocks.
     */
    private static final float HALF_WIDTH = 0.025f;
    /**
     * Rough length of one lightning segment.
     */
    private static final double BOLT_SEGMENT = 0.75;
    /**
     * Maximum sideways jitter of a lightning midpoint.
     */
    private static final double BOLT_JITTER = 0.25;
    /**
     * Live rays in arrival order; touched by the packet handler, tick and render, with no locking
     * here.
     */
    private static final List<ActiveRay> RAYS = new ArrayList<>();

    private RayRenderer() {}

    public static void init() {
        ClientNetworkCompat.registerHandler(OMTPackets.RAY, RayRenderer::add);
    }

    /**
     * Drop every live ray.
     */
    public static void clear() {
        RAYS.clear();
    }

    private static void add(RayPacket packet) {
        List<class_243> points = packet.lightning()
                ? bolt(packet.from(), packet.to())
                : List.of(packet.from(), packet.to());
        // The lifetime sits in a one-element array so tick can count it down without rebuilding
        // the record.
        RAYS.add(new ActiveRay(points, packet.argb(), new int[]{packet.duration()}));
    }

    /**
     * A lightning bolt from {@code from} to {@code to}, jittered randomly at
     * each point between the ends.
     */
    private static List<class_243> bolt(class_243 from, class_243 to) {
        Random random = new Random();
        // At least two segments, so a bolt always has one jittered midpoint; e.g. a 3-block shot
        // gives ceil(3 / 0.75) = 4 segments and 3 midpoints.
        int segments = Math.max(2, (int) Math.ceil(from.method_1022(to) / BOLT_SEGMENT));
        List<class_243> points = new ArrayList<>();
        points.add(from);
        // Only inner points are jittered, by up to BOLT_JITTER per axis; the ends stay exact so
        // the bolt meets its source and target.
        for (int i = 1; i < segments; i++) {
            class_243 point = from.method_35590(to, i / (double) segments);
            points.add(point.method_1031(
                    (random.nextDouble() - 0.5) * 2 * BOLT_JITTER,
                    (random.nextDouble() - 0.5) * 2 * BOLT_JITTER,
                    (random.nextDouble() - 0.5) * 2 * BOLT_JITTER));
        }
        points.add(to);
        return points;
    }

    /**
     * Age every ray and drop the dead.
     */
    public static void tick() {
        // Pre-decrement: a ray with duration 1 is dropped on the first tick, and one with duration
        // 0 or less is dropped at once.
        RAYS.removeIf(ray -> --ray.ticksLeft[0] <= 0);
    }

    /**
     * Draw every live ray.
     */
    public static void render(class_4587 poseStack, class_243 camera) {
        // Skipping the empty case avoids fetching and flushing the lightning buffer for nothing.
        if (RAYS.isEmpty() || poseStack == null) {
            return;
        }
        class_4597.class_4598 buffers = class_310.method_1551().method_22940().method_23000();
        class_4588 consumer = buffers.method_73477(ClientCompat.lightning());
        poseStack.method_22903();
        // Vertices are given in world coordinates, so the pose is shifted by minus the camera
        // position to make them camera-relative.
        poseStack.method_22904(-camera.field_1352, -camera.field_1351, -camera.field_1350);
        Matrix4f pose = poseStack.method_23760().method_23761();
        for (ActiveRay ray : RAYS) {
            // A ray of n points draws n - 1 segments; a straight ray has exactly one.
            for (int i = 0; i + 1 < ray.points().size(); i++) {
                beam(consumer, pose, ray.points().get(i), ray.points().get(i + 1), ray.argb());
            }
        }
        // The pose is popped before the flush, so the stack is balanced even though drawing is
        // deferred.
        poseStack.method_22909();
        // Flushes the lightning layer now so the rays draw this frame.
        buffers.method_22994(ClientCompat.lightning());
    }

    /**
     * One segment of the beam, as two crossed flat quads so it is visible from
     * every angle.
     */
    private static void beam(class_4588 consumer, Matrix4f pose, class_243 a, class_243 b, int argb) {
        class_243 direction = b.method_1020(a).method_1029();
        // The helper axis must not be nearly parallel to the direction, or the cross product below
        // would be close to zero and could not be normalised.
        class_243 helper = Math.abs(direction.field_1351) > 0.9
                ? new class_243(1, 0, 0) : new class_243(0, 1, 0);
        class_243 side1 = direction.method_1036(helper).method_1029().method_1021(HALF_WIDTH);
        // side2 is perpendicular to both the direction and side1, so the two ribbons cross at a
        // right angle.
        class_243 side2 = direction.method_1036(side1).method_1029().method_1021(HALF_WIDTH);
        quad(consumer, pose, a, b, side1, argb);
        quad(consumer, pose, a, b, side2, argb);
    }

    /**
     * A flat ribbon in the plane spanned by {@code side}, emitted in both
     * windings so it shows from either face.
     */
    private static void quad(class_4588 consumer, Matrix4f pose, class_243 a, class_243 b, class_243 side, int argb) {
        // Corners go a+side, b+side, b-side, a-side: a ribbon 2 * HALF_WIDTH = 0.05 blocks wide.
        class_243[] corners = {a.method_1019(side), b.method_1019(side), b.method_1020(side), a.method_1020(side)};
        for (class_243 corner : corners) {
            ClientCompat.vertex(consumer, pose, (float) corner.field_1352, (float) corner.field_1351, (float) corner.field_1350, argb);
        }
        // The same corners in reverse give the opposite winding, so the back face is not culled.
        for (int i = corners.length - 1; i >= 0; i--) {
            ClientCompat.vertex(consumer, pose, (float) corners[i].field_1352, (float) corners[i].field_1351, (float) corners[i].field_1350, argb);
        }
    }

    /**
     * One live ray. {@code ticksLeft} is a one-element array so the lifetime
     * can tick down in place.
     */
    @Environment(EnvType.CLIENT)
    private record ActiveRay(List<class_243> points, int argb, int[] ticksLeft) {}
}
