package pellaren.openmodularturrets.camo;

import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2682;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import pellaren.omlib.camo.CamoBlock;
import pellaren.omlib.camo.CamoHost;
import pellaren.omlib.camo.DisguiseRules;

import org.jetbrains.annotations.Nullable;

/**
 * What may wear a turret, written down once.
 *
 * @see DisguiseRules the contract for this list
 */
public final class CamoRules {

    private CamoRules() {
    }

    public static final DisguiseRules RULES = new DisguiseRules() {
        @Override
        public boolean isValidDisguise(final class_2680 state) {
            return CamoRules.isValidDisguise(state);
        }

        @Override
        public class_2561 invalidMessage() {
            return class_2561.method_43471("message.openmodularturrets.camo_invalid");
        }

        @Override
        public class_2561 slotHint() {
            return class_2561.method_43471("tooltip.openmodularturrets.camouflage_slot");
        }
    };

    /**
     * A disguise is a non-air block that is not itself a camo block, has no block entity
     * unless it is a {@link PlainLookingBlock}, renders as a model and has a full
     * collision shape.
     */
    public static boolean isValidDisguise(final class_2680 state) {
        // Air is never a disguise.
        if (state.method_26215()) {
            return false;
        }
        final class_2248 block = state.method_26204();
        // Our own traps are not disguises.
        if (block instanceof CamoBlock) {
            return false;
        }
        // Checked against the block type rather than a block entity in the world.
        boolean hasBlockEntity = block instanceof class_2343;
        if (hasBlockEntity && !(block instanceof PlainLookingBlock)) {
            return false;
        }
        // Only blocks drawn from a model qualify, because blocks with invisible or entity-block
        // render shapes have no model to borrow.
        if (state.method_26217() != class_2464.field_11458) {
            return false;
        }
        // The shape is tested against an empty block getter at the origin, so a shape that depends
        // on neighbours or position is judged in isolation.
        return state.method_26234(class_2682.field_12294, class_2338.field_10980);
    }

    /** The disguise this block stack makes, or {@code null} if it is not usable. */
    @Nullable
    public static class_2680 disguiseFor(final class_1799 stack) {
        if (stack.method_7909() instanceof class_1747 item) {
            // Only the block's default state is used, so any properties the stack carries are
            // dropped.
            final class_2680 state = item.method_7711().method_9564();
            return isValidDisguise(state) ? state : null;
        }
        return null;
    }

    /** The disguise as data: the registry id of its block. */
    public static String idOf(final class_2680 camo) {
        // Only the block id is stored, so reading it back through disguiseById yields the default
        // state and never the original one.
        return class_7923.field_41175.method_10221(camo.method_26204()).toString();
    }

    @Nullable
    public static class_2680 disguiseById(final String id) {
        // A malformed id gives null here and is not thrown, so bad saved data turns into "no
        // disguise".
        final class_2960 location = class_2960.method_12829(id);
        if (location == null) {
            return null;
        }
        final class_2680 state = class_7923.field_41175.method_17966(location)
                .map(class_2248::method_9564)
                .orElse(null);
        // Re-validated rather than trusted, so an id naming an unusable block yields null.
        return state != null && isValidDisguise(state) ? state : null;
    }

    /** The stack for this disguise, or an empty stack when there is none. */
    public static class_1799 itemFor(@Nullable final class_2680 camo) {
        return camo == null ? class_1799.field_8037 : new class_1799(camo.method_26204());
    }

    /**
     * Middle-click on our own block answers with what it is wearing rather than with
     * itself.
     */
    public static class_1799 pickItem(final class_1922 world, final class_2338 pos,
                                      final class_1799 vanilla) {
        final class_2586 entity = world.method_8321(pos);
        // The stack is taken from the disguise only while camo is enabled and set, and otherwise
        // the block's own pick result passes through.
        if (entity instanceof CamoHost host && host.isCamoEnabled() && host.getCamo() != null) {
            return new class_1799(host.getCamo().method_26204());
        }
        return vanilla;
    }
}
