/*
 * Copies a turret base's mode, activity and owner into the data tag on the server, and lines()
 * turns them back into three tooltip lines. The MODE, ACTIVE and OWNER keys link the two methods.
 * Renaming a key on one side only makes that line fall back to its default.
 */
package pellaren.openmodularturrets.compat.jade;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import pellaren.omlib.compat.nbt.NbtCompat;
import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.core.base.MachineMode;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IServerDataProvider;

/**
 * Mode, activity and owner of a turret base.
 */
public final class TurretBaseJadeProvider implements IServerDataProvider<BlockAccessor> {
    public static final TurretBaseJadeProvider INSTANCE = new TurretBaseJadeProvider();

    public static final class_2960 UID = OMT.id("turret_base");

    private static final String MODE = "Mode";
    private static final String ACTIVE = "Active";
    private static final String OWNER = "Owner";

    private TurretBaseJadeProvider() {
    }

    @Override
    public class_2960 getUid() {
        return UID;
    }

    @Override
    public void appendServerData(class_2487 data, BlockAccessor accessor) {
        if (!(accessor.getBlockEntity() instanceof TurretBaseBlockEntity base)) {
            return;
        }
        TurretBaseLogic logic = base.getLogic();
        // The mode travels as its serialized name and is matched back with bySerializedName in
        // lines().
        data.method_10582(MODE, logic.getMode().getSerializedName());
        data.method_10556(ACTIVE, logic.isActive());

        PlayerIdentity owner = base.getOwner();
        if (owner != null) {
            data.method_10582(OWNER, owner.name());
        }
    }

    public static List<class_2561> lines(class_2487 data) {
        // Mode is written for every base, so its absence means the server sent nothing for this
        // block.
        if (!data.method_10545(MODE)) {
            return List.of();
        }
        // INVERTED is given as the fallback for a name that matches no mode.
        MachineMode mode = MachineMode.bySerializedName(NbtCompat.getString(data, MODE, ""), MachineMode.INVERTED);
        // The three lines always come in this order, and a missing Active key reads as false.
        return List.of(
                JadeLines.line("mode", class_2561.method_43471(mode.getTranslationKey()).method_27692(class_124.field_1060)),
                JadeLines.line("active", JadeLines.yesNo(NbtCompat.getBoolean(data, ACTIVE, false))),
                JadeLines.ownerLine(data.method_10545(OWNER) ? NbtCompat.getString(data, OWNER, "") : null)
        );
    }
}
