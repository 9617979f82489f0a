// Stand-in for the game's special item model renderers (class_10517): the target of a mixin the stand-in does not apply; nothing else is used.
package net.minecraft;

public final class class_10517 {
    private class_10517() {
    }
}
