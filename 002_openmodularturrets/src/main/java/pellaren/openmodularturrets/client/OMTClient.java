/*
 * Hands this mod's client-side pieces to the registries that need them; the class is static, and
 * its only state is a fixed list of tooltip appenders. `init` hooks up the trap's camouflage
 * screen widgets, the beam renderer and the turret models, and passes plugin models on to the
 * turret models. Each `register…` method gets a registrar callback from its caller and feeds it
 * this mod's screens, model layers, renderers or item model codecs. `appendTooltip` runs every
 * appender over one shared list of lines, and `onDisconnect` clears the beams kept by the ray
 * renderer.
 */
package pellaren.openmodularturrets.client;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10515;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5601;
import net.minecraft.class_5607;
import net.minecraft.class_7923;

import pellaren.omlib.client.ScreenRegistrar;
import pellaren.omlib.client.camo.CamoModels;
import pellaren.omlib.client.screen.CamoScreenExtras;
import pellaren.omlib.client.tooltip.OwnershipWandTooltip;
import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.client.model.TurretModels;
import pellaren.openmodularturrets.client.render.BlockEntityRendererRegistrar;
import pellaren.openmodularturrets.client.render.EntityRendererRegistrar;
import pellaren.openmodularturrets.client.render.blockentity.LeverRenderer;
import pellaren.openmodularturrets.client.render.blockentity.TurretRenderer;
import pellaren.openmodularturrets.client.render.effect.RayRenderer;
import pellaren.openmodularturrets.client.render.entity.PlasmaRenderer;
import pellaren.openmodularturrets.client.render.entity.ProjectileRenderers;
import pellaren.openmodularturrets.client.render.item.LeverSpecialRenderer;
import pellaren.openmodularturrets.client.render.item.TurretSpecialRenderer;
import pellaren.openmodularturrets.client.screen.GeneratorScreen;
import pellaren.openmodularturrets.client.screen.TrapCamoExtras;
import pellaren.openmodularturrets.client.screen.TurretBaseScreen;
import pellaren.openmodularturrets.client.tooltip.AmmoTooltip;
import pellaren.openmodularturrets.client.tooltip.GeneratorTooltip;
import pellaren.openmodularturrets.client.tooltip.InventoryExpanderTooltip;
import pellaren.openmodularturrets.client.tooltip.LeverTooltip;
import pellaren.openmodularturrets.client.tooltip.MemoryCardTooltip;
import pellaren.openmodularturrets.client.tooltip.ModuleTooltip;
import pellaren.openmodularturrets.client.tooltip.OwnershipWandImmunityTooltip;
import pellaren.openmodularturrets.client.tooltip.TurretBaseTooltip;
import pellaren.openmodularturrets.client.tooltip.TurretTooltip;
import pellaren.openmodularturrets.registry.ModBlockEntities;
import pellaren.openmodularturrets.registry.ModBlocks;
import pellaren.openmodularturrets.registry.ModMenus;

/**
 * Client-side registration and hooks.
 */
@Environment(EnvType.CLIENT)
public final class OMTClient {

    /**
     * Every conditional tooltip, in one registry.
     */
    private static final List<TooltipAppender> TOOLTIPS = List.of(
            TurretBaseTooltip::append,
            TurretTooltip::append,
            AmmoTooltip::append,
            ModuleTooltip::append,
            LeverTooltip::append,
            GeneratorTooltip::append,
            InventoryExpanderTooltip::append,
            MemoryCardTooltip::append,
            OwnershipWandTooltip::append,
            OwnershipWandImmunityTooltip::append
    );

    /**
     * Each appender checks the stack itself and adds to the shared, mutable list of lines, so
     * their order in TOOLTIPS is the order their lines appear.
     */
    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    private interface TooltipAppender {
        void append(class_1799 stack, class_1836 flag, List<class_2561> lines);
    }

    private OMTClient() {
    }

    /**
     * The plugins list reaches only `TurretModels.init`, so add-on turret models are set up
     * alongside the built-in ones.
     */
    public static void init(final List<TurretModels.Plugin> plugins) {
        // Camouflage screen widgets for the trap.
        CamoScreenExtras.register(TrapCamoExtras::addWidgets);
        // Turret beams.
        RayRenderer.init();
        // Turret models, including those supplied by plugins.
        TurretModels.init(plugins);
    }

    /**
     * Each menu type is paired with the constructor of the screen that opens for it.
     */
    public static void registerScreens(final ScreenRegistrar registrar) {
        registrar.register(ModMenus.TURRET_BASE, TurretBaseScreen::new);
        registrar.register(ModMenus.GENERATOR, GeneratorScreen::new);
    }

    /**
     * Layers are passed as suppliers rather than built definitions, so the registrar decides when
     * each one is built.
     */
    public static void registerModelLayers(final BiConsumer<class_5601, Supplier<class_5607>> registrar) {
        TurretModels.registerLayers(registrar);
        registrar.accept(LeverRenderer.LAYER, LeverRenderer::createLayer);
        registrar.accept(PlasmaRenderer.LAYER, PlasmaRenderer::createLayer);
    }

    public static void registerBlockEntityRenderers(final BlockEntityRendererRegistrar registrar) {
        registrar.register(ModBlockEntities.TURRET, TurretRenderer::new);
        registrar.register(ModBlockEntities.LEVER, LeverRenderer::new);
    }

    public static void registerEntityRenderers(final EntityRendererRegistrar registrar) {
        ProjectileRenderers.register(registrar);
    }

    /**
     * Special item models for the turret and the lever, so the item in the hand looks
     * like the block on the ground.
     */
    public static void registerSpecialItemModels(
            final BiConsumer<class_2960, MapCodec<? extends class_10515.class_10516>> registrar) {
        // Each codec is registered under an id in this mod's namespace, built by `OMT.id`.
        registrar.accept(OMT.id("turret"), TurretSpecialRenderer.Unbaked.CODEC);
        registrar.accept(OMT.id("lever"), LeverSpecialRenderer.Unbaked.CODEC);
    }

    /**
     * Casting through the raw `List` lets `ModBlocks.FENCES` be returned as a list of blocks
     * without copying it.
     */
    public static List<? extends class_2248> cutoutBlocks() {
        return (List<? extends class_2248>) (List) ModBlocks.FENCES;
    }

    /**
     * The camo blocks in this mod's namespace, and only those.
     */
    public static class_2248[] camoBlocks() {
        // Only exact matches on the registry namespace pass the filter: a block with the id
        // `openmodularturrets:x` is kept and `othermod:x` is dropped, even when both are camo
        // blocks.
        return CamoModels.camoBlocks().stream()
                .filter(block -> class_7923.field_41175
                        .method_10221(block).method_12836().equals("openmodularturrets"))
                .toArray(class_2248[]::new);
    }

    /** Lines accumulated from every applicable tooltip — see {@link TooltipAppender}. */
    public static void appendTooltip(final class_1799 stack,
                                     final class_1836 flag,
                                     final List<class_2561> lines) {
        // No appender stops the loop, so every appender sees every stack and adds lines after
        // those from the appenders before it.
        for (final TooltipAppender appender : TOOLTIPS) {
            appender.append(stack, flag, lines);
        }
    }

    /**
     * The beams belong to a world, and the world is gone.
     */
    public static void onDisconnect() {
        // Dropping the beams here means none carry over from the old world into the next one
        // joined.
        RayRenderer.clear();
    }
}
