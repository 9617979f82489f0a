// Stand-in for the game's block-entity render state (class_11954): only the members this project reads.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_11954 {
    public int field_62676;
    @Nullable
    public class_11683.class_11792 field_62677;
}
