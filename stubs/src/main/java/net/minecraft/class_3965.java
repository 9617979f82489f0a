// Stand-in for the game's block hit result (class_3965): the block hit, the face and the point.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_243 location;
    private final class_2338 pos;
    private final class_2350 side;
    private final boolean miss;

    /**
     * The inside flag is dropped, unlike the game.
     */
    public class_3965(class_243 location, class_2350 direction, class_2338 pos, boolean inside) {
        this(location, direction, pos, inside, false);
    }

    private class_3965(class_243 location, class_2350 direction, class_2338 pos, boolean inside, boolean miss) {
        this.location = location;
        this.pos = pos;
        this.side = direction;
        this.miss = miss;
    }

    static class_3965 miss(class_243 location, class_2338 pos) {
        // Always facing up; the game's miss takes a face.
        return new class_3965(location, class_2350.field_11036, pos, false, true);
    }

    public class_2350 method_17780() {
        return side;
    }

    public class_243 method_17784() {
        return location;
    }

    public class_2338 method_17777() {
        return pos;
    }

    @Override
    public class_240 method_17783() {
        return miss ? class_240.field_1333 : class_240.field_1332;
    }
}
