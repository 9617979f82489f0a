package pellaren.openmodularturrets.api;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

import pellaren.openmodularturrets.core.turret.AmmoType;

/**
 * An ammo type: which stacks count as it, the name shown for it and the stack shown as its icon.
 */
public record AmmoDefinition(AmmoType type, Predicate<class_1799> matcher,
        Supplier<? extends class_2561> displayName, Supplier<class_1799> icon) {

    /** Ammo that is exactly one item; the item is looked up only when first needed. */
    public static AmmoDefinition ofItem(AmmoType type, Supplier<? extends class_1792> item) {
        // Each lambda calls item.get() on every use and none of them holds the item; the icon is a
        // new stack on each call.
        return new AmmoDefinition(type, stack -> stack.method_31574(item.get()),
                () -> item.get().method_7848(), () -> new class_1799(item.get()));
    }

    public boolean matches(class_1799 stack) {
        return matcher.test(stack);
    }
}
