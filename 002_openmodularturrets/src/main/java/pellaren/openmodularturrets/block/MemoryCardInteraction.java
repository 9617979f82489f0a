/*
 * Handles a memory card used on a turret base or camo trap: sneaking copies the target's settings
 * onto the held card, and otherwise the card's stored data is pasted onto the target. use()
 * rejects other items, spectating players, other block entities and empty cards on paste, then on
 * the server hands off to one of four copy or paste helpers chosen by target kind and sneak state.
 * Pastes collect the names of refused parts in a list, and report() turns them into messages, or
 * into a no-permission notice when nothing changed. Camo disguise and light go through the
 * CamoHost interface that both target kinds share.
 */
package pellaren.openmodularturrets.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

import pellaren.omlib.camo.CamoHost;
import pellaren.omlib.compat.block.BlockCompat;
import pellaren.omlib.network.PacketValidation;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.defense.CamoTrapBlockEntity;
import pellaren.openmodularturrets.camo.CamoRules;
import pellaren.openmodularturrets.core.card.MemoryCardData;
import pellaren.openmodularturrets.core.card.MemoryCardRules;
import pellaren.openmodularturrets.item.MemoryCardItem;

/**
 * Copies and pastes memory card data when the card is used on a turret base or
 * a camo trap. Sneaking copies, otherwise the stored data is pasted. Each part
 * of a paste is checked against the player's permissions; refused parts are
 * reported to the player as skipped.
 */
public final class MemoryCardInteraction {

    private MemoryCardInteraction() {
    }

    public static class_1269 use(class_1657 player, class_1937 level, class_1268 hand, class_2338 pos) {
        class_1799 heldItem = player.method_5998(hand);
        // Returning PASS here, as in the other early exits, leaves the interaction to other
        // handlers instead of consuming it.
        if (!(heldItem.method_7909() instanceof MemoryCardItem) || player.method_7325()) {
            return class_1269.field_5811;
        }

        class_2586 blockEntity = level.method_8321(pos);
        if (!(blockEntity instanceof TurretBaseBlockEntity) && !(blockEntity instanceof CamoTrapBlockEntity)) {
            return class_1269.field_5811;
        }

        boolean shiftClick = player.method_5715();
        Optional<MemoryCardData> card = MemoryCardItem.getData(heldItem);
        // A copy needs no stored data, but a paste with an empty card has nothing to apply.
        if (!shiftClick && card.isEmpty()) {
            return class_1269.field_5811;
        }

        // Copying and pasting only happen for the server-side player; on the client the method
        // goes straight to the sided result below.
        if (player instanceof class_3222 serverPlayer) {
            if (blockEntity instanceof TurretBaseBlockEntity base) {
                if (shiftClick) {
                    copyFromBase(serverPlayer, heldItem, base);
                } else {
                    pasteToBase(serverPlayer, card.get(), base);
                }
            } else {
                if (shiftClick) {
                    // The check above leaves only camo traps in this branch, so the cast holds.
                    copyFromTrap(serverPlayer, heldItem, (CamoTrapBlockEntity) blockEntity);
                } else {
                    pasteToTrap(serverPlayer, card.get(), (CamoTrapBlockEntity) blockEntity);
                }
            }
        }
        return BlockCompat.sidedSuccess(level.method_8608());
    }

    private static void copyFromBase(class_3222 player, class_1799 card, TurretBaseBlockEntity base) {
        if (!MemoryCardRules.canCopy(base.getTrustManager(), PlayerAdapter.info(player))) {
            PacketValidation.sendNoPermission(player);
            return;
        }
        // Camo is stored only while the base has camo enabled; otherwise the slot is null and a
        // later paste skips camo entirely.
        MemoryCardItem.setData(card, new MemoryCardData(MemoryCardData.Source.TURRET_BASE,
                MemoryCardRules.capture(base.getLogic()),
                MemoryCardRules.captureTrust(base.getTrustManager()),
                base.isCamoEnabled() ? camoSettings(base) : null));
        notify(player, "card_copied");
    }

