/*
 * An UpgradeItem whose type is a GeneratorUpgradeType fixed at construction; the override narrows
 * getUpgradeType's return type, so generator code gets the specific type without a cast.
 */
package pellaren.openmodularturrets.item;

import net.minecraft.class_1792;

import pellaren.openmodularturrets.core.item.GeneratorUpgradeType;

public class GeneratorUpgradeItem extends UpgradeItem {
    private final GeneratorUpgradeType upgradeType;

    public GeneratorUpgradeItem(GeneratorUpgradeType upgradeType, class_1792.class_1793 properties) {
        super(properties);
        this.upgradeType = upgradeType;
    }

    @Override
    public GeneratorUpgradeType getUpgradeType() {
        return upgradeType;
    }
}
