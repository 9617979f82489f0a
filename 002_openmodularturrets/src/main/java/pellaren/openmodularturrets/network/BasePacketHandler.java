package pellaren.openmodularturrets.network;

import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import pellaren.omlib.compat.MenuCompat;
import pellaren.omlib.core.security.AccessLevel;
import pellaren.omlib.core.security.PlayerInfo;
import pellaren.omlib.core.world.Face;
import pellaren.omlib.network.PacketValidation;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.openmodularturrets.block.turret.TurretBlock;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;
import pellaren.openmodularturrets.menu.TurretBaseMenu;

/**
 * Server-side handling of turret-base packets: range and targeting settings, and the simple
 * menu/administration actions. Each handler re-finds the base in the player's dimension and
 * rejects unloaded or out-of-range positions.
 *
 * <p>Every action is gated on the base's trust manager: the player must hold the
 * {@link AccessLevel} required for that action.
 */
public final class BasePacketHandler {

    /** Squared maximum distance between the player and the base. */
    private static final double MAX_DISTANCE_SQR = 64.0;

    /**
     * Static handlers only; never instantiated.
     */
    private BasePacketHandler() {
    }

    /** The base at {@code pos} in the player's dimension, or empty if unloaded/out of range/wrong type. */
    private static Optional<TurretBaseBlockEntity> findBase(class_3222 player, class_2338 pos) {
        // Checks loading first so a packet naming an unloaded position cannot cause that chunk to
        // be loaded or read.
        if (!player.method_51469().method_8477(pos)) {
            return Optional.empty();
        }
        // Distance is measured to the block centre and compared squared, so 64.0 allows just under
        // 8 blocks.
        if (player.method_5707(class_243.method_24953(pos)) >= MAX_DISTANCE_SQR) {
            return Optional.empty();
        }
        // The block entity must be a turret base; any other block entity at the position gives
        // empty.
        return player.method_51469().method_8321(pos) instanceof TurretBaseBlockEntity base
                ? Optional.of(base)
                : Optional.empty();
    }

    /**
     * The base at {@code pos} when {@code player}'s team trust grants {@code required}; else
     * empty (with a no-permission message when the base was found but access was denied).
     */
    private static Optional<TurretBaseBlockEntity> authorize(class_3222 player, class_2338 pos,
            AccessLevel required) {
        // A missing or distant base yields empty without the no-permission message; only a found
        // base with denied trust sends it.
        Optional<TurretBaseBlockEntity> base = findBase(player, pos);
        if (base.isEmpty()) {
            return Optional.empty();
        }
        if (!base.get().getTrustManager().hasAccess(PlayerAdapter.info(player), required)) {
            PacketValidation.sendNoPermission(player);
            return Optional.empty();
        }
        return base;
    }

    /**
     * Each action needs its own access level, checked before anything on the base changes.
     */
    public static void handleAction(BasePackets.SimpleAction packet, class_3222 player) {
        // The switch is exhaustive over Action, so a new constant must be given a level here or
        // this stops compiling.
        AccessLevel required = switch (packet.action()) {
            // Mode changes and breaking blocks need the highest level; sorting and opening the
            // menu need only GUI access.
            case TOGGLE_MODE, DROP_BASE, DROP_TURRETS -> AccessLevel.ADMIN;
            case TOGGLE_MULTI_TARGETING -> AccessLevel.CHANGE_SETTINGS;
            case OPEN_MENU, SORT_AMMO -> AccessLevel.OPEN_GUI;
        };
        authorize(player, packet.pos(), required).ifPresent(base -> {
            TurretBaseLogic logic = base.getLogic();
            switch (packet.action()) {
                // The action is switched on a second time because the level lookup and the effect
                // are kept apart.
                case TOGGLE_MODE -> logic.cycleMode();
                case TOGGLE_MULTI_TARGETING -> logic.setMultiTargeting(!logic.isMultiTargeting());
                // Breaks the base block itself with drops; the trust check above has already
                // passed.
                case DROP_BASE -> player.method_51469().method_22352(packet.pos(), true);
                case DROP_TURRETS -> dropTurrets(player.method_51469(), packet.pos(), logic);
                // openMenu also checks canOpenGui, so a GUI-level player who fails that check gets
                // nothing, with no message.
                case OPEN_MENU -> openMenu(player, base);
                case SORT_AMMO -> base.getInventory().sortAmmo();
            }
        });
    }

    /**
     * The range value is passed on as received; this handler does not check or clamp it.
     */
    public static void handleSetRange(BasePackets.SetRange packet, class_3222 player) {
        authorize(player, packet.pos(), AccessLevel.CHANGE_SETTINGS)
                .ifPresent(base -> base.getLogic().setRange(packet.range()));
    }

    /**
     * Each category maps to one setter; NEUTRALS drives the passive-mob flag.
     */
    public static void handleSetTargeting(BasePackets.SetTargeting packet, class_3222 player) {
        authorize(player, packet.pos(), AccessLevel.CHANGE_SETTINGS).ifPresent(base -> {
            TurretBaseLogic logic = base.getLogic();
            switch (packet.category()) {
                case MOBS -> logic.setTargetMobs(packet.enabled());
                case NEUTRALS -> logic.setTargetPassive(packet.enabled());
                case PLAYERS -> logic.setTargetPlayers(packet.enabled());
            }
        });
    }

    /** Breaks all turret blocks attached to the base, dropping them as items. */
    private static void dropTurrets(class_3218 level, class_2338 pos, TurretBaseLogic logic) {
        // Only faces listed in the base's turret map are visited; a face whose block is no longer
        // a TurretBlock is left alone.
        for (Face face : logic.getTurrets().keySet()) {
            // The turret sits one step from the base along the face, e.g. a step of (0, 1, 0) is
            // the block above.
            class_2338 turretPos = pos.method_10069(face.getStepX(), face.getStepY(), face.getStepZ());
            if (level.method_8320(turretPos).method_26204() instanceof TurretBlock) {
                level.method_22352(turretPos, true);
            }
        }
    }

    /**
     * Opens the base GUI for the player via {@link MenuCompat}. Silently does nothing if the
     * player fails the trust manager's {@code canOpenGui} check.
     */
    public static void openMenu(class_3222 player, TurretBaseBlockEntity base) {
        // The trust manager takes a PlayerInfo, not the server player itself.
        PlayerInfo info = PlayerAdapter.info(player);
        if (!base.getTrustManager().canOpenGui(info)) {
            return;
        }
        // The menu is titled with the base block's name and tied to the base's position.
        MenuCompat.open(player, base.method_11010().method_26204().method_9518(),
                base.method_11016(), (containerId, inventory, menuPlayer) -> TurretBaseMenu.server(containerId, inventory, base));
    }
}
