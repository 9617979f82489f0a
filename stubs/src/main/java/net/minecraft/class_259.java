// Stand-in for the game's shapes (class_259): only the members this project calls.
package net.minecraft;

public final class class_259 {
    private class_259() {
    }

    public static class_265 method_1081(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        // Unchecked; the game rejects min above max.
        return new class_265(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public static class_265 method_1077() {
        return new class_265(0, 0, 0, 1, 1, 1);
    }

    public static class_265 method_1073() {
        return new class_265(0, 0, 0, 0, 0, 0);
    }
}
