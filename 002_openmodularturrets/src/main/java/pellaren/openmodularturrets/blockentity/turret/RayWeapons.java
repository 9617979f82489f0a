package pellaren.openmodularturrets.blockentity.turret;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

import pellaren.omlib.compat.VersionCompat;
import pellaren.openmodularturrets.api.weapon.RayWeapon;
import pellaren.openmodularturrets.block.turret.TurretBlock;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;
import pellaren.openmodularturrets.core.turret.ProjectileMath;
import pellaren.openmodularturrets.core.turret.RayMath;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.entity.projectile.TurretDamage;
import pellaren.openmodularturrets.network.RayPacket;

/**
 * Runs a RayWeapon shot for a turret: scatter, stop-at-block, swept-box entity hits, the split between normal
 * and armor-bypassing damage, arc-chain bounces, entity and block hit reactions, the ray packet and the
 * observation callback.
 */
public final class RayWeapons {
    private static final double NO_BLOCK_HIT = 500.0;

    private RayWeapons() {
    }

    private static int armor(class_1297 entity) {
        return entity instanceof class_1309 living ? living.method_6096() : 0;
    }

    /**
     * Cast the weapon's shots: scatter each shot, stop the ray at the first block, hit the nearest damageable
     * entity on the segment that is not behind that block, otherwise draw the ray to the block or past the aim
     * point, and report each shot to the observer callback. {@code origin} is the shot start the cast uses;
     * {@code renderOrigin} is where the beam is drawn from on an entity hit when the weapon draws from the tip.
     */
    public static void shoot(TurretBlockEntity turret, TurretBaseBlockEntity base, RayWeapon weapon, class_1297 target, class_243 origin, class_243 renderOrigin) {
        if (!(turret.method_10997() instanceof class_3218 level)) return;
        TurretType type = turret.getTurretType();
        TurretBaseLogic logic = base.getLogic();
        double deviation = logic.getAccuracyDeviation(type);
        class_243 aim = new class_243(target.method_23317(), target.method_23320(), target.method_23321());
        int shots = logic.getScattershotCount(type);
        // The loop runs shots + 1 times, so a scattershot count of 0 still fires one shot and a
        // count of 2 fires three.
        for (int i = 0; i <= shots; i++) {
            double scatter = ProjectileMath.raySpread(deviation, target.method_17682(), aim.method_1022(origin),
                    logic.getRange(type));
            class_243 end = aim.method_1031(
                    level.field_9229.method_43059() * scatter,
                    level.field_9229.method_43059() * scatter,
                    level.field_9229.method_43059() * scatter);
            // The visible start is moved 0.8 blocks from the origin toward the scattered end, so
            // every trace, hit test and beam begins just outside the muzzle.
            class_243 start = origin.method_1019(end.method_1020(origin).method_1029().method_1021(0.8));

            playSound(level, turret.method_11016(), weapon.launchSound());

            // The target itself is passed as the context entity of the block trace, and only a
            // block hit counts here.
            class_3965 blockHit = level.method_17742(new class_3959(start, end,
                    class_3959.class_3960.field_17558, class_3959.class_242.field_1348, target));
            // With no block on the segment the range is 500, which is far enough that every entity
            // crossing found on the segment counts as being in front.
            double blockRange = blockHit.method_17783() == class_239.class_240.field_1332
                    ? blockHit.method_17784().method_1022(start) : NO_BLOCK_HIT;

            class_1297 hit = null;
            for (class_1297 entity : entitiesOnRay(level, start, end)) {
                // An entity box that the segment never enters counts as in front; entitiesOnRay
                // only returns entities whose box it does cross.
                boolean inFrontOfBlock = entity.method_5829().method_992(start, end)
                        .map(p -> p.method_1022(start) <= blockRange).orElse(true);
                // Entities come nearest first, so the first one that may be damaged takes the shot
                // and the rest of the ray is ignored; entities that cannot be damaged let the ray
                // pass on to the next.
                if (inFrontOfBlock && hitEntity(level, turret, base, weapon, entity)) {
                    ray(level, weapon, weapon.drawFromTip() ? renderOrigin : start, end);
                    hit = entity;
                    break;
                }
            }
            if (hit == null) {
                if (blockHit.method_17783() == class_239.class_240.field_1332) {
                    ray(level, weapon, start, blockHit.method_17784());
                    if (weapon.blockHit() != null) weapon.blockHit().onBlockHit(level, blockHit.method_17777());
                } else {
                    // A miss is drawn three times as far from start as the scattered end, so the
                    // beam visibly runs past the aim point.
                    ray(level, weapon, start, end.method_1019(end.method_1020(start).method_1021(2.0)));
                }
            }
            // The callback gets the cast start and scattered end, not the drawn beam ends, and a
            // null hit on a miss.
            RayShotCallback.fire(turret, start, end, hit);
        }
    }

    /** Attackable, non-spectator entities whose box the segment crosses, nearest first. */
    private static List<class_1297> entitiesOnRay(class_3218 level, class_243 start, class_243 end) {
        List<class_1297> result = new ArrayList<>();
        // The query box is grown by one block because the segment's own bounding box can miss
        // entities whose box only partly overlaps it.
        for (class_1297 entity : level.method_8333((class_1297) null,
                new class_238(start, end).method_1014(1.0),
                e -> e.method_5863() && !e.method_7325())) {
            if (entity.method_5829().method_992(start, end).isPresent()) result.add(entity);
        }
        result.sort(Comparator.comparingDouble(
                e -> e.method_5829().method_992(start, end).map(p -> p.method_1025(start)).orElse(0.0)));
        return result;
    }

