// Stand-in for the game's bonemealable block (class_2256): only the members this project calls.
package net.minecraft;

public interface class_2256 {
    boolean method_9651(class_4538 level, class_2338 pos, class_2680 state);
}
