/*
 * On the server, appendServerData marks the tag with Known and the owner's name for any
 * OwnedBlockEntity. On the client, lines() turns that tag into a single owner line. The two
 * methods are linked only by the KNOWN and OWNER keys.
 */
package pellaren.openmodularturrets.compat.jade;

import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import pellaren.omlib.blockentity.OwnedBlockEntity;
import pellaren.omlib.compat.nbt.NbtCompat;
import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.openmodularturrets.OMT;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IServerDataProvider;

/**
 * Shows the owner of any block entity that has one.
 */
public final class OwnedBlockJadeProvider implements IServerDataProvider<BlockAccessor> {
    public static final OwnedBlockJadeProvider INSTANCE = new OwnedBlockJadeProvider();

    public static final class_2960 UID = OMT.id("owned_block");

    /**
     * This is a marker key: lines() checks whether it is present, not what value it holds.
     */
    private static final String KNOWN = "Known";
    private static final String OWNER = "Owner";

    private OwnedBlockJadeProvider() {
    }

    @Override
    public class_2960 getUid() {
        return UID;
    }

    @Override
    public void appendServerData(class_2487 data, BlockAccessor accessor) {
        if (!(accessor.getBlockEntity() instanceof OwnedBlockEntity owned)) {
            return;
        }
        // Known is written even when there is no owner, so lines() shows the unowned text rather
        // than nothing.
        data.method_10556(KNOWN, true);
        PlayerIdentity owner = owned.getOwner();
        if (owner != null) {
            data.method_10582(OWNER, owner.name());
        }
    }

    /**
     * Empty when the server sent no data for this block.
     */
    public static List<class_2561> lines(class_2487 data) {
        if (!data.method_10545(KNOWN)) {
            return List.of();
        }
        // A missing Owner key passes null, which JadeLines turns into the unowned text.
        return List.of(JadeLines.ownerLine(data.method_10545(OWNER) ? NbtCompat.getString(data, OWNER, "") : null));
    }
}
