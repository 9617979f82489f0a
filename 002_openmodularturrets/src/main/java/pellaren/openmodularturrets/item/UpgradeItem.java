/*
 * Abstract base for items that report an UpgradeType; each subclass supplies its concrete type
 * through getUpgradeType.
 */
package pellaren.openmodularturrets.item;

import net.minecraft.class_1792;

import pellaren.openmodularturrets.core.item.UpgradeType;

public abstract class UpgradeItem extends class_1792 {
    protected UpgradeItem(class_1792.class_1793 properties) {
        super(properties);
    }

    public abstract UpgradeType getUpgradeType();
}
