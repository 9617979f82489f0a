package pellaren.omlib.blockentity;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import pellaren.omlib.compat.CompatBlockEntity;
import pellaren.omlib.core.security.AccessProfile;
import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.security.TrustManager;
import pellaren.omlib.security.LevelSecurityEnvironment;
import pellaren.omlib.security.OwnershipSettings;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.omlib.security.SecurityNbt;

import org.jetbrains.annotations.Nullable;

/**
 * A block entity whose only state is its owner, kept and saved like any trust host's, so
 * blocks without logic of their own can be owned.
 */
public class OwnedBlockEntity extends CompatBlockEntity {

    private final TrustManager trust;

    public OwnedBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state, OwnershipSettings settings) {
        super(type, pos, state);
        // Owner changes run syncToClient so clients see them; the level is passed as a method
        // reference and read only when needed.
        this.trust = new TrustManager(new LevelSecurityEnvironment(this::method_10997, settings), this::syncToClient,
                AccessProfile.TRUSTED_AND_ADMIN);
    }

    /** The placing player becomes the owner; anything else that places the block leaves it unowned. */
    public static void setOwnerOnPlace(@Nullable OwnedBlockEntity be, @Nullable class_1309 placer) {
        // A null block entity, or a placer that is not a player, leaves the owner as it was.
        if (be != null && placer instanceof class_1657 player) {
            be.trust.setOwner(PlayerAdapter.identity(player));
        }
    }

    /** Whether the player owns the block; a block without an owner is anyone's, as the trust rules make it. */
    public boolean isOwner(class_1657 player) {
        // The null check comes first, so any player counts as owner of an unowned block.
        return trust.getOwner() == null || trust.isOwner(PlayerAdapter.info(player));
    }

    @Nullable
    public PlayerIdentity getOwner() {
        return trust.getOwner();
    }

    @Override
    protected void readData(class_2487 tag, class_7225.class_7874 registries) {
        // Only the trust state is kept in the tag; the registries are not used.
        SecurityNbt.load(trust, tag);
    }

    @Override
    protected void writeData(class_2487 tag, class_7225.class_7874 registries) {
        // Writes the same trust state that readData loads back.
        SecurityNbt.save(trust, tag);
    }
}
