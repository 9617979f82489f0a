// Stand-in for the game's block renderer (class_776): every state has a model that draws nothing.
package net.minecraft;

public final class class_776 {
    public class_1087 method_3349(class_2680 state) {
        return new class_1087() {
        };
    }
}
