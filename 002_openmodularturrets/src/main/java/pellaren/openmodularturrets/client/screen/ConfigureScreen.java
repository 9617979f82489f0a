/*
 * Builds the client panel for configuring one turret base's targeting and access. Every value
 * shown or toggled is read from the block entity at `pos` in the client world, and changes are
 * sent to the server as packets rather than applied locally. `method_25426` takes an access
 * snapshot into `shownAccess` and builds widgets from it. `method_25393` runs each tick: it closes
 * the screen when access drops below CHANGE_SETTINGS, rebuilds the widgets when the access level
 * changes, and refreshes the toggle labels. `method_25432` stores the cursor and `method_25426`
 * restores it, so switching to a sub-screen and back keeps its position.
 */
package pellaren.openmodularturrets.client.screen;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_7919;

import pellaren.omlib.client.compat.ClientCompat;
import pellaren.omlib.client.compat.ClientNetworkCompat;
import pellaren.omlib.client.compat.CompatScreen;
import pellaren.omlib.client.screen.DisownConfirm;
import pellaren.omlib.client.screen.TrustedPlayersScreen;
import pellaren.omlib.core.security.AccessLevel;
import pellaren.omlib.network.CamoPackets;
import pellaren.omlib.network.OMLibPackets;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.core.base.TargetingSettings;
import pellaren.openmodularturrets.network.BasePackets;
import pellaren.openmodularturrets.network.OMTPackets;

/**
 * The configure sub-screen of a turret base: targeting toggles (mobs,
 * neutrals, players), then the trusted-players button opening the shared
 * {@link TrustedPlayersScreen}.
 */
@Environment(EnvType.CLIENT)
public class ConfigureScreen extends CompatScreen {
    /**
     * The drawn panel is WIDTH by HEIGHT pixels, and every widget and label position is an offset
     * from `left` and `top`.
     */
    private static final class_2960 TEXTURE = OMT.id("textures/gui/configure.png");
    private static final int WIDTH = 176;
    private static final int HEIGHT = 205;

    private final class_2338 pos;
    private int left;
    private int top;

    /** Access level the layout was built for; a change rebuilds the widgets. */
    private Optional<AccessLevel> shownAccess = Optional.empty();

    private class_4185 mobsButton;

    private class_4185 neutralsButton;

    private class_4185 playersButton;

    public ConfigureScreen(final class_2338 pos) {
        super(ScreenTexts.gui("configure"));
        this.pos = pos;
    }

    /**
     * Looks the base up again on every call instead of caching it. It yields empty if
     * `field_22787` or its `field_1687` is null, or if the block entity at `pos` is not a
     * `TurretBaseBlockEntity`.
     */
    private Optional<TurretBaseBlockEntity> base() {
        if (this.field_22787 == null || this.field_22787.field_1687 == null) {
            return Optional.empty();
        }
        return this.field_22787.field_1687.method_8321(this.pos) instanceof final TurretBaseBlockEntity base
                ? Optional.of(base) : Optional.empty();
    }

    /**
     * Computes the live access level of `field_22787.field_1724` from the base's trust manager. It
     * is empty when there is no player, no base, or no level for that player; `method_25393`
     * treats empty as no access.
     */
    private Optional<AccessLevel> access() {
        if (this.field_22787 == null || this.field_22787.field_1724 == null) {
            return Optional.empty();
        }
        return base().flatMap(base -> base.getTrustManager().getAccessLevel(
                PlayerAdapter.info(this.field_22787.field_1724)));
    }

    /**
     * Reads the `shownAccess` snapshot, not the live level, so the admin buttons and the panel
     * header stay consistent with the layout that was built.
     */
    private boolean isAdmin() {
        return this.shownAccess.map(level -> level.isAtLeast(AccessLevel.ADMIN)).orElse(false);
    }

    /**
     * Unlike `isAdmin`, this checks ownership live against the base. It is only consulted when the
     * widgets are built.
     */
    private boolean isOwner() {
        return this.field_22787 != null
                && this.field_22787.field_1724 != null
                && base().map(base -> base.getTrustManager().isOwner(
                        PlayerAdapter.info(this.field_22787.field_1724))).orElse(false);
    }

    @Override
    public void method_25432() {
        ClientCompat.rememberCursor();
        super.method_25432();
    }

    @Override
    protected void method_25426() {
        ClientCompat.restoreCursor();
        // Centres the panel; for example, a `field_22789` of 480 gives a left of (480 - 176) / 2 =
        // 152.
        this.left = (this.field_22789 - WIDTH) / 2;
        this.top = (this.field_22790 - HEIGHT) / 2;
        // The snapshot is taken before any widget is added, because `isAdmin` below depends on it.
        this.shownAccess = access();

        // The toggles are created with empty text. `updateLabels` at the end of this method fills
        // them, so they stay blank if no base is found.
        this.mobsButton = this.method_37063(toggle(this.left + 10, this.top + 20, "target_mobs",
                BasePackets.TargetCategory.MOBS));
        this.neutralsButton = this.method_37063(toggle(this.left + 10, this.top + 40, "target_neutrals",
                BasePackets.TargetCategory.NEUTRALS));
        this.playersButton = this.method_37063(toggle(this.left + 10, this.top + 60, "target_players",
                BasePackets.TargetCategory.PLAYERS));

        if (isAdmin()) {
            this.method_37063(class_4185.method_46430(ScreenTexts.gui("trusted_players"),
                            b -> openTrustedPlayers())
                    .method_46434(this.left + 10, this.top + 95, 155, 20)
                    .method_46436(class_7919.method_47407(class_2561.method_43471(
                            "tooltip.openmodularturrets.trusted_player_gui")))
                    .method_46431());
        }
        // Camouflage only exists on turrets that can wear it.
        if (isAdmin() && base().map(TurretBaseBlockEntity::isCamoEnabled).orElse(false)) {
            this.method_37063(class_4185.method_46430(ScreenTexts.gui("camouflage"),
                            b -> openCamo())
                    .method_46434(this.left + 10, this.top + 135, 155, 20)
                    .method_46436(class_7919.method_47407(class_2561.method_43471(
                            "tooltip.openmodularturrets.camouflage")))
                    .method_46431());
        }
        // At left + 185 the side buttons sit past the 176-wide panel, to its right.
        this.method_37063(class_4185.method_46430(ScreenTexts.gui("back"), b -> back())
                .method_46434(this.left + 185, this.top + 20, 80, 20)
                .method_46431());
        if (isOwner()) {
            // The callback hands this screen back to `method_1507`, which returns here when the
            // disown confirmation is dismissed.
            this.method_37063(DisownConfirm.button(
                    this.left + 185, this.top + 45, 80, this.pos,
                    () -> this.field_22787.method_1507(this)));
        }
        updateLabels();
    }

