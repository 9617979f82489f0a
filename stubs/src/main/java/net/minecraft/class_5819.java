// Stand-in for the game's random source (class_5819): a seeded random.
package net.minecraft;

import java.util.Random;

public final class class_5819 {
    private final Random random;

    public class_5819(long seed) {
        this.random = new Random(seed);
    }

    public long method_43055() {
        return random.nextLong();
    }

    public double method_43058() {
        return random.nextDouble();
    }

    public float method_43057() {
        return random.nextFloat();
    }

    public double method_43059() {
        return random.nextGaussian();
    }
}
