/*
 * Exposes a turret base's position, inventory and surrounding level to code that works through
 * BaseWorld. Every method that touches the level fetches it from the supplier anew and returns an
 * empty or false result when it is null. Plot-local and world coordinates are converted through
 * the pose from SubLevelCompat.poseAt, which is shared by area queries, entity views and
 * line-of-sight rays. Slots are ContainerItemSlot views over fixed inventory indices: ammo from 0
 * below AMMO_COUNT, addons at 9 and 10, and upgrades at 11 and 12.
 */
package pellaren.openmodularturrets.blockentity.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

import pellaren.omlib.compat.VersionCompat;
import pellaren.omlib.core.world.BlockPosition;
import pellaren.openmodularturrets.compat.SubLevelCompat;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.item.ItemSlot;
import pellaren.openmodularturrets.core.target.TargetEntity;
import pellaren.openmodularturrets.core.world.BaseWorld;
import pellaren.openmodularturrets.core.world.Box;
import pellaren.openmodularturrets.core.world.Pose;
import pellaren.openmodularturrets.core.world.Vector3;
import pellaren.openmodularturrets.inventory.TurretBaseInventory;
import pellaren.openmodularturrets.registry.ModSounds;

/**
 * Loader-agnostic {@link BaseWorld} implementation backed by a turret base block entity. The
 * level is read fresh through a supplier on every call; living entities are reported in the
 * base's own plot-local coordinates.
 */
public class BlockEntityBaseWorld implements BaseWorld {

    /**
     * Queried on every call instead of being cached, so each method sees whichever level the
     * supplier currently returns.
     */
    private final Supplier<class_1937> level;
    private final class_2338 pos;
    private final TurretBaseInventory inventory;

    public BlockEntityBaseWorld(Supplier<class_1937> level, class_2338 pos, TurretBaseInventory inventory) {
        this.level = level;
        this.pos = pos;
        this.inventory = inventory;
    }

