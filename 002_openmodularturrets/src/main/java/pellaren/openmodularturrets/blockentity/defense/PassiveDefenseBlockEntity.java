package pellaren.openmodularturrets.blockentity.defense;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

import pellaren.omlib.blockentity.OwnedBlockEntity;
import pellaren.openmodularturrets.registry.ModBlockEntities;
import pellaren.openmodularturrets.security.OMTOwnershipSettings;

/**
 * Block entity for the owned passive defence blocks. Its only state is the shared owner binding,
 * provided by the omlib {@link OwnedBlockEntity} base.
 */
public class PassiveDefenseBlockEntity extends OwnedBlockEntity {
    /**
     * The block entity type is the shared OWNED type, not a type of its own, and ownership follows
     * the mod-wide settings.
     */
    public PassiveDefenseBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.OWNED, pos, state, OMTOwnershipSettings.INSTANCE);
    }
}
