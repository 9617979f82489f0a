// Stand-in for Fabric API's menu type with opening data (ExtendedScreenHandlerType): the client's menu is built from the data the server sent.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_3917;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class ExtendedScreenHandlerType<T extends class_1703, D> extends class_3917<T> {
    private final ExtendedFactory<T, D> factory;
    private final class_9139<? super class_9129, D> codec;

    public ExtendedScreenHandlerType(ExtendedFactory<T, D> factory, class_9139<? super class_9129, D> codec) {
        this.factory = factory;
        this.codec = codec;
    }

    /** The client's menu, from the opening data passed through the codec. */
    @SuppressWarnings("unchecked")
    public T createClient(int containerId, class_1661 inventory, Object data) {
        class_9129 buf = new class_9129();
        codec.encode(buf, (D) data);
        return factory.create(containerId, inventory, codec.decode(buf));
    }

    @FunctionalInterface
    public interface ExtendedFactory<T extends class_1703, D> {
        T create(int containerId, class_1661 inventory, D data);
    }
}
