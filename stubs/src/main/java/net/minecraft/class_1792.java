// Stand-in for the game's item (class_1792): only the members this project calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_1792 implements class_1935 {
    static final Map<class_2248, class_1792> BY_BLOCK = new HashMap<>();

    private final class_1793 properties;

    public class_1792(class_1793 properties) {
        this.properties = properties;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    int maxStackSize() {
        return properties.maxStackSize;
    }

    public String method_7876() {
        class_2960 id = properties.id.method_29177();
        return (properties.blockDescription ? "block." : "item.") + id.method_12836() + "." + id.method_12832();
    }

    public class_2561 method_7848() {
        return class_2561.method_43471(method_7876());
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public boolean method_7886(class_1799 stack) {
        return stack.hasEnchantments();
    }

    /** The stack left in the crafting grid or furnace once one of this item was used. */
    public class_1799 getRecipeRemainder(class_1799 stack) {
        return properties.remainder == null ? class_1799.field_8037 : new class_1799(properties.remainder);
    }

    /** The block the player looks at, within reach of the eyes, or a miss. */
    protected static class_3965 method_7872(class_1937 level, class_1657 player, class_3959.class_242 fluid) {
        // Fixed eye height and a 4.5 reach in this stub; the game uses the player's own.
        class_243 eyes = new class_243(player.method_23317(), player.method_23318() + 1.62, player.method_23321());
        return level.method_17742(new class_3959(eyes, eyes.method_1019(player.lookDirection().method_1021(4.5)),
                class_3959.class_3960.field_17558, fluid, player));
    }

    public static class class_1793 {
        int maxStackSize = 64;
        @Nullable
        class_5321<class_1792> id;
        boolean blockDescription;
        @Nullable
        class_1792 remainder;

        public class_1793 method_63686(class_5321<class_1792> id) {
            this.id = id;
            return this;
        }

        public class_1793 method_63685() {
            this.blockDescription = true;
            return this;
        }

        public class_1793 method_7889(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            // Rarity is ignored in this stub; the game stores it on the item's stacks.
            return this;
        }

        public class_1793 method_7896(class_1792 remainder) {
            this.remainder = remainder;
            return this;
        }
    }

    /** What a tooltip is built with; the stand-in's tooltips need nothing from it. */
    public interface class_9635 {
    }
}
