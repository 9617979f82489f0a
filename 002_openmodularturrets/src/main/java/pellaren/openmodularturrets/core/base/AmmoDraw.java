package pellaren.openmodularturrets.core.base;

/**
 * The ammunition drawn for one shot.
 *
 * @param item a single-item copy of the drawn stack, as the engine's own object
 *             ({@link pellaren.openmodularturrets.core.item.ItemSlot#snapshot()})
 */
public record AmmoDraw(Object item) {
}
