/*
 * Defines a tiered solid block drawn as an ordinary model, whose breaking speed and explosion
 * resistance come from the tier's passive defense settings. It creates a
 * PassiveDefenseBlockEntity, and the owner is set in it on server-side placement. Sneak pickup and
 * the unowned marker both work through that entity. The tier is held in a final field, so each
 * tier needs its own block instance.
 */
package pellaren.openmodularturrets.block.defense;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import pellaren.omlib.block.InteractiveBlock;
import pellaren.omlib.block.UnownedMarker;
import pellaren.omlib.blockentity.OwnedBlockEntity;
import pellaren.omlib.compat.BlockCodec;
import pellaren.omlib.compat.CompatEntityBlock;
import pellaren.openmodularturrets.blockentity.defense.PassiveDefenseBlockEntity;
import pellaren.openmodularturrets.camo.PlainLookingBlock;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A tiered hardened block whose breaking speed and explosion resistance come from the tier's
 * passive defense settings.
 */
public class HardenedBlock extends CompatEntityBlock implements InteractiveBlock, PlainLookingBlock {

    /**
     * The codec carries no tier, so any block it builds gets DefenseTier.ONE, whatever tier was
     * registered.
     */
    private static final BlockCodec<HardenedBlock> CODEC = codecOf(
            properties -> new HardenedBlock(DefenseTier.ONE, properties));

    private final DefenseTier tier;

    public HardenedBlock(DefenseTier tier, class_4970.class_2251 properties) {
        super(CODEC, properties);
        this.tier = tier;
    }

    public DefenseTier getTier() {
        return tier;
    }

    @Override
    public float method_9594(class_2680 state, class_1657 player, class_1922 level, class_2338 pos) {
        // For example, tier strength 10 with configured hardness 5 doubles the progress: 0.02
        // becomes 0.02 * 10 / 5 = 0.04.
        return PassiveDefense.destroyProgress(super.method_9594(state, player, level, pos), tier);
    }

    public float method_9520() {
        return (float) PassiveDefense.setting(tier).explosionResistance;
    }

    @NotNull
    public class_2464 method_9604(class_2680 state) {
        // Returns the model render type explicitly rather than taking the parent's.
        return class_2464.field_11458;
    }

    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new PassiveDefenseBlockEntity(pos, state);
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer,
                            class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        if (!world.method_8608()) {
            // The owner is set only on the server; null is passed when the block entity is missing
            // or of another type.
            OwnedBlockEntity.setOwnerOnPlace(
                    world.method_8321(pos) instanceof OwnedBlockEntity be ? be : null, placer);
        }
    }

    public class_1269 onUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player,
                                   class_1268 hand, class_3965 hit) {
        // Pickup follows the same rule as the fence and wall: sneak with an empty main hand, and
        // only the owner gets the drop.
        return PassiveDefense.tryPickUp(world, pos, player, hand);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        super.method_9496(state, world, pos, random);
        UnownedMarker.animateTick(world, pos, random);
    }
}
