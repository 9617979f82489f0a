// Stand-in for the game's block entity data packet (class_2622): the block entity's update data.
package net.minecraft;

public record class_2622(class_2338 pos, class_2487 tag) implements class_2596<class_2602> {
    public static class_2622 method_38585(class_2586 blockEntity) {
        class_1937 level = blockEntity.method_10997();
        // Unlike the game's packet, no block entity type.
        return new class_2622(blockEntity.method_11016(),
                blockEntity.method_16887(level != null ? level.method_30349() : class_5455.field_40585));
    }
}
