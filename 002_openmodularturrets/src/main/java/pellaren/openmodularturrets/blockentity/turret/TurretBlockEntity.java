package pellaren.openmodularturrets.blockentity.turret;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7225;

import pellaren.omlib.compat.CompatBlockEntity;
import pellaren.omlib.compat.nbt.NbtCompat;
import pellaren.omlib.core.world.Face;
import pellaren.openmodularturrets.api.weapon.AreaWeapon;
import pellaren.openmodularturrets.api.weapon.EffectWeapon;
import pellaren.openmodularturrets.api.weapon.ProjectileWeapon;
import pellaren.openmodularturrets.api.weapon.RayWeapon;
import pellaren.openmodularturrets.api.weapon.SelfTargetingWeapon;
import pellaren.openmodularturrets.api.weapon.TurretWeapon;
import pellaren.openmodularturrets.block.turret.TurretBlock;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.base.BlockEntityBaseWorld;
import pellaren.openmodularturrets.blockentity.base.LivingTargetEntity;
import pellaren.openmodularturrets.compat.SubLevelCompat;
import pellaren.openmodularturrets.config.ConfigLogicSettings;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.base.AmmoDraw;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;
import pellaren.openmodularturrets.core.base.TurretPlacement;
import pellaren.openmodularturrets.core.turret.ProjectileMath;
import pellaren.openmodularturrets.core.turret.TurretMath;
import pellaren.openmodularturrets.core.turret.TurretState;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.core.world.Pose;
import pellaren.openmodularturrets.core.world.Vector3;
import pellaren.openmodularturrets.entity.projectile.TurretDamage;
import pellaren.openmodularturrets.entity.projectile.TurretProjectile;
import pellaren.openmodularturrets.registry.ModBlockEntities;
import pellaren.openmodularturrets.registry.ModSounds;
import pellaren.openmodularturrets.registry.TurretRegistry;

import org.jetbrains.annotations.Nullable;

/**
 * A turret mounted on a base: it engages what its base targets (or picks its own targets, or
 * strikes an area, depending on the weapon) and syncs its aim to the client for rendering.
 * The turret is broken and dropped when its base is gone or no longer admits it.
 */
public class TurretBlockEntity extends CompatBlockEntity {

    /**
     * Aim updates go to the client at most once every this many server ticks, so a turret tracking
     * a moving target does not send a block update on every tick.
     */
    private static final int SYNC_INTERVAL = 5;
    /**
     * Aim changes no larger than this, in degrees on either axis, are not re-synced; the client
     * keeps easing toward the last set point.
     */
    private static final float SYNC_THRESHOLD_DEGREES = 0.5F;
    /** Fraction of the remaining angle the client model turns per tick — see {@link #clientTick}. */
    private static final float CLIENT_TURN_RATE = 0.5F;
    /** Spin of the turret's moving parts while active, degrees per tick. */
    private static final float CLIENT_SPIN_RATE = 36.0F;

    /**
     * Holds the shot timing and concealment transitions; it is advanced once per server tick in
     * serverTick, before any engagement is tried.
     */
    private final TurretState state = new TurretState();
    private float yaw;
    private float pitch;
    /** Where the server last told the client the turret points — for change-detected re-sync. */
    private float syncedYaw;
    private float syncedPitch;
    /**
     * Counts up every server tick and goes back to zero only when an aim sync is sent, so it gates
     * syncAimIfChanged.
     */
    private int ticksSinceSync;
    /**
     * Whether the turret engaged anything on the last server tick; it is synced so the client
     * knows whether to spin the moving parts.
     */
    private boolean active;
    @Nullable
    private AmmoDraw lastAmmo;

    /**
     * The target engaged at the previous engagement tick and its world position then — the
     * velocity it implies is what leading compensates for. A different or forgotten target
     * reads as zero movement.
     */
    private int trackedTargetId = -1;
    @Nullable
    private class_243 trackedTargetPos;
    /**
     * Rebuilt at most once per game tick by getMount; null until the first call.
     */
    @Nullable
    private TurretMount mount;
    private long mountTime;
    /** Between-pick cooldown, charged only after a pick found nothing. */
    private int ticksUntilPick;
    /** Whether a self-targeting pick found anything — the concealer's idea of "engaged". */
    private boolean picked;

