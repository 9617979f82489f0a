/*
 * Produces tooltips for upgrade items and addon items. append first tags turret-base and generator
 * upgrades with a machine line that shows even without shift, then puts the detail behind the
 * shift check. The detail picks a header by item class and hands off to appendUpgrade,
 * appendGeneratorUpgrade or appendAddon, each of which switches on the item's type enum. The
 * translated, text and flavour helpers build every key under one prefix; text and flavour add the
 * description and flavour formatting.
 */
package pellaren.openmodularturrets.client.tooltip;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

import pellaren.omlib.client.compat.ClientCompat;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.item.AddonItem;
import pellaren.openmodularturrets.item.GeneratorUpgradeItem;
import pellaren.openmodularturrets.item.TurretBaseUpgradeItem;
import pellaren.openmodularturrets.item.UpgradeItem;

/**
 * Client tooltip lines for machine, generator upgrade, and addon items.
 */
@Environment(EnvType.CLIENT)
public final class ModuleTooltip {
    private static final String PREFIX = "tooltip.openmodularturrets.";

    private ModuleTooltip() {
    }

    public static void append(class_1799 stack, class_1836 flag, List<class_2561> lines) {
        // An item that is neither an UpgradeItem nor an AddonItem leaves the list unchanged.
        boolean upgrade = stack.method_7909() instanceof UpgradeItem;
        boolean addon = stack.method_7909() instanceof AddonItem;
        if (!upgrade && !addon) {
            return;
        }

        // The machine line is added before the shift check, so it appears in both the short and
        // the full tooltip.
        if (stack.method_7909() instanceof TurretBaseUpgradeItem) {
            lines.add(text("upgrade.machine.turret_base"));
        } else if (stack.method_7909() instanceof GeneratorUpgradeItem) {
            lines.add(text("upgrade.machine.generator"));
        }
        if (!ClientCompat.hasShiftDown()) {
            lines.add(TurretBaseTooltip.shiftHint());
            return;
        }
        lines.add(class_2561.method_43473());

        // The checks run in the order turret-base upgrade, generator upgrade, addon. An
        // UpgradeItem of neither subclass that is not an addon gets no header or details.
        if (stack.method_7909() instanceof TurretBaseUpgradeItem item) {
            lines.add(translated("upgrade.label").method_27692(class_124.field_1078));
            lines.add(class_2561.method_43473());
            appendUpgrade(item, lines);
        } else if (stack.method_7909() instanceof GeneratorUpgradeItem item) {
            lines.add(translated("generator_upgrade.label").method_27692(class_124.field_1078));
            lines.add(class_2561.method_43473());
            appendGeneratorUpgrade(item, lines);
        } else if (stack.method_7909() instanceof AddonItem item) {
            lines.add(translated("addon.label").method_27692(class_124.field_1061));
            lines.add(class_2561.method_43473());
            appendAddon(item, lines);
        }
    }

    /**
     * The accuracy, efficiency, fire-rate and range upgrades share the effects-and-stacking lines
     * before their flavour text. Scattershot and creative write their own lines, and any other
     * type adds nothing.
     */
    private static void appendUpgrade(TurretBaseUpgradeItem item, List<class_2561> lines) {
        switch (item.getUpgradeType()) {
            case ACCURACY -> {
                effectsAndStacking(lines);
                lines.add(flavour("upgrade.acc.flavour.a"));
                lines.add(flavour("upgrade.acc.flavour.b"));
            }
            case EFFICIENCY -> {
                effectsAndStacking(lines);
                lines.add(flavour("upgrade.eff.flavour"));
            }
            case FIRE_RATE -> {
                effectsAndStacking(lines);
                lines.add(flavour("upgrade.rof.flavour"));
            }
            case RANGE -> {
                effectsAndStacking(lines);
                lines.add(flavour("upgrade.range.flavour"));
            }
            case SCATTERSHOT -> {
                lines.add(text("upgrade.scatter.a"));
                lines.add(text("upgrade.scatter.b"));
                // The ignored note gets its own formatting instead of the description style from
                // text().
                lines.add(translated("upgrade.scatter.ignored").method_27692(class_124.field_1065));
                lines.add(class_2561.method_43473());
                lines.add(text("upgrade.stacks"));
                lines.add(class_2561.method_43473());
                lines.add(flavour("upgrade.scatter.flavour"));
            }
            case CREATIVE -> {
                lines.add(text("upgrade.creative.a"));
                lines.add(text("upgrade.creative.b"));
                lines.add(class_2561.method_43473());
                lines.add(flavour("upgrade.creative.flavour"));
            }
            default -> {
            }
        }
    }

