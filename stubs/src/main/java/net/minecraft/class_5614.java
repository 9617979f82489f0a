// Stand-in for the game's block-entity renderer factory (class_5614): builds a renderer from the baked models.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586, S extends class_11954> {
    class_827<T, S> create(class_5615 context);

    record class_5615(class_5599 comp_4539) {
        public class_630 method_32140(class_5601 layer) {
            return comp_4539.method_32072(layer);
        }
    }
}
