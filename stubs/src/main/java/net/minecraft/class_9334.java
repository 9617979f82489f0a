// Stand-in for the game's data components (class_9334): only the members this project uses.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9279> field_49628 = new class_9331<>("minecraft:custom_data", class_9279.CODEC);
    public static final class_9331<class_9279> field_49611 = new class_9331<>("minecraft:block_entity_data", class_9279.CODEC);

    private class_9334() {
    }
}