    private static void copyFromTrap(class_3222 player, class_1799 card, CamoTrapBlockEntity trap) {
        if (!MemoryCardRules.canCopy(trap.getTrustManager(), PlayerAdapter.info(player))) {
            return;
        }
        // Traps have no base logic, so that slot is null; pasteToBase checks data.base() for null,
        // so a trap card pasted onto a base still applies trust and camo.
        MemoryCardItem.setData(card, new MemoryCardData(MemoryCardData.Source.CAMO_TRAP, null,
                MemoryCardRules.captureTrust(trap.getTrustManager()), camoSettings(trap)));
        notify(player, "card_copied");
    }

    private static MemoryCardData.CamoSettings camoSettings(CamoHost host) {
        class_2680 camo = host.getCamo();
        // A host with no camo stores a null id, and the light is stored only when the host
        // supports light, so either field of the result may be null.
        return new MemoryCardData.CamoSettings(camo == null ? null : CamoRules.idOf(camo),
                host.supportsLight() ? host.getLight() : null);
    }

    private static void pasteToBase(class_3222 player, MemoryCardData data, TurretBaseBlockEntity base) {
        List<String> skipped = new ArrayList<>();
        boolean changed = false;

        // Logic and trust are applied together under one permission check, while camo has its own
        // checks in pasteCamo, so a player can be refused the settings and still change the camo.
        if (MemoryCardRules.canPaste(base.getTrustManager(), PlayerAdapter.info(player))) {
            if (data.base() != null) {
                MemoryCardRules.apply(data.base(), base.getLogic());
            }
            MemoryCardRules.applyTrust(data.trust(), base.getTrustManager());
            changed = true;
        } else {
            skipped.add("settings");
        }

        if (data.camo() != null && base.isCamoEnabled()) {
            // The |= keeps changed true once any earlier part has applied.
            changed |= pasteCamo(player, data.camo(), base, skipped);
        }

        report(player, changed, skipped);
    }

    private static void pasteToTrap(class_3222 player, MemoryCardData data, CamoTrapBlockEntity trap) {
        if (!MemoryCardRules.canPaste(trap.getTrustManager(), PlayerAdapter.info(player))) {
            return;
        }
        MemoryCardRules.applyTrust(data.trust(), trap.getTrustManager());
        List<String> skipped = new ArrayList<>();
        if (data.camo() != null) {
            pasteCamo(player, data.camo(), trap, skipped);
        }
        // Trust has already been applied by this point, so the report counts the paste as a change
        // even if every camo part was skipped.
        report(player, true, skipped);
    }

    private static boolean pasteCamo(class_3222 player, MemoryCardData.CamoSettings camo, CamoHost host, List<String> skipped) {
        boolean changed = false;
        if (host.canSetCamo(player)) {
            // A null stored id clears the disguise through setCamo(null), while a stored id that
            // no longer resolves is reported as unavailable and leaves the current disguise
            // untouched.
            class_2680 disguise = camo.disguise() == null ? null : CamoRules.disguiseById(camo.disguise());
            if (camo.disguise() != null && disguise == null) {
                skipped.add("disguise_unavailable");
            } else {
                host.setCamo(disguise);
                changed = true;
            }
        } else {
            skipped.add("disguise");
        }

        // Light that was not stored, or a host without light support, is skipped silently; only a
        // refused permission is reported.
        if (camo.light() != null && host.supportsLight()) {
            if (host.canChangeLight(player)) {
                host.setLight(camo.light());
                changed = true;
            } else {
                skipped.add("light");
            }
        }
        return changed;
    }

    private static void report(class_3222 player, boolean changed, List<String> skipped) {
        // When nothing changed, the skipped list is dropped and only the no-permission notice is
        // sent.
        if (!changed) {
            PacketValidation.sendNoPermission(player);
            return;
        }
        notify(player, "card_pasted");
        for (String part : skipped) {
            // Each skipped part becomes its own message, for example "light" gives the key
            // message.openmodularturrets.card_skipped.light.
            player.method_64398(class_2561.method_43471("message.openmodularturrets.card_skipped." + part));
        }
    }

    private static void notify(class_3222 player, String key) {
        player.method_7353(class_2561.method_43471("message.openmodularturrets." + key), true);
    }
}
