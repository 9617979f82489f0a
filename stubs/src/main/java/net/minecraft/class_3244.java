// Stand-in for the game's server side of a player's connection (class_3244): packets sent are recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_3244 {
    public final List<class_2596<?>> sent = new ArrayList<>();

    /**
     * Packets are only recorded here, not sent over a connection as the game does.
     */
    public void method_14364(class_2596<?> packet) {
        sent.add(packet);
    }
}
