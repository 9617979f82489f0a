// Stand-in for the game's NBT helpers (class_2512): block states by their block's id.
package net.minecraft;

public final class class_2512 {
    private class_2512() {
    }

    /** An unknown block reads as air. */
    public static class_2680 method_10681(class_2378<class_2248> blocks, class_2487 tag) {
        // Properties are ignored; the game's helper reads them.
        class_2960 id = class_2960.method_12829(tag.method_68564("Name", ""));
        return (id == null ? java.util.Optional.<class_2248>empty() : blocks.method_17966(id))
                .orElse(class_2246.field_10124).method_9564();
    }

    public static class_2487 method_10686(class_2680 state) {
        class_2487 tag = new class_2487();
        tag.method_10582("Name", class_7923.field_41175.method_10221(state.method_26204()).toString());
        return tag;
    }
}
