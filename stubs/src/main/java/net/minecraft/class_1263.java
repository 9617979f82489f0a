// Stand-in for the game's container (class_1263): only the members this project calls or overrides.
package net.minecraft;

public interface class_1263 {
    int method_5439();

    boolean method_5442();

    class_1799 method_5438(int slot);

    class_1799 method_5434(int slot, int amount);

    class_1799 method_5441(int slot);

    void method_5447(int slot, class_1799 stack);

    void method_5431();

    boolean method_5443(class_1657 player);

    void method_5448();

    default int method_5444() {
        return 64;
    }

    default boolean method_5437(int slot, class_1799 stack) {
        return true;
    }

    /** Whether the player is close enough to use the block entity's container. */
    static boolean method_49105(class_2586 blockEntity, class_1657 player) {
        return blockEntity.method_10997() == player.method_73183()
                && blockEntity.method_10997().method_8321(blockEntity.method_11016()) == blockEntity
                && player.method_5707(class_243.method_24953(blockEntity.method_11016())) <= 64;
    }
}
