package pellaren.openmodularturrets.client.render.outline;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5250;
import net.minecraft.class_638;
import net.minecraft.class_746;

import pellaren.omlib.client.compat.ClientCompat;
import pellaren.openmodularturrets.block.turret.TurretBlock;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.client.compat.ClientSubLevelCompat;
import pellaren.openmodularturrets.config.ConfigLogicSettings;
import pellaren.openmodularturrets.core.base.TurretPlacement;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.Pose;
import pellaren.openmodularturrets.core.world.Quaternion;
import pellaren.openmodularturrets.core.world.Vector3;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;

/**
 * Ghost placement box for a held turret block: green where the placement would succeed, red with
 * the rejection reason when it wouldn't.
 */
@Environment(EnvType.CLIENT)
public final class TurretPlacementOutline {
    /** Half the box's width across the attach axis. */
    private static final double HALF_WIDTH = 0.3;

    /** Alpha of the box lines. */
    private static final float ALPHA = 0.5f;

    /** Distance the label is moved from the block centre toward the camera. */
    private static final double LABEL_OFFSET = 0.5;

    /** Text scale applied when facing the label to the camera. */
    private static final float LABEL_SCALE = 0.01f;

    /**
     * Opaque red text for the rejection label.
     */
    private static final int LABEL_COLOR = 0xFFFF5555;

    /** Translucent black behind the label text. */
    private static final int LABEL_BACKGROUND = 0x40000000;

    private static final class_2561 BLOCKED =
            class_2561.method_43471("message.openmodularturrets.placement.blocked");

    @Environment(EnvType.CLIENT)
    private record Label(class_2338 pos, class_2561 text) {}

    /** The rejection label left by {@link #render} for {@link #renderLabel}. */
    private static @Nullable Label pending;

    private TurretPlacementOutline() {}

    /**
     * Renders the ghost box for the turret block the player is about to place, and keeps the
     * rejection reason, if any, for {@link #renderLabel}.
     */
    public static void render(final class_4587 poseStack, final class_243 camera) {
        // Cleared first so an early return leaves no stale label from an earlier frame.
        pending = null;
        final class_310 minecraft = class_310.method_1551();
        final class_746 player = minecraft.field_1724;
        final class_638 level = minecraft.field_1687;
        if (poseStack == null || player == null || level == null) {
            return;
        }
        // Only a block hit is considered; a miss or an entity hit shows nothing.
        if (!(minecraft.field_1765 instanceof final class_3965 hit)
                || hit.method_17783() != class_239.class_240.field_1332) {
            return;
        }
        final class_1799 stack = player.method_6047();
        // Only a block item whose block is a TurretBlock shows the outline.
        if (!(stack.method_7909() instanceof final class_1747 item)
                || !(item.method_7711() instanceof final TurretBlock turret)) {
            return;
        }
        final class_1750 context = new class_1750(player, class_1268.field_5808, stack, hit);
        final class_2338 pos = context.method_8037();
        // The state is null both when the spot cannot be placed at all and when the turret block
        // refuses the placement; null marks the box red.
        final class_2680 state = context.method_7716() ? turret.method_9605(context) : null;
        final class_2350 facing =
                state != null ? state.method_11654(TurretBlock.FACING) : baseFacing(level, pos, hit.method_17780());
        if (facing == null) {
            return; // no base to attach to, nothing to show
        }

        final class_4597.class_4598 bufferSource = minecraft.method_22940().method_23000();
        poseStack.method_22903();
        // The pose is moved to the block's corner through the sub-level pose, so the box follows a
        // moved or rotated sub-level and lines up with it.
        toBlockCorner(poseStack, camera, pos,
                ClientSubLevelCompat.renderPoseAt(pos, ClientCompat.partialTick()));
        // Green (0,1,1 with r=0) when the placement succeeds, red (1,0,0) when it fails.
        final float r = state != null ? 0.0f : 1.0f;
        final float g = state != null ? 1.0f : 0.0f;
        final class_238 box = outline(facing.method_10166());
        ClientCompat.renderLineBox(poseStack, bufferSource.method_73477(ClientCompat.lines()),
                box.field_1323, box.field_1322, box.field_1321,
                box.field_1320, box.field_1325, box.field_1324,
                r, g, g, ALPHA);
        poseStack.method_22909();
        // Flushes the line batch before the pose is used for anything else.
        bufferSource.method_22994(ClientCompat.lines());
        if (state == null) {
            // A spot that cannot be placed at all gets the generic blocked message; otherwise the
            // reason comes from the attach check, and a null reason leaves no label.
            final class_2561 reason = context.method_7716()
                    ? reason(level, pos, facing, turret, player) : BLOCKED;
            if (reason != null) {
                pending = new Label(pos, reason);
            }
        }
    }

