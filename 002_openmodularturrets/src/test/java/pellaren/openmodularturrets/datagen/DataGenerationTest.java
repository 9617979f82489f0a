/*
 * Runs every fabric-datagen entry point once, before any test, into a shared temporary folder. The
 * tests then read the JSON files written there to check damage types, tags, the recipe count and
 * shape, and loot tables. Tag and list values are compared as compact JSON strings built by ids,
 * so both content and order matter. file and json map a short path under data/ to its file and
 * parsed object.
 */
package pellaren.openmodularturrets.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_7877;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pellaren.openmodularturrets.Game;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModBlocks;
import pellaren.openmodularturrets.registry.ModDamageTypes;

/** Data generation as the host runs it: each mod's fabric-datagen entry point, its registries built, into a folder. */
class DataGenerationTest {
    @TempDir
    static Path folder;

    @BeforeAll
    static void generate() {
        // A Game is built before the entry points are looked up and run.
        new Game();
        for (DataGeneratorEntrypoint entrypoint : FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
            // Each entry point gets its own registry builder, but all write into the same folder.
            class_7877 registries = new class_7877();
            entrypoint.buildRegistry(registries);
            FabricDataGenerator generator = new FabricDataGenerator(folder, registries.build());
            entrypoint.onInitializeDataGenerator(generator);
            generator.run();
        }
    }

    @Test
    void everyProviderWritesItsOutput() throws IOException {
        // Each damage-type key must have a file named after the path of its id.
        ModDamageTypes.all().forEach(key -> assertTrue(Files.exists(file("openmodularturrets/damage_type/" + key.method_29177().method_12832()))));
        // ARMOR_BYPASSING must appear in exactly this order in the damage-type tag.
        assertEquals(ids(ModDamageTypes.ARMOR_BYPASSING.stream().map(key -> key.method_29177().toString())),
                json("minecraft/tags/damage_type/field_42241").get("values").toString());
        // Every wall, in ModBlocks.WALLS order, must be in this block tag.
        assertEquals(ids(ModBlocks.WALLS.stream().map(wall -> class_7923.field_41175.method_10221(wall).toString())),
                json("minecraft/tags/block/field_15504").get("values").toString());

        // Ammo 6, intermediates 2, tiered parts 15, bases 5, turrets 14, misc 5, passive defence 16, upgrades 6, addons 6.
        try (Stream<Path> recipes = Files.list(folder.resolve("data/openmodularturrets/recipe"))) {
            // Every file in the folder is counted, so adding or removing any recipe changes 75.
            assertEquals(75, recipes.count());
        }
        JsonObject base = json("openmodularturrets/recipe/turret_base_tier_two");
        // Pattern rows are compared as exact JSON.
        assertEquals("[\"MPM\",\"BSB\",\"MBM\"]", base.get("pattern").toString());
        // Key order is part of the string, so the generated key map must keep P, S, B, M in that
        // order.
        assertEquals("{\"P\":\"openmodularturrets:turret_base_tier_one\",\"S\":\"openmodularturrets:sensor_tier_two\","
                + "\"B\":\"openmodularturrets:io_bus\",\"M\":\"#c:ingots/iron\"}", base.get("key").toString());
        // One craft of bullet ammo yields 64.
        assertEquals(64, json("openmodularturrets/recipe/ammo_bullet").get("count").getAsInt());

        // A doubled expander drops its item twice: one roll whose count is 2 when the broken state is double.
        JsonObject entry = json("openmodularturrets/loot_table/blocks/inventory_expander_tier_one")
                .getAsJsonArray("pools").get(0).getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject();
        assertEquals("openmodularturrets:inventory_expander_tier_one", entry.get("item").getAsString());
        // The function sets count to 2 only under a block-state condition with double true.
        assertEquals("{\"count\":{\"value\":2.0},\"conditions\":[{\"block\":\"openmodularturrets:inventory_expander_tier_one\","
                + "\"properties\":{\"double\":\"true\"}}]}", entry.getAsJsonArray("functions").get(0).toString());
    }

    @Test
    void addOnTurretsGetNoLootTableNorTag() throws IOException {
        // The first type in ModBlocks.TURRETS that is not built in stands for an add-on.
        String zapper = class_7923.field_41175.method_10221(ModBlocks.TURRETS.keySet().stream()
                .filter(type -> !type.isBuiltIn()).findFirst().map(ModBlocks.TURRETS::get).orElseThrow()).toString();
        String potatoCannon = class_7923.field_41175.method_10221(ModBlocks.TURRETS.get(TurretType.POTATO_CANNON_TURRET)).toString();
        String tagged = json("minecraft/tags/block/field_33715").get("values").toString();
        // The built-in turret is in this tag, while the add-on turret is not.
        assertTrue(tagged.contains(potatoCannon));
        assertFalse(tagged.contains(zapper));
        assertTrue(Files.exists(file("openmodularturrets/loot_table/blocks/potato_cannon_turret")));
        // The add-on's own namespace gets no data folder at all.
        assertFalse(Files.exists(folder.resolve("data/zapmod")));
    }

    static String ids(Stream<String> ids) {
        // Quotes each id and removes the space after each comma, so "a" and "b" become ["a","b"],
        // matching Gson's compact output.
        return ids.map(id -> "\"" + id + "\"").toList().toString().replace(", ", ",");
    }

    static Path file(String path) {
        // file("x/y") gives folder/data/x/y.json.
        return folder.resolve("data/" + path + ".json");
    }

    static JsonObject json(String path) throws IOException {
        return JsonParser.parseString(Files.readString(file(path))).getAsJsonObject();
    }
}
