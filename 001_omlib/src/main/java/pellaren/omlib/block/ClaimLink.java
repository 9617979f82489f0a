package pellaren.omlib.block;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

/**
 * A block whose ownership is that of another block, such as a turret on its base.
 */
public interface ClaimLink {

    /** Whether this block shares the claim of the block at {@link #ownerPos}. */
    boolean connectsClaims();

    /** The position of the block that owns this one. */
    class_2338 ownerPos(class_2680 state, class_2338 pos);
}