    /**
     * Draws the pending rejection label near the targeted block, facing the camera.
     */
    public static void renderLabel(final class_4587 poseStack, final class_243 camera) {
        final Label label = pending;
        // Taken and cleared together, so the label shows for one frame unless render sets it
        // again.
        pending = null;
        if (label == null || poseStack == null) {
            return;
        }
        final class_310 minecraft = class_310.method_1551();
        final class_4597.class_4598 bufferSource = minecraft.method_22940().method_23000();
        final Vector3 plotCentre = new Vector3(
                label.pos().method_10263() + 0.5,
                label.pos().method_10264() + 0.5,
                label.pos().method_10260() + 0.5);
        // The block centre is mapped through the sub-level pose, so the label sits by the block
        // where it is drawn.
        final Vector3 shown = ClientSubLevelCompat.renderPoseAt(label.pos(),
                ClientCompat.partialTick()).toWorld(plotCentre);
        final class_243 centre = new class_243(shown.x(), shown.y(), shown.z());
        // Moved a fixed distance toward the camera from the block centre.
        final class_243 at = centre.method_1019(
                camera.method_1020(centre).method_1029().method_1021(LABEL_OFFSET));
        final class_327 font = minecraft.field_1772;
        poseStack.method_22903();
        poseStack.method_22904(at.field_1352 - camera.field_1352,
                at.field_1351 - camera.field_1351,
                at.field_1350 - camera.field_1350);
        ClientCompat.faceCamera(poseStack, minecraft.field_1773.method_19418(), LABEL_SCALE);
        // The x offset of minus half the text width centres the text on the point; 0xF000F0 draws
        // it at full brightness.
        font.method_27522(label.text(), -font.method_27525(label.text()) / 2f, 0f,
                LABEL_COLOR, false, poseStack.method_23760().method_23761(), bufferSource,
                class_327.class_6415.field_33994, LABEL_BACKGROUND, 0xF000F0);
        poseStack.method_22909();
        // Flushes all buffered batches, text included, at once.
        bufferSource.method_22993();
    }

    /**
     * The rejection message for attaching at {@code basePos}, or {@code null} when the attach is
     * allowed or no base sits behind it.
     */
    private static @Nullable class_2561 reason(
            final class_638 level, final class_2338 basePos, final class_2350 offered,
            final TurretBlock turret, final class_746 player) {
        final TurretPlacement.Result result = turret.attachResult(level, basePos, offered, player);
        // No message when the attach is allowed, when no result is given, or when no base block
        // entity sits behind the offered face.
        if (result == null || result.allowed()
                || !(level.method_8321(basePos.method_10093(offered.method_10153()))
                instanceof final TurretBaseBlockEntity base)) {
            return null;
        }
        final TurretType type = turret.getTurretType();
        // The message key is built from the result name, e.g. TIER_TOO_LOW gives
        // "message.openmodularturrets.placement.tier_too_low".
        final String key = "message.openmodularturrets.placement."
                + result.name().toLowerCase(Locale.ROOT);
        return switch (result) {
            // Three results take a number argument: the required base tier, the base's turret cap,
            // or the per-type limit; any other result uses the key alone.
            case TIER_TOO_LOW -> class_2561.method_43469(key, type.getRequiredBaseTier());
            case BASE_FULL -> class_2561.method_43469(key,
                    ConfigLogicSettings.INSTANCE.baseTier(base.getLogic().getTier()).maxTurrets());
            case TYPE_LIMIT -> class_2561.method_43469(key,
                    ConfigLogicSettings.INSTANCE.turret(type).maxSimultaneous());
            default -> class_2561.method_43471(key);
        };
    }

    /**
     * The facing the turret would take when it cannot be placed: the clicked face when a base sits
     * behind it, otherwise the direction away from the first adjacent base, or {@code null} when no
     * base is adjacent.
     */
    private static @Nullable class_2350 baseFacing(
            final class_638 level, final class_2338 basePos, final class_2350 clickedFace) {
        if (level.method_8321(basePos.method_10093(clickedFace.method_10153()))
                instanceof TurretBaseBlockEntity) {
            return clickedFace;
        }
        // Checked in Direction.values() order, so with several adjacent bases the first one in
        // that order wins.
        for (final class_2350 direction : class_2350.values()) {
            if (level.method_8321(basePos.method_10093(direction)) instanceof TurretBaseBlockEntity) {
                // Returns the opposite direction because the turret faces away from the base it
                // mounts on.
                return direction.method_10153();
            }
        }
        return null;
    }

    /** Moves the pose to the block's corner: pose position, orientation, scale, then rotation point. */
    private static void toBlockCorner(
            final class_4587 poseStack, final class_243 cam, final class_2338 pos, final Pose renderPose) {
        final Vector3 position = renderPose.position();
        final Quaternion orientation = renderPose.orientation();
        final Vector3 scale = renderPose.scale();
        final Vector3 rotationPoint = renderPose.rotationPoint();
        // Camera-relative translation to the pose position, then rotation, then scale; the order
        // matters because each later step works in the frame of the earlier ones.
        poseStack.method_22904(
                position.x() - cam.field_1352,
                position.y() - cam.field_1351,
                position.z() - cam.field_1350);
        poseStack.method_22907(new Quaternionf(
                (float) orientation.x(), (float) orientation.y(),
                (float) orientation.z(), (float) orientation.w()));
        poseStack.method_22905((float) scale.x(), (float) scale.y(), (float) scale.z());
        // Last, the block position is offset by the rotation point, so the orientation and scale
        // turn about that point.
        poseStack.method_22904(
                pos.method_10263() - rotationPoint.x(),
                pos.method_10264() - rotationPoint.y(),
                pos.method_10260() - rotationPoint.z());
    }

    /**
     * The box spans the full block along the attach axis and 0.2 to 0.8 across it, e.g. for axis Y
     * it is (0.2, 0, 0.2) to (0.8, 1, 0.8).
     */
    private static class_238 outline(final class_2350.class_2351 axis) {
        final double lo = 0.5 - HALF_WIDTH;
        final double hi = 0.5 + HALF_WIDTH;
        return new class_238(
                axis == class_2350.class_2351.field_11048 ? 0.0 : lo,
                axis == class_2350.class_2351.field_11052 ? 0.0 : lo,
                axis == class_2350.class_2351.field_11051 ? 0.0 : lo,
                axis == class_2350.class_2351.field_11048 ? 1.0 : hi,
                axis == class_2350.class_2351.field_11052 ? 1.0 : hi,
                axis == class_2350.class_2351.field_11051 ? 1.0 : hi);
    }
}