    @Override
    public BlockPosition getPosition() {
        return new BlockPosition(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    @Override
    public List<ItemSlot> getAmmoSlots() {
        // Builds a new list of new views on each call; each view holds only the inventory and an
        // index, so it reads live contents.
        List<ItemSlot> slots = new ArrayList<>();
        for (int i = 0; i < TurretBaseInventory.AMMO_COUNT; i++) {
            slots.add(new ContainerItemSlot(inventory, i));
        }
        return slots;
    }

    @Override
    public List<ItemSlot> getAddonSlots() {
        // The addon indices are fixed rather than derived from AMMO_COUNT, so an AMMO_COUNT above
        // 9 would make the ammo slots overlap them.
        return List.of(
                new ContainerItemSlot(inventory, 9),
                new ContainerItemSlot(inventory, 10));
    }

    @Override
    public List<ItemSlot> getUpgradeSlots() {
        return List.of(
                new ContainerItemSlot(inventory, 11),
                new ContainerItemSlot(inventory, 12));
    }

    @Override
    public boolean canGenerateSolarPower() {
        class_1937 current = level.get();
        // The conditions short-circuit, so a null level yields false before any level method runs;
        // the last check uses the position given by method_10086(2), not the base's own position.
        return current != null
                && VersionCompat.isDay(current)
                && !current.method_8419()
                && current.method_8311(pos.method_10086(2));
    }

    @Override
    public List<TargetEntity> getLivingEntities(Box box) {
        class_1937 current = level.get();
        if (current == null) {
            return List.of();
        }
        // One pose per query is used for the box transform, each target view and the filter, so
        // they all share one frame.
        Pose pose = SubLevelCompat.poseAt(current, pos);
        // The world-space query area holds the plot-local box as the pose places it. Spectators
        // are excluded by the query predicate.
        Box world = pose.toWorld(box);
        class_238 area = new class_238(
                world.minX(), world.minY(), world.minZ(), world.maxX(), world.maxY(), world.maxZ());
        List<TargetEntity> result = new ArrayList<>();
        for (class_1309 entity : current.method_8390(
                class_1309.class, area, candidate -> !candidate.method_7325())) {
            LivingTargetEntity target = new LivingTargetEntity(entity, pose);
            // Off the identity pose, only targets whose local position lies inside the box are returned
            if (pose.isIdentity()
                    || box.contains(target.getX(), target.getY(), target.getZ())) {
                result.add(target);
            }
        }
        return result;
    }

    @Override
    public Optional<TargetEntity> getEntity(int id) {
        class_1937 current = level.get();
        if (current == null) {
            return Optional.empty();
        }
        class_1297 entity = current.method_8469(id);
        // Uses the same type test and predicate as getLivingEntities, so an id lookup never
        // returns an entity that the area query would skip; an unknown id also gives empty.
        if (entity instanceof class_1309 living && !living.method_7325()) {
            return Optional.of(new LivingTargetEntity(living, SubLevelCompat.poseAt(current, pos)));
        }
        return Optional.empty();
    }

    @Override
    public boolean hasLineOfSight(double fromX, double fromY, double fromZ, TargetEntity target) {
        class_1937 current = level.get();
        // Only LivingTargetEntity exposes the underlying entity needed for a world-space end
        // point, so any other view counts as not visible.
        if (current == null || !(target instanceof LivingTargetEntity living)) {
            return false;
        }

        Pose pose = SubLevelCompat.poseAt(current, pos);
        class_243 from = new class_243(fromX, fromY, fromZ);
        // The ray ends at the world-space counterpart of the point that the view stores as its
        // local eye position.
        return isClear(current, pose, from, living.getEntity().method_33571(), living.getEntity());
    }

    /**
     * Whether a ray from the plot-local origin to the world-space target is unobstructed. The
     * first half block along the dominant axis is skipped so the base's own block does not block
     * the ray; a target within that half block is always considered visible.
     */
    public static boolean isClear(
            class_1937 level,
            Pose pose,
            class_243 plotFrom,
            class_243 worldTo,
            class_1297 context) {
        Vector3 from = new Vector3(plotFrom.field_1352, plotFrom.field_1351, plotFrom.field_1350);
        Vector3 delta = pose.toLocal(new Vector3(worldTo.field_1352, worldTo.field_1351, worldTo.field_1350))
                .subtract(from);
        // The largest absolute component is used. For a delta of (3, 1, -0.2), it is 3, so the
        // start moves by (0.5, 0.167, -0.033): exactly half a block on the dominant axis.
        double largestAxis = Math.max(
                Math.max(Math.abs(delta.x()), Math.abs(delta.y())), Math.abs(delta.z()));
        // This also keeps the later division by delta.length() away from zero, because a largest
        // component above 0.5 implies a length above 0.5.
        if (largestAxis <= 0.5) {
            return true;
        }
        // Start just past half a block along the dominant axis, nudged slightly further along the ray
        Vector3 start = pose.toWorld(
                from.add(delta.scale(0.5 / largestAxis))
                        .add(delta.scale(0.001 / delta.length())));
        class_3965 clip = level.method_17742(new class_3959(
                new class_243(start.x(), start.y(), start.z()),
                worldTo,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                context));
        // Visible only when the hit result's type is the one this method treats as unobstructed.
        return clip.method_17783() == class_239.class_240.field_1333;
    }

    @Override
    public void warnPlayer(TargetEntity player) {
        // Views that do not wrap a class_3222 are ignored without any sound or message.
        if (player instanceof LivingTargetEntity living
                && living.getEntity() instanceof class_3222 serverPlayer) {
            // The config is read on every warning, so toggling either flag takes effect at the
            // next call; the two flags are independent.
            if (OMTConfig.get().turrets.turretAlarmSound) {
                VersionCompat.playNotifySound(serverPlayer, ModSounds.WARNING,
                        class_3419.field_15245, 1.0F, 1.0F);
            }
            if (OMTConfig.get().turrets.turretWarnMessage) {
                serverPlayer.method_64398(
                        class_2561.method_43471("message.openmodularturrets.turret_warning")
                                .method_27692(class_124.field_1061));
            }
        }
    }

}
