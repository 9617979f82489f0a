// Stand-in for the game's player inventory (class_1661): 36 slots, the first nine the hotbar.
package net.minecraft;

public class class_1661 extends class_1277 {
    public final class_1657 field_7546;
    public int field_7545;

    public class_1661(class_1657 player) {
        // 36 slots in this stub; the game's inventory also counts armor and offhand, so the
        // offhand is kept in the player.
        super(36);
        this.field_7546 = player;
    }
}
