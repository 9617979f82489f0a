// Stand-in for the game's damage source (class_1282): only the members this project calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1282 {
    private final class_6880<class_8110> type;
    @Nullable
    private final class_1297 causing;

    public class_1282(class_6880<class_8110> type, @Nullable class_1297 direct, @Nullable class_1297 causing) {
        this.type = type;
        this.causing = causing;
    }

    public boolean method_49708(class_5321<class_8110> key) {
        return type instanceof class_6880.class_6883<class_8110> holder && holder.key().equals(key);
    }

    @Nullable
    public class_1297 method_5529() {
        return causing;
    }
}
