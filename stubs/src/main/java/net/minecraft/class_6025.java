// Stand-in for the game's ownable entity (class_6025): only the members this project calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_6025 {
    @Nullable
    class_10583<class_1309> method_66287();
}
