// Stand-in for the game's recipe generator (class_2446): makes shaped recipe builders and the criteria recipes unlock by.
package net.minecraft;

public abstract class class_2446 {
    protected final class_8790 field_53721;

    protected class_2446(class_7225.class_7874 registries, class_8790 exporter) {
        // Registries are dropped; the game's generator keeps them.
        this.field_53721 = exporter;
    }

    public abstract void method_10419();

    protected class_2447 method_62746(class_7800 category, class_1935 result) {
        return method_62747(category, result, 1);
    }

    protected class_2447 method_62747(class_7800 category, class_1935 result, int count) {
        return new class_2447(category, class_2447.id(result), count);
    }

    protected String method_10426(class_1935 item) {
        return class_2447.id(item).toString();
    }

    protected String method_10420(class_6862<class_1792> tag) {
        return "#" + tag.id();
    }
}
