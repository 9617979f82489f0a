/*
 * An item bound to one AmmoType given at construction; the getter tells code holding the item
 * which ammunition it supplies.
 */
package pellaren.openmodularturrets.item;

import net.minecraft.class_1792;

import pellaren.openmodularturrets.core.turret.AmmoType;

public class AmmoItem extends class_1792 {
    private final AmmoType ammoType;

    public AmmoItem(AmmoType ammoType, class_1792.class_1793 properties) {
        super(properties);
        this.ammoType = ammoType;
    }

    public AmmoType getAmmoType() {
        return ammoType;
    }
}
