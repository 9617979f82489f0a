// Stand-in for the game's entity renderer factory (class_5617): builds a renderer from the baked models.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T, ?> create(class_5618 context);

    record class_5618(class_5599 models) {
        public class_630 method_32167(class_5601 layer) {
            return models.method_32072(layer);
        }
    }
}
