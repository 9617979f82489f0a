// Stand-in for the game's custom stack data (class_9279): a compound kept as a copy.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public final class class_9279 {
    public static final class_9279 field_49302 = new class_9279(new class_2487());
    static final Codec<class_9279> CODEC = Codec.of(data -> data.method_57461(),
            tag -> tag instanceof class_2487 compound ? DataResult.success(new class_9279(compound)) : DataResult.error("Not a compound"));

    private final class_2487 tag;

    private class_9279(class_2487 tag) {
        this.tag = (class_2487) tag.method_10707();
    }

    public class_2487 method_57461() {
        return (class_2487) tag.method_10707();
    }

    /** An empty compound removes the data. */
    public static void method_57453(class_9331<class_9279> type, class_1799 stack, class_2487 tag) {
        if (tag.equals(new class_2487())) {
            stack.remove(type);
        } else {
            stack.method_57379(type, new class_9279(tag));
        }
    }
}