    /** Damage one entity and start the arc chain if the weapon has one; false if the entity may not be damaged. */
    private static boolean hitEntity(class_3218 level, TurretBlockEntity turret, TurretBaseBlockEntity base, RayWeapon weapon, class_1297 entity) {
        if (!TurretDamage.canDamage(level, base.method_11016(), entity)) return false;
        damage(level, turret, base, weapon, entity, RayMath.damageModifier(weapon.profile(), armor(entity)));
        // Two hops means the arc can reach at most two more entities past the first one.
        if (weapon.profile().arcChain()) shootArcChain(level, base, turret, weapon, entity, 2, new ArrayList<>());
        if (weapon.hitSound() != null) level.method_8396(null, entity.method_24515(),
                weapon.hitSound(), class_3419.field_15256,
                (float) OMTConfig.get().turrets.turretSoundVolume, level.field_9229.method_43057() + 0.5F);
        return true;
    }

    /** Chain to the next living entity in range that was not hit yet: recurse, damage it and draw an arc to it. */
    private static void shootArcChain(class_3218 level, TurretBaseBlockEntity base, TurretBlockEntity turret, RayWeapon weapon, class_1297 from, int hops, List<Integer> hitIds) {
        if (hops <= 0) return;
        // The id is recorded before the search, so neither this entity nor any earlier one in the
        // chain is picked again.
        hitIds.add(from.method_5628());
        // The jump range depends on the hops left, so each later jump may reach a different
        // distance.
        double range = RayMath.arcJumpRange(hops);
        int remaining = hops - 1;
        for (class_1309 next : level.method_18467(class_1309.class,
                new class_238(from.method_73189(), from.method_73189()).method_1014(range))) {
            if (hitIds.contains(next.method_5628())) continue;
            if (!TurretDamage.canDamage(level, base.method_11016(), next)) continue;
            // The recursion runs before this entity is damaged, so the farthest link is damaged
            // first, and the shared id list keeps later links from returning to earlier ones.
            shootArcChain(level, base, turret, weapon, next, remaining, hitIds);
            // Chained entities take one third of the normal modifier, and armor is not taken into
            // account.
            damage(level, turret, base, weapon, next, 0.3333333333333333);
            // Both ends of the arc use the height of the source entity's eyes, so the beam stays
            // level even when the target is shorter or taller.
            double eye = from.method_5751();
            ray(level, weapon, from.method_73189().method_1031(0.0, eye, 0.0), next.method_73189().method_1031(0.0, eye, 0.0));
            // Only the first entity that qualifies is chained from each link.
            break;
        }
    }

    /** Damage one entity, split into the normal and armor-bypassing channels, then run the entity hit reaction. */
    private static void damage(class_3218 level, TurretBlockEntity turret, TurretBaseBlockEntity base, RayWeapon weapon, class_1297 entity, double modifier) {
        TurretBaseLogic logic = base.getLogic();
        TurretType type = turret.getTurretType();
        // A non-living entity counts as having zero health in the damage formula.
        float health = entity instanceof class_1309 living ? living.method_6032() : 0.0F;
        float damage = RayMath.damage(OMTConfig.get().turrets.get(type).baseDamage, modifier,
                logic.getDamageAmpBonus(type), health);
        // Either part of the split is dealt only when the weapon defines a damage type for it; a
        // null type drops that part.
        ProjectileMath.Split split = RayMath.split(weapon.profile(), damage);
        int looting = logic.getLootingLevel(VersionCompat.maxLootingLevel(level));
        if (weapon.normalDamage() != null) {
            TurretDamage.hurt(level, entity, weapon.normalDamage(), split.normal(), null, base.method_11016(), looting);
        }
        if (weapon.bypassDamage() != null) {
            TurretDamage.hurt(level, entity, weapon.bypassDamage(), split.armorBypass(), null, base.method_11016(), looting);
        }
        if (weapon.entityHit() != null) weapon.entityHit().onEntityHit(level, turret, base, entity);
    }

    /** Break the hit block without drops when the config allows it, skipping unbreakable (hardness below zero), very hard (200 and above) and turret blocks. */
    public static void railgunBlockHit(class_3218 level, class_2338 pos) {
        if (!OMTConfig.get().turrets.canRailgunDestroyBlocks) return;
        class_2680 state = level.method_8320(pos);
        if (state.method_26204() instanceof TurretBlock) return;
        float hardness = state.method_26214(level, pos);
        // A hardness below zero means the block is unbreakable; the false flag breaks the block
        // without drops.
        if (hardness >= 0 && hardness < 200) level.method_22352(pos, false);
    }

    private static void ray(class_3218 level, RayWeapon weapon, class_243 from, class_243 to) {
        RayPacket.send(level, new RayPacket(from, to, weapon.argb(), weapon.duration(), weapon.lightning()));
    }

    private static void playSound(class_3218 level, class_2338 pos, class_3414 sound) {
        level.method_8396(null, pos, sound, class_3419.field_15245,
                (float) OMTConfig.get().turrets.turretSoundVolume, level.field_9229.method_43057() + 0.5F);
    }
}
