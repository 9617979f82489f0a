/*
 * An item that carries one AddonType fixed at construction; the getter lets code holding the item
 * tell which addon it is.
 */
package pellaren.openmodularturrets.item;

import net.minecraft.class_1792;

import pellaren.openmodularturrets.core.item.AddonType;

public class AddonItem extends class_1792 {
    private final AddonType addonType;

    public AddonItem(AddonType addonType, class_1792.class_1793 properties) {
        super(properties);
        this.addonType = addonType;
    }

    public AddonType getAddonType() {
        return addonType;
    }
}
