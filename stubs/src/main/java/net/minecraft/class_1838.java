// Stand-in for the game's item use context (class_1838): a player using a held stack on a block face.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1838 {
    private final class_1657 player;
    private final class_1268 hand;
    final class_3965 hit;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this.player = player;
        this.hand = hand;
        this.hit = hit;
    }

    public class_1937 method_8045() {
        // Read from the player, so a null player throws; the game stores the level itself.
        return player.method_73183();
    }

    /** The block clicked. */
    public class_2338 method_8037() {
        return hit.method_17777();
    }

    public class_2350 method_8038() {
        return hit.method_17780();
    }

    @Nullable
    public class_1657 method_8036() {
        return player;
    }

    public class_1799 method_8041() {
        return player.method_5998(hand);
    }

    /** The horizontal direction the player faces. */
    public class_2350 method_8042() {
        class_243 look = player.lookDirection();
        if (Math.abs(look.field_1352) > Math.abs(look.field_1350)) {
            return look.field_1352 > 0 ? class_2350.field_11034 : class_2350.field_11039;
        }
        return look.field_1350 > 0 ? class_2350.field_11035 : class_2350.field_11043;
    }
}
