/*
 * Client-side control panel for a turret base container: it finds the block entity at the menu's
 * position, reads the viewer's access level from that entity's trust manager, and builds only the
 * buttons that level allows. Button presses never change state locally; each sends a packet with
 * the base position plus an action or a new range. The access level used to build the buttons is
 * kept in shownAccess and checked again by the periodic override, which rebuilds the widgets when
 * it differs and otherwise refreshes the targeting label. Drawing layers the tier texture, a
 * 51-pixel energy bar, text labels, an info panel left of the container and hand-tested hover
 * tips.
 */
package pellaren.openmodularturrets.client.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_7919;

import pellaren.omlib.client.compat.ClientCompat;
import pellaren.omlib.client.compat.ClientNetworkCompat;
import pellaren.omlib.client.screen.LargeStackScreen;
import pellaren.omlib.core.security.AccessLevel;
import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.security.TrustedPlayer;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.core.base.TargetingSettings;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;
import pellaren.openmodularturrets.menu.TurretBaseMenu;
import pellaren.openmodularturrets.network.BasePackets;
import pellaren.openmodularturrets.network.OMTPackets;

/**
 * Turret base control panel: the buttons, the energy bar, the labels and the info panel.
 */
@Environment(EnvType.CLIENT)
public class TurretBaseScreen extends LargeStackScreen<TurretBaseMenu> {
    /**
     * Passed to the slot capacity's limit call to produce the max stack size value in the info
     * panel.
     */
    private static final int FULL_STACK = 64;
    /** The turret tier is part of the texture name. */
    private static final String[] TIER_NAMES = {"one", "two", "three", "four", "five"};
    /** Texture U offsets of the energy bar fill variants. */
    private static final int[] ENERGY_FILL_U = {196, 215, 234};

    /**
     * Fixed in the constructor from the menu tier, so the tier shown stays the one the menu had at
     * opening.
     */
    private final class_2960 texture;
    /**
     * Used only to pick an energy fill variant on each background draw, so the variant can change
     * from one frame to the next.
     */
    private final Random random = new Random();
    /** Access level the buttons were built for; compared each tick to rebuild on change. */
    private Optional<AccessLevel> shownAccess = Optional.empty();
    /**
     * Holds the targeting button so its label can be refreshed; stays null when the viewer lacks
     * settings access.
     */
    private class_4185 targetButton;

    /**
     * The tier must be 1 to 5 because it indexes TIER_NAMES from zero; tier 3, for example, gives
     * the path textures/gui/turret_base_tier_three.png.
     */
    public TurretBaseScreen(TurretBaseMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        texture = OMT.id("textures/gui/turret_base_tier_"
                + TIER_NAMES[menu.getTier() - 1] + ".png");
        // Place the player inventory label relative to the image height.
        field_25270 = field_2779 - 94;
    }

    /**
     * Every reader of live base data goes through here, so a missing client or level, or a
     * position that no longer holds a turret base, yields empty rather than a crash.
     */
    private Optional<TurretBaseBlockEntity> base() {
        if (field_22787 == null || field_22787.field_1687 == null) {
            return Optional.empty();
        }
        return field_22787.field_1687.method_8321(field_2797.getPos()) instanceof TurretBaseBlockEntity base
                ? Optional.of(base) : Optional.empty();
    }

    /**
     * Empty when there is no player or no base, and also when the trust manager gives no level for
     * this player; callers treat empty as having no privileges.
     */
    private Optional<AccessLevel> access() {
        if (field_22787 == null || field_22787.field_1724 == null) {
            return Optional.empty();
        }
        return base().flatMap(base -> base.getTrustManager()
                .getAccessLevel(PlayerAdapter.info(field_22787.field_1724)));
    }

