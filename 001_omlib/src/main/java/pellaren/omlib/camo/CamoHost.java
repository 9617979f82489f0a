package pellaren.omlib.camo;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

import pellaren.omlib.core.camo.CamoLight;

import org.jetbrains.annotations.Nullable;

/**
 * A block entity that can be disguised as another block, with optional light settings. The
 * shared camo menu and packets work on any host.
 */
public interface CamoHost {

    @Nullable
    class_2680 getCamo();

    void setCamo(@Nullable class_2680 camo);

    boolean isCamoEnabled();

    boolean supportsLight();

    CamoLight getLight();

    void setLight(CamoLight light);

    /**
     * Each permission is asked on its own, so a player may see through a disguise without being
     * allowed to change it.
     */
    boolean canSeeThroughCamo(class_1657 player);

    boolean canSetCamo(class_1657 player);

    boolean canChangeLight(class_1657 player);

    DisguiseRules disguiseRules();

    /** Whether the camo menu offers a way back to a menu of the host's own. */
    default boolean hasParentMenu() {
        return false;
    }

    /** Opens the host's own menu; only called when {@link #hasParentMenu} is true. */
    default void openParentMenu(class_3222 player) {
    }

    /** The host's position; block entities supply it through CompatBlockEntity. */
    class_2338 getBlockPos();

    boolean isRemoved();
}
