/*
 * Registers the mod's single creative tab, titled by a translation key and shown with a rocket
 * ammo icon. Its entries are the items in ModItems.ALL that pass isEnabled, so turret blocks whose
 * types are disabled in OMTConfig are left out.
 */
package pellaren.openmodularturrets.registry;

import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

import pellaren.omlib.compat.VersionCompat;
import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.block.turret.TurretBlock;
import pellaren.openmodularturrets.config.OMTConfig;

public final class ModCreativeTabs {
    public static final class_1761 MAIN = class_2378.method_10230(class_7923.field_44687,
            OMT.id("main"),
            VersionCompat.creativeTabBuilder()
                    .method_47321(class_2561.method_43471("itemGroup.openmodularturrets"))
                    .method_47320(() -> new class_1799(ModItems.AMMO_ROCKET))
                    .method_47317((parameters, output) -> ModItems.ALL.stream()
                            .filter(ModCreativeTabs::isEnabled)
                            .forEach(output::method_45421))
                    .method_47324());

    private ModCreativeTabs() {
    }

    // Hides turret blocks whose turret type is disabled in the config; every other item is shown.
    private static boolean isEnabled(class_1792 item) {
        // Because of short-circuiting, a non-block item, or a block item whose block is not a
        // TurretBlock, returns true before the config is consulted.
        return !(item instanceof class_1747 blockItem)
                || !(blockItem.method_7711() instanceof TurretBlock turret)
                || OMTConfig.get().turrets.get(turret.getTurretType()).enabled;
    }

    public static void init() {
    }
}
