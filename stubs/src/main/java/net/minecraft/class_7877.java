// Stand-in for the game's registry builder (class_7877): registries that data generation fills through their bootstraps.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_7877 {
    private final List<Consumer<class_5455>> bootstraps = new ArrayList<>();

    public <T> void method_46777(class_5321<? extends class_2378<T>> registry, Consumer<class_7891<T>> bootstrap) {
        bootstraps.add(access -> {
            class_2378<T> values = access.method_30530(registry);
            bootstrap.accept((key, value) -> class_2378.method_10230(values, key.method_29177(), value));
        });
    }

    public class_5455 build() {
        class_5455 access = new class_5455();
        bootstraps.forEach(bootstrap -> bootstrap.accept(access));
        return access;
    }
}
