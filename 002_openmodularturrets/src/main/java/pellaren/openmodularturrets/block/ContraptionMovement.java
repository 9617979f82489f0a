package pellaren.openmodularturrets.block;

import net.minecraft.class_2248;
import net.minecraft.class_2680;

import pellaren.openmodularturrets.block.base.TurretBaseBlock;
import pellaren.openmodularturrets.block.turret.TurretBlock;
import pellaren.openmodularturrets.config.OMTConfig;

/**
 * Decides whether a block may be moved by a contraption: only turret bases and
 * turrets qualify, and only while the config allows contraption movement.
 */
public final class ContraptionMovement {

    /**
     * Not instantiable; the class only offers the static check.
     */
    private ContraptionMovement() {
    }

    public static boolean mayMove(class_2680 state) {
        // Both the block type and the config flag must hold; the config is read on every call and
        // not cached here.
        class_2248 block = state.method_26204();
        return (block instanceof TurretBaseBlock || block instanceof TurretBlock)
                && OMTConfig.get().bases.allowContraptionMovement;
    }
}