    @Override
    public void method_25432() {
        // Pairs with restoreCursor in the build override, so the cursor is saved before the screen
        // is torn down and put back when widgets are built again.
        ClientCompat.rememberCursor();
        super.method_25432();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        ClientCompat.restoreCursor();
        // Recorded before any button is chosen, so the periodic comparison is against exactly the
        // level these buttons reflect.
        shownAccess = access();

        int x = field_2776;
        int y = field_2800;
        // Both flags default to false on empty access, which leaves only the sort ammo button.
        boolean admin = shownAccess.map(l -> l.isAtLeast(AccessLevel.ADMIN)).orElse(false);
        boolean settings = shownAccess.map(l -> l.isAtLeast(AccessLevel.CHANGE_SETTINGS)).orElse(false);

        // Cleared first so that a rebuild with less access does not keep refreshing a button that
        // is no longer added.
        targetButton = null;
        if (admin) {
            method_37063(button(ScreenTexts.gui("mode"), x + 180, y,
                    "toggle_mode", () -> sendAction(BasePackets.Action.TOGGLE_MODE)));
            // Passes a null tooltip key, so this button and the next are built without a tooltip.
            method_37063(button(ScreenTexts.gui("drop_base"), x + 180, y + 75, null,
                    this::dropBase));
            method_37063(button(ScreenTexts.gui("drop_turrets"), x + 180, y + 100, null,
                    () -> sendAction(BasePackets.Action.DROP_TURRETS)));
        }
        if (settings) {
            method_37063(class_4185.method_46430(class_2561.method_43470("+"), b -> changeRange(1))
                    .method_46434(x + 120, y + 15, 20, 20)
                    .method_46436(tooltip("plus_range")).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470("-"), b -> changeRange(-1))
                    .method_46434(x + 120, y + 50, 20, 20)
                    .method_46436(tooltip("minus_range")).method_46431());
            method_37063(button(ScreenTexts.gui("configure"), x + 180, y + 25,
                    "configure_base", this::openConfigure));
            // The returned button is kept so its multi or single label can be updated later
            // without rebuilding.
            targetButton = method_37063(button(targetLabel(), x + 180, y + 50,
                    "multi_targeting", () -> sendAction(BasePackets.Action.TOGGLE_MULTI_TARGETING)));
        }
        // Added whatever the access level, including empty.
        method_37063(button(ScreenTexts.gui("sort_ammo"), x + 180, y + 125,
                "sort_ammo", () -> sendAction(BasePackets.Action.SORT_AMMO)));
    }

    /**
     * All buttons built here are 80 by 20; the tooltip is attached only when a key is given.
     */
    private class_4185 button(class_2561 label, int x, int y, String tooltipKey, Runnable action) {
        class_4185.class_7840 builder = class_4185.method_46430(label, b -> action.run()).method_46434(x, y, 80, 20);
        if (tooltipKey != null) {
            builder.method_46436(tooltip(tooltipKey));
        }
        return builder.method_46431();
    }

    private static class_7919 tooltip(String key) {
        // For example, the key plus_range becomes tooltip.openmodularturrets.plus_range.
        return class_7919.method_47407(class_2561.method_43471("tooltip.openmodularturrets." + key));
    }

    private class_2561 targetLabel() {
        // Falls back to single when the base cannot be found.
        boolean multi = base().map(b -> b.getLogic().isMultiTargeting()).orElse(false);
        return ScreenTexts.labelled("target", ScreenTexts.gui(multi ? "multi" : "single"));
    }

    /**
     * Only the position and the action travel; the server decides whether and how to act.
     */
    private void sendAction(BasePackets.Action action) {
        ClientNetworkCompat.sendToServer(OMTPackets.BASE_ACTION,
                new BasePackets.SimpleAction(field_2797.getPos(), action));
    }

    private void dropBase() {
        // The screen is closed before the drop is requested, so it is not left open on a base that
        // is about to go away.
        method_25419();
        sendAction(BasePackets.Action.DROP_BASE);
    }

    /**
     * The new value is the locally known range plus delta, for example 10 with +1 sends 11;
     * nothing is sent when the base is missing.
     */
    private void changeRange(int delta) {
        base().ifPresent(base -> ClientNetworkCompat.sendToServer(OMTPackets.SET_RANGE,
                new BasePackets.SetRange(field_2797.getPos(), base.getLogic().getTargetingSettings().getRange() + delta)));
    }

    private void openConfigure() {
        if (field_22787 == null || field_22787.field_1724 == null) {
            return;
        }
        // Close the container, then open the configuration screen.
        field_22787.field_1724.method_7346();
        // The configuration screen is given only the base position.
        field_22787.method_1507(new ConfigureScreen(field_2797.getPos()));
    }

    @Override
    protected void method_37432() {
        super.method_37432();
        // Optional.equals compares the contained levels, so gaining, losing or changing a level,
        // including dropping to empty, triggers a rebuild.
        if (!access().equals(shownAccess)) {
            // Access changed; rebuild the buttons.
            method_41843();
        } else if (targetButton != null) {
            // Keeps the label in step with multi-targeting changes made on the server after the
            // button was built.
            targetButton.method_25355(targetLabel());
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        ClientCompat.renderContainerBackground(this, graphics, mouseX, mouseY, partialTick);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        // The info panel and then the area tips are drawn after the container, and the area tips
        // come last of all.
        renderInfoPanel(graphics);
        method_2380(graphics, mouseX, mouseY);
        renderAreaTooltips(graphics, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        ClientCompat.blit(graphics, texture, field_2776, field_2800, 0, 0, field_2792, field_2779);
        // Energy bar: fill from the bottom, with a randomly chosen fill variant.
        long capacity = field_2797.getCapacity();
        // Long arithmetic avoids overflow in energy times 51, and a zero capacity is divided as 1;
        // for example, 3000 of 10000 gives 153000 / 10000 = 15 pixels.
        int filled = (int) (field_2797.getEnergy() * 51L / (capacity == 0 ? 1 : capacity));
        ClientCompat.blit(graphics, texture, field_2776 + 153, field_2800 + 17, 178, 17, 14, 51);
        int u = ENERGY_FILL_U[random.nextInt(ENERGY_FILL_U.length)];
        // With 15 filled pixels this draws at 17 + 51 - 15 = 53 from texture row 68 - 15 = 53, so
        // the fill grows upward from the bar's bottom edge at 68.
        ClientCompat.blit(graphics, texture, field_2776 + 153, field_2800 + 17 + 51 - filled,
                u, 68 - filled, 14, filled);
    }

    @Override
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        // Addon and upgrade labels appear only above tier 1, matching the tier test on the hover
        // tips for those slots.
        if (field_2797.getTier() > 1) {
            graphics.method_51439(field_22793, ScreenTexts.gui("addons"), 71, 6, 0xFF000000, false);
            graphics.method_51439(field_22793, ScreenTexts.gui("upgrades"), 71, 39, 0xFF000000, false);
        }
        graphics.method_51439(field_22793, ScreenTexts.gui("ammo"), 8, 6, 0xFF000000, false);
        graphics.method_51439(field_22793, ScreenTexts.gui("inventory"), 8, field_25270, 0xFF000000, false);
        graphics.method_51439(field_22793, ScreenTexts.gui("range"), 116, 6, 0xFF000000, false);
        // The live range number, in a different colour when it is at its maximum.
        base().ifPresent(base -> {
            TargetingSettings targeting = base.getLogic().getTargetingSettings();
            String range = String.valueOf(targeting.getRange());
            int color = targeting.getRange() == targeting.getMaxRange() ? 0xFFFF3232 : 0xFF009C40;
            // A one-digit range starts at x 127 and longer ones at 124, so the number stays
            // roughly centred under the range label.
            graphics.method_51433(field_22793, range, range.length() == 1 ? 127 : 124, 39, color, true);
        });
    }

    /**
     * Draws nothing when the base is missing; otherwise it reads owner, mode, activity, kills,
     * trust list and target flags fresh on every frame.
     */
    private void renderInfoPanel(class_332 graphics) {
        Optional<TurretBaseBlockEntity> found = base();
        if (found.isEmpty()) {
            return;
        }
        TurretBaseLogic logic = found.get().getLogic();
        TargetingSettings targeting = logic.getTargetingSettings();
        PlayerIdentity owner = found.get().getOwner();
        List<class_2561> lines = new ArrayList<>();
        lines.add(ScreenTexts.gui("owner").method_27693(": ").method_27692(class_124.field_1065)
                .method_10852((owner == null ? ScreenTexts.gui("none") : class_2561.method_43470(owner.name()))
                        .method_27692(class_124.field_1068)));
        lines.add(ScreenTexts.gui("mode").method_27693(": ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43471(logic.getMode().getTranslationKey())
                        .method_27692(class_124.field_1068)));
        lines.add(ScreenTexts.gui("active").method_27693(": ").method_27692(class_124.field_1065)
                .method_10852(ScreenTexts.yesNo(logic.isActive())));
        lines.add(ScreenTexts.gui("max_stack_size").method_27693(": ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(String.valueOf(field_2797.getSlotCapacity().limit(FULL_STACK)))
                        .method_27692(class_124.field_1068)));
        lines.add(class_2561.method_43473());
        lines.add(ScreenTexts.gui("kills").method_27693(": " + logic.getKills())
                .method_27692(class_124.field_1065));
        lines.add(ScreenTexts.gui("player_kills").method_27693(": " + logic.getPlayerKills())
                .method_27692(class_124.field_1065));
        lines.add(class_2561.method_43473());

        List<TrustedPlayer> trusted = found.get().getTrustManager().getTrustedPlayers();
        // With no trusted players the heading carries a no value on its own line; otherwise each
        // trusted name gets its own line below a bare heading.
        if (trusted.isEmpty()) {
            lines.add(ScreenTexts.gui("trusted_players").method_27693(": ").method_27692(class_124.field_1064)
                    .method_10852(ScreenTexts.yesNo(false)));
        } else {
            lines.add(ScreenTexts.gui("trusted_players").method_27693(":").method_27692(class_124.field_1064));
            for (TrustedPlayer player : trusted) {
                lines.add(class_2561.method_43470(player.getName()).method_27692(class_124.field_1075));
            }
        }
        lines.add(class_2561.method_43473());
        lines.add(ScreenTexts.gui("attack_mobs").method_27693(": ").method_27692(class_124.field_1080)
                .method_10852(ScreenTexts.yesNo(targeting.isTargetMobs())));
        lines.add(ScreenTexts.gui("attack_neutrals").method_27693(": ").method_27692(class_124.field_1080)
                .method_10852(ScreenTexts.yesNo(targeting.isTargetPassive())));
        lines.add(ScreenTexts.gui("attack_players").method_27693(": ").method_27692(class_124.field_1080)
                .method_10852(ScreenTexts.yesNo(targeting.isTargetPlayers())));
        // The panel is drawn to the left of the container.
        ClientCompat.renderStaticTooltip(graphics, field_22793, lines,
                field_2776 - 128 - 12, field_2800 + 17 + 12);
    }

    /** The plain slot/energy area tips, computed by hand from the cursor position. */
    private void renderAreaTooltips(class_332 graphics, int mouseX, int mouseY) {
        // Converted to container-relative pixels so the boxes below match the drawing offsets.
        int x = mouseX - field_2776;
        int y = mouseY - field_2800;
        class_2561 tooltip = null;
        // Bounds are in container-relative pixels; the first box covers the 14 by 51 energy bar
        // drawn at 153,17, its left and top edges included; the other bounds are exclusive.
        if (x >= 153 && x < 167 && y >= 17 && y < 68) {
            tooltip = class_2561.method_43470(field_2797.getEnergy() + "/" + field_2797.getCapacity() + " RF");
        } else if (field_2797.getTier() > 1 && x > 71 && x < 111 && y > 6 && y < 20) {
            tooltip = class_2561.method_43471("tooltip.openmodularturrets.addon_slot");
        } else if (field_2797.getTier() > 1 && x > 71 && x < 111 && y > 39 && y < 53) {
            tooltip = class_2561.method_43471("tooltip.openmodularturrets.upgrade_slot");
        } else if (x > 10 && x < 48 && y > 6 && y < 20) {
            tooltip = class_2561.method_43471("tooltip.openmodularturrets.ammo_slot");
        } else if (x > 123 && x < 134 && y > 35 && y < 48) {
            tooltip = class_2561.method_43471("tooltip.openmodularturrets.base_max_range");
        }
        // No tip is drawn when the cursor is outside every box.
        if (tooltip != null) {
            ClientCompat.renderTooltip(graphics, field_22793, tooltip, mouseX, mouseY);
        }
    }
}
