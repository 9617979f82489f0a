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
        class_243 look = player.lookDirection();
        double x = player.method_23317();
        double y = player.method_23318() + 1.62;
        double z = player.method_23321();
        class_2338 last = new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        for (double travelled = 0; travelled <= 4.5; travelled += 0.05) {
            class_2338 pos = new class_2338((int) Math.floor(x + look.field_1352 * travelled),
                    (int) Math.floor(y + look.field_1351 * travelled), (int) Math.floor(z + look.field_1350 * travelled));
            if (!level.method_8320(pos).method_26215()) {
                class_2350 face = pos.method_10264() != last.method_10264() ? (pos.method_10264() > last.method_10264() ? class_2350.field_11033 : class_2350.field_11036)
                        : pos.method_10263() != last.method_10263() ? (pos.method_10263() > last.method_10263() ? class_2350.field_11039 : class_2350.field_11034)
                        : (pos.method_10260() > last.method_10260() ? class_2350.field_11043 : class_2350.field_11035);
                return new class_3965(new class_243(x + look.field_1352 * travelled, y + look.field_1351 * travelled,
                        z + look.field_1350 * travelled), face, pos, false);
            }
            last = pos;
        }
        return class_3965.miss(new class_243(x + look.field_1352 * 4.5, y + look.field_1351 * 4.5, z + look.field_1350 * 4.5), last);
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
