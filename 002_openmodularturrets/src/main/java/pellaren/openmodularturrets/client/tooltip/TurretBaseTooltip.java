/*
 * Builds the shift-gated tooltip of items whose method_7711 result is a TurretBaseBlock. It also
 * supplies the shift hint that every OMT tooltip class here shows while shift is up. The detail
 * reads the base's tier, fetches that tier's BaseSetting from OMTConfig, and lists energy figures,
 * extras, limits and tier flavour through the text, heading, value and flavour helpers.
 */
package pellaren.openmodularturrets.client.tooltip;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

import pellaren.omlib.client.compat.ClientCompat;
import pellaren.openmodularturrets.block.base.TurretBaseBlock;
import pellaren.openmodularturrets.config.BaseSetting;
import pellaren.openmodularturrets.config.OMTConfig;

/**
 * Client tooltip lines for OMT turret bases.
 */
@Environment(EnvType.CLIENT)
public final class TurretBaseTooltip {
    private static final String PREFIX = "tooltip.openmodularturrets.";
    /**
     * Ammo capacity is configured in stacks, and this constant converts it into an item count.
     */
    private static final int FULL_STACK = 64;

    private TurretBaseTooltip() {
    }

    public static void append(class_1799 stack, class_1836 flag, List<class_2561> lines) {
        if (!(stack.method_7909() instanceof class_1747 item) || !(item.method_7711() instanceof TurretBaseBlock base)) {
            return;
        }
        if (!ClientCompat.hasShiftDown()) {
            lines.add(shiftHint());
            return;
        }

        int tier = base.getTier();
        // Settings are fetched per call, so the numbers shown follow the configuration loaded at
        // that moment.
        BaseSetting settings = OMTConfig.get().bases.tier(tier);
        lines.add(text("turret_base.description"));
        lines.add(class_2561.method_43473());
        lines.add(heading("energy.label", class_124.field_1075));
        lines.add(value("energy.max", settings.baseMaxCharge));
        lines.add(value("energy.io", settings.baseMaxIo));
        lines.add(class_2561.method_43473());
        lines.add(heading("extras.label", class_124.field_1060));
        // Tier 1 lists the addons.0 line. Every other tier lists addons.2 plus an upgrade line,
        // with tier 5 using upgrade.2 and all others upgrade.1.
        if (tier == 1) {
            lines.add(text("extras.addons.0"));
        } else {
            lines.add(text("extras.addons.2"));
            lines.add(text(tier == 5 ? "extras.upgrade.2" : "extras.upgrade.1"));
        }
        lines.add(value("turret_limit", settings.baseMaxTurrets));
        // With baseAmmoStacks set to 3 this shows 3 * 64 = 192.
        lines.add(value("max_stack_size", settings.baseAmmoStacks * FULL_STACK));
        lines.add(class_2561.method_43473());
        // Tier 5 has two flavour lines; every other tier uses flavour.base plus its number, so
        // tier 3 reads flavour.base.3.
        if (tier == 5) {
            lines.add(flavour("flavour.base.5a"));
            lines.add(flavour("flavour.base.5b"));
        } else {
            lines.add(flavour("flavour.base." + tier));
        }
    }

    /**
     * The shift key word gets its own formatting and is passed as the argument of shift_detail, so
     * it stands apart from the surrounding hint text.
     */
    public static class_2561 shiftHint() {
        class_2561 key = class_2561.method_43471("tooltip.openmodularturrets.shift")
                .method_27695(class_124.field_1054, class_124.field_1056);
        return class_2561.method_43469("tooltip.openmodularturrets.shift_detail", key).method_27692(class_124.field_1080);
    }

    private static class_5250 text(String key) {
        return class_2561.method_43471(PREFIX + key).method_27692(class_124.field_1080);
    }

    /**
     * color is applied to the whole dashed heading, which lets the energy and extras sections be
     * styled differently.
     */
    private static class_2561 heading(String key, class_124 color) {
        return class_2561.method_43470("--")
                .method_10852(class_2561.method_43471(PREFIX + key))
                .method_27693("--")
                .method_27692(color);
    }

    /**
     * Joins the label key, ": " and the number, with the number formatted separately from the
     * label.
     */
    private static class_2561 value(String key, int value) {
        return text(key).method_27693(": ")
                .method_10852(class_2561.method_43470(String.valueOf(value)).method_27692(class_124.field_1068));
    }

    private static class_2561 flavour(String key) {
        return class_2561.method_43471(PREFIX + key).method_27692(class_124.field_1063);
    }
}
