// Stand-in for the game's camera (class_4184): only the members this project calls.
package net.minecraft;

import org.joml.Quaternionf;

public final class class_4184 {
    private final Quaternionf rotation = new Quaternionf();

    public Quaternionf method_23767() {
        return rotation;
    }
}