    /**
     * Only the energy multiplier has text; any other generator upgrade type adds nothing after the
     * header.
     */
    private static void appendGeneratorUpgrade(GeneratorUpgradeItem item, List<class_2561> lines) {
        switch (item.getUpgradeType()) {
            case ENERGY_MULTIPLIER -> {
                lines.add(text("upgrade.energy_multiplier.a"));
                lines.add(text("upgrade.energy_multiplier.b"));
                lines.add(text("upgrade.stacks"));
                lines.add(class_2561.method_43473());
                lines.add(flavour("upgrade.energy_multiplier.flavour"));
            }
            default -> {
            }
        }
    }

    /**
     * Called first by the accuracy, efficiency, fire-rate and range cases, which then add their
     * flavour lines.
     */
    private static void effectsAndStacking(List<class_2561> lines) {
        lines.add(text("upgrade.turretinfo"));
        lines.add(text("upgrade.stacks"));
        lines.add(class_2561.method_43473());
    }

    /**
     * Each addon type writes description lines and then flavour; damage amp reuses the
     * upgrade.turretinfo line, and any unlisted type adds nothing.
     */
    private static void appendAddon(AddonItem item, List<class_2561> lines) {
        switch (item.getAddonType()) {
            case CONCEALER -> {
                lines.add(text("addon.concealer.1"));
                lines.add(class_2561.method_43473());
                lines.add(flavour("addon.concealer.flavour"));
            }
            case DAMAGE_AMP -> {
                lines.add(text("upgrade.turretinfo"));
                lines.add(text("addon.amp.a.label"));
                lines.add(text("addon.amp.b.label"));
                lines.add(class_2561.method_43473());
                lines.add(flavour("addon.amp.flavour"));
            }
            case RECYCLER -> {
                lines.add(text("addon.recycler.1"));
                lines.add(text("addon.recycler.2"));
                lines.add(class_2561.method_43473());
                lines.add(flavour("addon.recycler.flavour"));
            }
            case REDSTONE_REACTOR -> {
                // The generation amount is read from OMTConfig on every call and spliced between
                // the a and b keys with a space on each side. A value of 5 reads as the a text,
                // then " 5 ", then the b text.
                int generation = OMTConfig.get().miscellaneous.redstoneReactorAddonGen;
                lines.add(text("addon.redstone.a").method_27693(" " + generation + " ")
                        .method_10852(translated("addon.redstone.b")));
                lines.add(text("addon.redstone.c"));
                lines.add(class_2561.method_43473());
                lines.add(flavour("addon.redstone.flavour"));
            }
            case SOLAR_PANEL -> {
                // Uses the same splice as the redstone reactor, with solarPanelAddonGen.
                int generation = OMTConfig.get().miscellaneous.solarPanelAddonGen;
                lines.add(text("addon.solar.a").method_27693(" " + generation + " ")
                        .method_10852(translated("addon.solar.b")));
                lines.add(class_2561.method_43473());
                lines.add(flavour("addon.solar.flavour"));
            }
            case FAKE_DROPS -> {
                lines.add(text("addon.fakedrops.a"));
                lines.add(text("addon.fakedrops.b"));
                lines.add(text("addon.fakedrops.c"));
                lines.add(text("addon.fakedrops.d"));
                lines.add(class_2561.method_43473());
                lines.add(flavour("addon.fakedrops.flavour"));
            }
            default -> {
            }
        }
    }

    /**
     * Returns an unstyled component. text returns the appendable type, so the redstone and solar
     * lines can extend it; flavour returns the plain type.
     */
    private static class_5250 translated(String key) {
        return class_2561.method_43471(PREFIX + key);
    }

    private static class_5250 text(String key) {
        return translated(key).method_27692(class_124.field_1080);
    }

    private static class_2561 flavour(String key) {
        return translated(key).method_27692(class_124.field_1063);
    }
}
