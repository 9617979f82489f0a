/*
 * Defines a tiered fence block that damages every entity standing in it except its owner and
 * dropped items. Its breaking speed, explosion resistance and contact damage all come from
 * PassiveDefense.setting for the block's DefenseTier, which is looked up in the config on each
 * call. On the server, placement records an owner in the PassiveDefenseBlockEntity the block
 * creates. Both contact damage and sneak pickup later consult that owner through
 * OwnedBlockEntity.isOwner.
 */
package pellaren.openmodularturrets.block.defense;

import net.minecraft.class_10774;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2389;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import pellaren.omlib.block.InteractiveBlock;
import pellaren.omlib.block.UnownedMarker;
import pellaren.omlib.blockentity.OwnedBlockEntity;
import pellaren.omlib.compat.VersionCompat;
import pellaren.openmodularturrets.blockentity.defense.PassiveDefenseBlockEntity;

import org.jetbrains.annotations.Nullable;

public class DefenseFenceBlock extends class_2389 implements class_2343, InteractiveBlock {

    private final DefenseTier tier;

    public DefenseFenceBlock(DefenseTier tier, class_4970.class_2251 properties) {
        super(properties);
        this.tier = tier;
    }

    public DefenseTier getTier() {
        return tier;
    }

    @Override
    public float method_9594(class_2680 state, class_1657 player, class_1922 level, class_2338 pos) {
        // Rescales the fence's normal progress: for example, progress 0.05 with tier strength 10
        // and configured hardness 20 gives 0.05 * 10 / 20 = 0.025, so the fence breaks half as
        // fast.
        return PassiveDefense.destroyProgress(super.method_9594(state, player, level, pos), tier);
    }

    public float method_9520() {
        // Configured per tier, independent of the strength passed to the block properties.
        return (float) PassiveDefense.setting(tier).explosionResistance;
    }

    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new PassiveDefenseBlockEntity(pos, state);
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer,
            class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        if (!world.method_8608()) {
            // A missing block entity, or one of another type, is passed as null.
            OwnedBlockEntity.setOwnerOnPlace(
                    world.method_8321(pos) instanceof OwnedBlockEntity be ? be : null, placer);
        }
    }

    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity,
                                class_10774 effectApplier, boolean intersects) {
        // Only the world, position and entity are used; the effect applier and intersect flag are
        // ignored.
        onEntityInside(world, pos, entity);
    }

    private void onEntityInside(class_1937 world, class_2338 pos, class_1297 entity) {
        // Damage is applied only on the server, and dropped items are never hurt.
        if (world.method_8608() || entity instanceof class_1542) {
            return;
        }
        // Hurts everything but the owner.
        boolean owner = entity instanceof class_1657 player
                && world.method_8321(pos) instanceof OwnedBlockEntity be && be.isOwner(player);
        if (!owner) {
            // The amount is the tier's fenceDamage, applied each time the collision callback runs
            // while the entity stays inside.
            VersionCompat.hurt(entity, world.method_48963().method_48826(),
                    (float) PassiveDefense.setting(tier).fenceDamage);
        }
    }

    public class_1269 onUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
                                   class_1268 hand, class_3965 hit) {
        return PassiveDefense.tryPickUp(world, pos, player, hand);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        super.method_9496(state, world, pos, random);
        // Adds UnownedMarker's display effects after the parent's own.
        UnownedMarker.animateTick(world, pos, random);
    }
}