    /**
     * Client-side render state: yaw and pitch arrive from the server as set points and the
     * model eases toward them, interpolated between ticks.
     */
    private float renderYaw;
    private float renderPitch;
    private float prevRenderYaw;
    private float prevRenderPitch;
    private float renderSpin;
    private float prevRenderSpin;
    /**
     * Set by the first readData, so later syncs move only the set points and the model keeps
     * easing instead of snapping.
     */
    private boolean renderInitialised;

    public TurretBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.TURRET, pos, state);
    }

    public TurretType getTurretType() {
        return ((TurretBlock) method_11010().method_26204()).getTurretType();
    }

    public TurretWeapon getWeapon() {
        return TurretRegistry.get(getTurretType()).weapon();
    }

    public class_2350 getFacing() {
        return method_11010().method_11654(TurretBlock.FACING);
    }

    public Face getFace() {
        return Face.valueOf(getFacing().name());
    }

    /** The base the turret is mounted on, on the side opposite its facing. */
    public class_2338 getBasePos() {
        return field_11867.method_10093(getFacing().method_10153());
    }

    public Optional<TurretBaseBlockEntity> getBase() {
        if (field_11863 != null && field_11863.method_8477(getBasePos())) {
            return field_11863.method_8321(getBasePos()) instanceof TurretBaseBlockEntity base
                    ? Optional.of(base) : Optional.empty();
        }
        return Optional.empty();
    }

    /**
     * The moving frame the turret sits in. Contraption transforms change every tick, so the
     * cache is keyed off the level's game time: one recompute per tick, however many callers
     * ask.
     */
    public TurretMount getMount() {
        // With no level the time reads 0, so a mount built then is reused until the level time
        // moves on from 0.
        long time = field_11863 != null ? field_11863.method_75260() : 0L;
        if (mount == null || mountTime != time) {
            mount = createMount();
            mountTime = time;
        }
        return mount;
    }

    private TurretMount createMount() {
        class_243 plotCentre = class_243.method_24953(field_11867);
        // A turret's pose comes from the sub-level it sits on; without a level it is the identity.
        Pose pose = field_11863 != null
                ? SubLevelCompat.poseAt(field_11863, field_11867) : Pose.IDENTITY;
        // Normalised below because the pose may scale the direction; the mount's up is always unit
        // length.
        Vector3 up = pose.directionToWorld(pellaren.openmodularturrets.core.world.Vector3.of(getFace()));
        // Only a moving frame has a velocity of its own.
        class_243 velocity = pose.isIdentity() ? class_243.field_1353
                : SubLevelCompat.velocityAt(field_11863, plotCentre);
        return new TurretMount(pose, getFace(),
                TurretMount.toVec3(pose.toWorld(TurretMount.toVector(plotCentre))),
                TurretMount.toVec3(up.scale(1.0 / up.length())),
                velocity);
    }

    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, TurretBlockEntity turret) {
        class_2338 basePos = turret.getBasePos();
        // The check comes first so an unloaded base is never taken for a missing one, which would
        // break the turret.
        if (!level.method_8477(basePos)) {
            return; // base chunk not loaded — leave the turret alone until it is
        }

        Optional<TurretBaseBlockEntity> base = turret.getBase();
        TurretType type = turret.getTurretType();
        if (base.isEmpty() || !TurretPlacement.canStay(type, turret.getFace(),
                base.get().getLogic().getTier(), base.get().getLogic().getTurrets(),
                ConfigLogicSettings.INSTANCE).allowed()) {
            // No base, or one that does not admit this turret: break it and drop it.
            level.method_22352(pos, true);
            return;
        }

        turret.state.tick();
        turret.ticksSinceSync++;

        TurretBaseLogic logic = base.get().getLogic();
        boolean engaging = false;
        // Area weapons are checked first, then self-targeting ones; only other weapons use the
        // base's target for this face.
        if (logic.isActive() && turret.getWeapon() instanceof AreaWeapon area) {
            engaging = turret.strikeInReach((class_3218) level, base.get(), area);
        } else if (logic.isActive() && turret.getWeapon() instanceof SelfTargetingWeapon weapon) {
            engaging = turret.pickAndFire((class_3218) level, base.get(), weapon);
        } else if (logic.isActive()) {
            Optional<class_1297> target = logic.getTarget(turret.getFace())
                    .filter(LivingTargetEntity.class::isInstance)
                    .map(t -> ((LivingTargetEntity) t).getEntity());
            // Concealment is updated before engaging, so a concealed turret with a target gets its
            // deploy signal on the same tick.
            turret.updateConcealment(logic, target.isPresent());
            target.ifPresentOrElse(turret::engage, turret::forgetTarget);
            engaging = target.isPresent();
        } else {
            turret.forgetTarget();
        }
        // A sync goes out only when the state flips, so steady firing or steady idling sends
        // nothing here.
        if (engaging != turret.active) {
            turret.active = engaging;
            turret.syncToClient();
        }
        // This runs every tick, even when idle, so the final aim of a target that was lost still
        // reaches the client.
        turret.syncAimIfChanged();
    }

    public boolean isActive() {
        return active;
    }

    private void engage(class_1297 target) {
        TurretWeapon weapon = getWeapon();
        TurretMount mount = getMount();
        class_243 centre = mount.centre();
        // Only weapons that aim turn toward the target.
        if (weapon.aims()) {
            aimAt(target);
        }
        // The target's movement since the previous tick, minus the platform's own motion, so the
        // lead assumes only what the target itself did. Stationary shooters subtract zero.
        class_243 position = target.method_73189();
        // Movement counts only when the same entity id was seen on the previous engagement tick.
        // Example: previous (10, 64, 5), now (11, 64, 5) gives a per-tick velocity of (1, 0, 0).
        class_243 moved = (trackedTargetId == target.method_5628() && trackedTargetPos != null)
                ? position.method_1020(trackedTargetPos) : class_243.field_1353;
        class_243 relative = moved.method_1020(mount.velocity());
        Vector3 velocity = new Vector3(relative.field_1352, relative.field_1351, relative.field_1350);
        // Updated before firing, whether or not a shot then goes ahead, so the next tick measures
        // one tick of movement.
        trackedTargetId = target.method_5628();
        trackedTargetPos = position;
        if (weapon instanceof ProjectileWeapon) {
            // Direction from the turret centre to the aim height on the target.
            Vector3 toBody = new Vector3(target.method_23317() - centre.field_1352,
                    aimHeight(target, mount) - centre.field_1351, target.method_23321() - centre.field_1350);
            fire(toBody, velocity, target);
        } else if (weapon instanceof RayWeapon ray) {
            // A ray weapon fires only when beginShot allows it; lastAmmo is then set for
            // RayWeapons.shoot.
            Optional<TurretBaseBlockEntity> base = beginShot();
            if (base.isPresent()) {
                // Two points along the turret's up axis: the ray's origin and the barrel tip.
                class_243 origin = centre.method_1019(mount.up().method_1021(0.1));
                class_243 tip = centre.method_1019(mount.up().method_1021(0.5));
                RayWeapons.shoot(this, base.get(), ray, target, origin, tip);
            }
        } else if (weapon instanceof EffectWeapon effect) {
            beginShot().ifPresent(shooter -> EffectWeapons.fireEffect(this, shooter, effect, target));
        }
    }

    private void aimAt(class_1297 target) {
        TurretMount mount = getMount();
        // Targets come in world space; the angles are taken in the shooter's frame.
        class_243 toEyes = mount.toLocalDirection(target.method_33571().method_1020(mount.centre()));
        // The angles are clamped by TurretMath.limit before they are stored, so yaw and pitch
        // never leave that range.
        TurretMath.Angles angles = TurretMath.limit(TurretMath.anglesFor(getFace(),
                TurretMount.toVector(toEyes)));
        yaw = angles.yaw();
        pitch = angles.pitch();
    }

    /**
     * The height to aim at: the body centre, unless the eyes are higher and the body centre is
     * not in clear view of the turret.
     */
    private double aimHeight(class_1297 target, TurretMount mount) {
        double body = target.method_23318() + target.method_17682() * 0.5;
        double eyes = target.method_23320();
        // A target with its eyes at or below its body centre, or with no level, always gets aimed
        // at the body.
        if (field_11863 == null || eyes <= body
                || BlockEntityBaseWorld.isClear(field_11863, mount.pose(),
                        class_243.method_24953(field_11867),
                        new class_243(target.method_23317(), body, target.method_23321()), target)) {
            return body;
        }
        return eyes;
    }

    /** Strikes everything in reach that {@link TurretDamage#canDamage} allows. True if anything was hit. */
    private boolean strikeInReach(class_3218 level, TurretBaseBlockEntity base, AreaWeapon weapon) {
        List<class_1309> victims = new ArrayList<>();
        // The area comes from the weapon for this turret; on a contraption it is in plot space, so
        // the world is searched in the box that holds it and inPlotArea maps entities before testing.
        class_238 area = weapon.area().apply(this);
        TurretMount mount = getMount();
        for (class_1309 entity : level.method_18467(class_1309.class, mount.toWorld(area))) {
            // Entities that are dead or spectating are skipped before the damage check runs.
            if (entity.method_5805() && !entity.method_7325()
                    && (!mount.isOnContraption() || inPlotArea(entity, area, mount))
                    && TurretDamage.canDamage(level, base.method_11016(), entity)) {
                victims.add(entity);
            }
        }
        // An empty area still updates concealment, so a turret with nothing to hit can retract.
        updateConcealment(base.getLogic(), !victims.isEmpty());
        if (victims.isEmpty()) {
            return false;
        }
        beginShot().ifPresent(shooter -> EffectWeapons.fireArea(this, shooter, weapon, victims));
        return true;
    }

    /**
     * On a contraption: whether the entity's centre, carried into plot space, lies in the area
     * grown by half the entity's size.
     */
    private static boolean inPlotArea(class_1309 entity, class_238 area, TurretMount mount) {
        class_243 centre = mount.toLocal(entity.method_5829().method_1005());
        // The box is grown by half the entity's size on each axis, so an entity whose centre sits
        // just outside still counts when its body overlaps.
        return area.method_1009(entity.method_17681() * 0.5, entity.method_17682() * 0.5,
                entity.method_17681() * 0.5).method_1006(centre);
    }

    /**
     * Picks targets once the turret is ready and fires at them; an empty pick waits 5 ticks
     * before the next one. Returns whether the last pick found anything.
     */
    private boolean pickAndFire(class_3218 level, TurretBaseBlockEntity base,
                                SelfTargetingWeapon weapon) {
        TurretBaseLogic logic = base.getLogic();
        TurretType type = getTurretType();
        // The countdown uses up whole ticks: while it runs, picked keeps the previous result and
        // the ready check is never made.
        if (ticksUntilPick > 0) {
            ticksUntilPick--;
        } else if (state.isReady(logic, type)) {
            // The list is copied so the shot works on a fixed list of targets.
            List<class_1297> targets = List.copyOf(weapon.picker().pick(level, this, base));
            picked = !targets.isEmpty();
            if (picked) {
                if (weapon.aims()) {
                    aimAt(targets.get(0));
                }
                beginShot().ifPresent(shooter -> {
                    weapon.shot().fire(level, this, shooter, targets);
                    playSound(weapon.launchSound());
                });
            } else {
                // Only an empty pick charges the cooldown; after a hit the next pick waits only on
                // state.isReady.
                ticksUntilPick = 5;
            }
        }
        updateConcealment(logic, picked);
        return picked;
    }

    /** Drops the tracked target and the last pick. */
    private void forgetTarget() {
        trackedTargetId = -1;
        trackedTargetPos = null;
        picked = false;
    }

    /** Re-syncs the aim only when it moved past the threshold, and never more than every 5 ticks. */
    private void syncAimIfChanged() {
        if (ticksSinceSync < SYNC_INTERVAL) {
            return;
        }
        // Yaw uses the wrapped angle difference, so 359 and 1 degrees count as 2 degrees apart,
        // not 358. Pitch is compared directly.
        if (Math.abs(TurretMath.angleDifference(syncedYaw, yaw)) > SYNC_THRESHOLD_DEGREES
                || Math.abs(pitch - syncedPitch) > SYNC_THRESHOLD_DEGREES) {
            syncedYaw = yaw;
            syncedPitch = pitch;
            ticksSinceSync = 0;
            syncToClient();
        }
    }

    private void updateConcealment(TurretBaseLogic logic, boolean hasTarget) {
        boolean concealed = method_11010().method_11654(TurretBlock.CONCEALED);
        // TurretState decides the transition from the base setting, the current block state and
        // whether there is a target; other results leave the block as it is.
        switch (state.updateConcealment(logic.isConcealingTurrets(), concealed, hasTarget)) {
            case DEPLOY -> {
                playSound(ModSounds.TURRET_DEPLOY);
                setConcealed(false);
            }
            case RETRACT -> {
                playSound(ModSounds.TURRET_RETRACT);
                setConcealed(true);
            }
            // Revealing changes the block with no sound, unlike a deploy.
            case REVEAL -> setConcealed(false);
            default -> {
            }
        }
    }

    private void setConcealed(boolean concealed) {
        // The block is written only when CONCEALED would actually change, which avoids redundant
        // block updates. Flag 3 updates neighbours and sends the change to clients.
        if (field_11863 != null && method_11010().method_11654(TurretBlock.CONCEALED) != concealed) {
            field_11863.method_8652(field_11867,
                    method_11010().method_11657(TurretBlock.CONCEALED, concealed), 3);
        }
    }

    /**
     * First half of a shot: re-resolves the base and starts the shot, drawing its ammunition
     * into {@link #lastAmmo}. Returns the base only when the shot may go ahead.
     */
    private Optional<TurretBaseBlockEntity> beginShot() {
        // Cleared first so a refused shot never leaves the ammo of an earlier shot behind.
        lastAmmo = null;
        Optional<TurretBaseBlockEntity> base = getBase();
        if (base.isEmpty()) {
            return Optional.empty();
        }
        // TurretState decides whether the turret may fire now and draws the ammunition; an empty
        // result means no shot.
        Optional<TurretState.Shot> shot = state.beginShot(base.get().getLogic(), getTurretType());
        if (shot.isEmpty()) {
            return Optional.empty();
        }
        lastAmmo = shot.get().ammo().orElse(null);
        return base;
    }

    /**
     * Spawns the turret's projectiles (one plus the base's scattershot count) at the turret's
     * centre, led toward the aim point.
     *
     * @param toAim    direction from the turret centre to the aim point, in the shooter's frame
     * @param velocity velocity to lead, {@code target velocity - shooter velocity}
     * @param target   the target the projectiles are created for, if any
     * @return whether projectile(s) were fired
     */
    public boolean fire(Vector3 toAim, Vector3 velocity, @Nullable class_1297 target) {
        if (!(field_11863 instanceof class_3218 serverLevel)
                || !(getWeapon() instanceof ProjectileWeapon weapon)) {
            return false;
        }
        Optional<TurretBaseBlockEntity> base = beginShot();
        if (base.isEmpty()) {
            return false;
        }
        TurretBaseLogic logic = base.get().getLogic();
        TurretType type = getTurretType();
        // The deviation is turned into inaccuracy once, and all projectiles of the volley share
        // it.
        float inaccuracy = ProjectileMath.inaccuracy(logic.getAccuracyDeviation(type));
        TurretMount mount = getMount();
        class_243 origin = mount.centre();
        // Inclusive bound: a scattershot count of 2 fires 3 projectiles, and a count of 0 fires
        // one.
        for (int i = 0; i <= logic.getScattershotCount(type); i++) {
            TurretProjectile projectile = weapon.factory().create(serverLevel, lastAmmo, target);
            // A null projectile is skipped without ending the volley, and true is still returned
            // because the shot was begun.
            if (projectile != null) {
                projectile.setBase(base.get());
                projectile.setHitHandler(weapon.hitHandler());
                projectile.method_33574(origin);
                // The lead accounts for the target's movement and the projectile's gravity.
                TurretMath.Lead lead = TurretMath.lead(toAim, velocity, weapon.speed(),
                        projectile.getGravityEffect());
                Vector3 direction = lead.direction();
                projectile.method_7485(direction.x(), direction.y(), direction.z(),
                        weapon.speed() * lead.speedFactor(), inaccuracy);
                if (mount.isOnContraption()) {
                    // The projectile inherits the platform's motion.
                    projectile.method_18799(projectile.method_18798().method_1019(mount.velocity()));
                }
                if (logic.getDamageAmpLevel() > 0) {
                    playSound(ModSounds.AMPED);
                }
                playSound(weapon.launchSound());
                serverLevel.method_8649(projectile);
            }
        }
        return true;
    }

    private void playSound(class_3414 sound) {
        if (field_11863 != null) {
            field_11863.method_8396(null, field_11867, sound, class_3419.field_15245,
                    (float) OMTConfig.get().turrets.turretSoundVolume,
                    field_11863.method_8409().method_43057() + 0.5F);
        }
    }

    // --- Client --------------------------------------------------------------------

    /**
     * Eases the barrel toward wherever the server last pointed it. Active turrets spin their
     * moving parts; idle ones rest.
     */
    public static void clientTick(class_1937 level, class_2338 pos, class_2680 state,
                                   TurretBlockEntity turret) {
        turret.prevRenderYaw = turret.renderYaw;
        turret.prevRenderPitch = turret.renderPitch;
        // Each tick closes half of the remaining gap: with a 40 degree gap the model turns 20,
        // then 10, then 5. Yaw goes the short way round.
        turret.renderYaw += TurretMath.angleDifference(turret.renderYaw, turret.yaw) * CLIENT_TURN_RATE;
        turret.renderPitch += (turret.pitch - turret.renderPitch) * CLIENT_TURN_RATE;
        // The spin is wrapped before it is copied into prev, so both values stay in step and
        // interpolation never runs across the wrap.
        turret.renderSpin %= 360.0F;
        turret.prevRenderSpin = turret.renderSpin;
        if (turret.active) {
            turret.renderSpin += CLIENT_SPIN_RATE;
        }
    }

    public float getRenderSpin(float partialTick) {
        return prevRenderSpin + (renderSpin - prevRenderSpin) * partialTick;
    }

    public float getRenderYaw(float partialTick) {
        // Yaw is interpolated through the wrapped difference so the model does not swing the long
        // way round past 180 degrees.
        return prevRenderYaw + TurretMath.angleDifference(prevRenderYaw, renderYaw) * partialTick;
    }

    public float getRenderPitch(float partialTick) {
        return prevRenderPitch + (renderPitch - prevRenderPitch) * partialTick;
    }

    // --- Persistence ---------------------------------------------------------------

    @Override
    protected void readData(class_2487 tag, class_7225.class_7874 registries) {
        // The key is missing from client syncs, so the shot timer keeps its current value there.
        if (tag.method_10545("TicksSinceShot")) {
            // Only present in saved data, not in client syncs.
            state.setTicksSinceShot(NbtCompat.getInt(tag, "TicksSinceShot", 0));
        }
        yaw = NbtCompat.getFloat(tag, "Yaw", 0.0F);
        pitch = NbtCompat.getFloat(tag, "Pitch", 0.0F);
        active = NbtCompat.getBoolean(tag, "Active", false);
        if (!renderInitialised) {
            // First data received: start the render angles where the turret already points.
            renderYaw = prevRenderYaw = yaw;
            renderPitch = prevRenderPitch = pitch;
            renderInitialised = true;
        }
    }

    @Override
    protected void writeData(class_2487 tag, class_7225.class_7874 registries) {
        // The saved data is the client data plus the shot timer, so both carry the same angles and
        // active flag.
        writeClientData(tag, registries);
        // Saved only; the client data leaves it out.
        tag.method_10569("TicksSinceShot", state.getTicksSinceShot());
    }

    @Override
    protected void writeClientData(class_2487 tag, class_7225.class_7874 registries) {
        tag.method_10548("Yaw", yaw);
        tag.method_10548("Pitch", pitch);
        tag.method_10556("Active", active);
    }
}
