/*
 * Appends turret details to a tooltip's line list, and leaves the list untouched unless the
 * stack's item is a block item whose block is a TurretBlock. A scattershot note is added whatever
 * keys are held. Without shift, only the shared hint from TurretBaseTooltip follows it. With
 * shift, the description, a blank line, the required base tier, ammo and per-shot energy are added
 * in that order. value() formats each label-and-value pair, translated() builds keys under PREFIX,
 * and the config is read from OMTConfig on each call.
 */
package pellaren.openmodularturrets.client.tooltip;

import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

import pellaren.omlib.client.compat.ClientCompat;
import pellaren.openmodularturrets.block.turret.TurretBlock;
import pellaren.openmodularturrets.config.ConfigData;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.turret.AmmoType;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.TurretRegistry;

/**
 * Adds turret details to the item tooltip. While shift is held it shows the
 * description, required base tier, ammo and the configured energy cost per
 * shot; otherwise only a hint to hold shift.
 */
@Environment(EnvType.CLIENT)
public final class TurretTooltip {
    private static final String PREFIX = "tooltip.openmodularturrets.";

    private TurretTooltip() {
    }

    public static void append(class_1799 stack, class_1836 flag, List<class_2561> lines) {
        if (!(stack.method_7909() instanceof class_1747 item)
                || !(item.method_7711() instanceof TurretBlock turret)) {
            return;
        }
        TurretType type = turret.getTurretType();

        // Only types that do not use scattershot get this note, and it appears even when shift is
        // up.
        if (!type.usesScattershot()) {
            lines.add(translated("turret.ignores_scattershot").method_27692(class_124.field_1065));
        }

        // Returning here keeps the detailed lines, and the config read below, behind shift.
        if (!ClientCompat.hasShiftDown()) {
            lines.add(TurretBaseTooltip.shiftHint());
            return;
        }
        ConfigData.Turrets config = OMTConfig.get().turrets;
        // This key is built from the type's namespace and path instead of PREFIX, so namespace "x"
        // and path "y" give "tooltip.x.turret.y.description".
        lines.add(class_2561
                .method_43471("tooltip." + type.getNamespace() + ".turret." + type.getPath() + ".description")
                .method_27692(class_124.field_1080));
        lines.add(class_2561.method_43473());
        lines.add(value("turret.tier", class_2561.method_43470(String.valueOf(type.getRequiredBaseTier()))));
        lines.add(value("turret.ammo", ammo(type, config.doTurretsNeedAmmo)));
        // The per-shot cost comes from this type's own config entry and is passed to the
        // translation as its argument.
        lines.add(value("turret.energy",
                translated("turret.energy.per_shot", config.get(type).powerUsage)));
    }

    /**
     * Gives the "none" text when the type has no ammo or the config turns ammo off. Otherwise it
     * gives the registered display name, or the raw ammo id as literal text when the registry has
     * no entry for it.
     */
    private static class_2561 ammo(TurretType type, boolean ammoNeeded) {
        Optional<AmmoType> ammo = type.getAmmo();
        if (ammo.isEmpty() || !ammoNeeded) {
            return translated("turret.ammo.none");
        }
        return TurretRegistry.ammo(ammo.get())
                .<class_2561>map(definition -> definition.displayName().get())
                .orElseGet(() -> class_2561.method_43470(ammo.get().getId()));
    }

    private static class_2561 value(String key, class_2561 value) {
        return translated(key).method_27692(class_124.field_1080)
                .method_27693(": ")
                .method_10852(value.method_27661().method_27692(class_124.field_1068));
    }

    private static class_5250 translated(String key, Object... args) {
        return class_2561.method_43469(PREFIX + key, args);
    }
}
