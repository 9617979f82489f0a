// Stand-in for the game's item stack (class_1799): an item, a count and data components.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps enchantments apart from the components, so the codec saves none of them. It also holds
 * none of the item's default components. In the game, enchantments are a component, and lookups
 * fall back to the item's defaults.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    public static final Codec<class_1799> field_24671 = Codec.of(class_1799::encode, class_1799::decode);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();
    private final Map<class_6880<class_1887>, Integer> enchantments = new HashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        if (this != field_8037) {
            this.count = count;
        }
    }

    /**
     * Reads the item's setting directly. In the game, the max stack size is a component, so
     * setting that component on a stack changes this value; here it does not.
     */
    public int method_7914() {
        return item.maxStackSize();
    }

    public class_1799 method_7972() {
        return method_46651(count);
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    /** Takes up to {@code amount} off this stack. */
    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 split = method_46651(taken);
        method_7939(count - taken);
        return split;
    }

    public static boolean method_31577(class_1799 first, class_1799 second) {
        return first.method_7909() == second.method_7909() && first.components.equals(second.components)
                && first.enchantments.equals(second.enchantments);
    }

    public boolean method_57826(class_9331<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58695(class_9331<T> type, T fallback) {
        return (T) components.getOrDefault(type, fallback);
    }

    public <T> void method_57379(class_9331<T> type, T value) {
        components.put(type, value);
    }

    void remove(class_9331<?> type) {
        components.remove(type);
    }

    public void method_7978(class_6880<class_1887> enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    boolean hasEnchantments() {
        return !enchantments.isEmpty();
    }

    @SuppressWarnings("unchecked")
    private static class_2520 encode(class_1799 stack) {
        class_2487 tag = new class_2487();
        tag.method_10582("id", class_7923.field_41178.method_10221(stack.item).toString());
        tag.method_10569("count", stack.count);
        if (!stack.components.isEmpty()) {
            class_2487 components = new class_2487();
            stack.components.forEach((type, value) ->
                    components.method_10566(type.name, ((Codec<Object>) type.codec).encode(value).getOrThrow()));
            tag.method_10566("components", components);
        }
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static DataResult<class_1799> decode(class_2520 input) {
        if (!(input instanceof class_2487 tag)) {
            return DataResult.error("Not a compound");
        }
        class_2960 id = class_2960.method_12829(tag.method_68564("id", ""));
        class_1792 item = id == null ? null : class_7923.field_41178.method_17966(id).orElse(null);
        if (item == null) {
            return DataResult.error("Unknown item: " + tag.method_68564("id", ""));
        }
        class_1799 stack = new class_1799(item, tag.method_68083("count", 1));
        class_2487 components = tag.method_68568("components");
        class_9331.BY_NAME.forEach((name, type) -> {
            @Nullable class_2520 value = components.method_10580(name);
            if (value != null) {
                stack.components.put(type, ((Codec<Object>) type.codec).decode(value).getOrThrow());
            }
        });
        return DataResult.success(stack);
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    /** Whether the item is in the tag; tags are filled by the host's data, none here. */
    public boolean method_31573(class_6862<class_1792> tag) {
        return class_6862.members(tag).contains(method_7909());
    }

    public void method_7934(int amount) {
        method_7939(method_7947() - amount);
    }

    void method_7933(int amount) {
        method_7939(method_7947() + amount);
    }
}
