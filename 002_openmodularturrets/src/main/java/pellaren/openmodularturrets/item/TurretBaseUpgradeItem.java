/*
 * An UpgradeItem whose type is a TurretBaseUpgradeType fixed at construction; the override narrows
 * getUpgradeType's return type, so turret base code gets the specific type without a cast.
 */
package pellaren.openmodularturrets.item;

import net.minecraft.class_1792;

import pellaren.openmodularturrets.core.item.TurretBaseUpgradeType;

public class TurretBaseUpgradeItem extends UpgradeItem {
    private final TurretBaseUpgradeType upgradeType;

    public TurretBaseUpgradeItem(TurretBaseUpgradeType upgradeType, class_1792.class_1793 properties) {
        super(properties);
        this.upgradeType = upgradeType;
    }

    @Override
    public TurretBaseUpgradeType getUpgradeType() {
        return upgradeType;
    }
}
