// Stand-in for the game's enum-like block state property (class_2754): here only directions.
package net.minecraft;

import java.util.List;

public final class class_2754<T> extends class_2769<T> {
    class_2754(String name, List<T> values) {
        super(name, values);
    }
}