    /**
     * Every toggle shares the same 155 by 20 size and a tooltip key built from `tooltipKey`. Its
     * label is supplied later by `updateLabels`.
     */
    private class_4185 toggle(final int x, final int y, final String tooltipKey,
                              final BasePackets.TargetCategory category) {
        return class_4185.method_46430(class_2561.method_43473(), b -> toggleTargeting(category))
                .method_46434(x, y, 155, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43471(
                        "tooltip.openmodularturrets." + tooltipKey)))
                .method_46431();
    }

    /**
     * Sends the negation of the client-side value; for example, mobs currently true requests
     * false. The button label only changes once `updateLabels` reads the new value from the block
     * entity on a later tick. Nothing is sent if the base is absent.
     */
    private void toggleTargeting(final BasePackets.TargetCategory category) {
        base().ifPresent(base -> {
            final TargetingSettings targeting = base.getLogic().getTargetingSettings();
            final boolean current = switch (category) {
                case MOBS -> targeting.isTargetMobs();
                case NEUTRALS -> targeting.isTargetPassive();
                case PLAYERS -> targeting.isTargetPlayers();
            };
            ClientNetworkCompat.sendToServer(OMTPackets.SET_TARGETING,
                    new BasePackets.SetTargeting(this.pos, category, !current));
        });
    }

    private void openTrustedPlayers() {
        if (this.field_22787 != null) {
            // The supplied runnable puts this screen back through `method_1507` when the
            // trusted-players screen returns.
            this.field_22787.method_1507(new TrustedPlayersScreen(this.pos,
                    () -> this.field_22787.method_1507(this)));
        }
    }

    private void openCamo() {
        // Only requests the camouflage menu from the server; this screen stays open until the
        // server responds.
        ClientNetworkCompat.sendToServer(OMLibPackets.OPEN_CAMO_MENU,
                new CamoPackets.OpenMenu(this.pos));
    }

    /**
     * Asks the server to reopen the base's main menu at `pos`.
     */
    private void back() {
        ClientNetworkCompat.sendToServer(OMTPackets.BASE_ACTION,
                new BasePackets.SimpleAction(this.pos,
                        BasePackets.Action.OPEN_MENU));
    }

    /**
     * Writes each toggle's "label: yes/no" text from the current targeting settings. It runs at
     * the end of `method_25426` and on every tick, and it relies on the three button fields
     * already being set.
     */
    private void updateLabels() {
        base().ifPresent(base -> {
            final TargetingSettings targeting = base.getLogic().getTargetingSettings();
            this.mobsButton.method_25355(ScreenTexts.labelled("attack_mobs",
                    ScreenTexts.yesNo(targeting.isTargetMobs())));
            this.neutralsButton.method_25355(ScreenTexts.labelled("attack_neutrals",
                    ScreenTexts.yesNo(targeting.isTargetPassive())));
            this.playersButton.method_25355(ScreenTexts.labelled("attack_players",
                    ScreenTexts.yesNo(targeting.isTargetPlayers())));
        });
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // Trust can change while this screen is open: close if we lost
        // settings access, and rebuild the widget set when the access level
        // switches so the trusted-player buttons track it.
        final Optional<AccessLevel> access = access();
        // Both an empty access level and any level below CHANGE_SETTINGS close the screen.
        if (access.map(level -> !level.isAtLeast(AccessLevel.CHANGE_SETTINGS)).orElse(true)) {
            this.method_25419();
            if (access.isPresent()) {
                // Still some access to the base: go back to its menu.
                back();
            }
            // Returning here skips both the rebuild and the label refresh for a screen that is
            // closing.
            return;
        }
        if (!access.equals(this.shownAccess)) {
            // The rebuild runs `method_25426` again, which takes a new `shownAccess` snapshot so
            // that this comparison settles.
            method_41843();
        }
        updateLabels();
    }

    @Override
    protected void renderPanel(final class_332 graphics, final int mouseX, final int mouseY,
                               final float partialTick) {
        // The texture is drawn first so that the header text lands on top of it.
        ClientCompat.blit(graphics, TEXTURE, this.left, this.top, 0, 0, WIDTH, HEIGHT);
        graphics.method_51439(this.field_22793,
                ScreenTexts.gui("targeting_options").method_27693(":"),
                this.left + 10, this.top + 9, 0xFF000000, false);
        // Gated by the same snapshot as the trusted-players button, so the header at top + 84
        // appears exactly when the button below it at top + 95 does.
        if (isAdmin()) {
            graphics.method_51439(this.field_22793,
                    ScreenTexts.gui("trusted_players").method_27693(":"),
                    this.left + 10, this.top + 84, 0xFF000000, false);
        }
    }
}
