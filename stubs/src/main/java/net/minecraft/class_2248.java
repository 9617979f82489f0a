// Stand-in for the game's block (class_2248): only the members this project calls.
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected com.mojang.serialization.MapCodec<? extends class_2248> method_53969() {
        return method_54094(class_2248::new);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    public String method_63499() {
        class_2960 id = properties.id.method_29177();
        return "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_5250 method_9518() {
        return class_2561.method_43471(method_63499());
    }

    @Override
    public class_1792 method_8389() {
        return class_1792.BY_BLOCK.getOrDefault(this, class_1802.field_8162);
    }
}
