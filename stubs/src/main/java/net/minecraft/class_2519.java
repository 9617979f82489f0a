// Stand-in for the game's string NBT tag (class_2519).
package net.minecraft;

public record class_2519(String value) implements class_2520 {
    @Override
    public class_2520 method_10707() {
        return this;
    }
}
