/*
 * Checks how OMTConfig.init handles openmodularturrets.json in Fabric's config folder. Each test
 * starts with no file. It calls init to write the defaults, then edits the JSON with Gson and
 * writes it back. It then reads the result through ConfigLogicSettings.INSTANCE, OMTConfig.get()
 * or the creative tab of a new Game. A malformed file must raise an IllegalStateException.
 */
package pellaren.openmodularturrets.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_7923;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pellaren.openmodularturrets.Game;
import pellaren.openmodularturrets.core.turret.TurretType;
import pellaren.openmodularturrets.registry.ModCreativeTabs;
import pellaren.openmodularturrets.registry.ModItems;

/** The settings file: written with the defaults when missing, read back with the user's changes. */
class OMTConfigTest {
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("openmodularturrets.json");

    /**
     * Runs both before and after each test, so a file left by a failed test never feeds the next
     * one.
     */
    @BeforeEach
    @AfterEach
    void removeFile() throws IOException {
        Files.deleteIfExists(file);
    }

    @Test
    void missingFileIsWrittenWithDefaultsAndChangesAreReadBack() throws IOException {
        // With the file absent, init writes it out with the default values; the empty map adds
        // nothing.
        OMTConfig.init(Map.of());
        JsonObject written = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertTrue(written.getAsJsonObject("turrets").get("doTurretsNeedAmmo").getAsBoolean());
        // The defaults hold one entry per turret type under turrets.types, 14 in all.
        assertEquals(14, written.getAsJsonObject("turrets").getAsJsonObject("types").size());

        // Index 0 of the file's tiers array is read back as baseTier(1): the file counts tiers
        // from zero, the settings from one.
        written.getAsJsonObject("bases").getAsJsonArray("tiers").get(0).getAsJsonObject().addProperty("baseMaxTurrets", 2);
        written.getAsJsonObject("turrets").getAsJsonObject("types").getAsJsonObject("openmodularturrets:potato_cannon_turret")
                .addProperty("range", 20);
        // Removing the laser entry checks that a type absent from the file falls back to its
        // default stats.
        written.getAsJsonObject("turrets").getAsJsonObject("types").remove("openmodularturrets:laser_turret");
        Files.writeString(file, written.toString());
        // Runs init again on the edited file.
        OMTConfig.init(Map.of());

        // The changes reach the logic through the live settings; a type missing from the file gets its default.
        assertEquals(2, ConfigLogicSettings.INSTANCE.baseTier(1).maxTurrets());
        assertEquals(20, ConfigLogicSettings.INSTANCE.turret(TurretType.POTATO_CANNON_TURRET).range());
        assertEquals(new ConfigData.Turrets().get(TurretType.LASER_TURRET).toStats(),
                OMTConfig.get().turrets.get(TurretType.LASER_TURRET).toStats());
    }

    @Test
    void aTurretTypeDisabledInTheFileIsLeftOutOfTheNextStartsCreativeTab() throws IOException {
        OMTConfig.init(Map.of());
        JsonObject written = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        written.getAsJsonObject("turrets").getAsJsonObject("types").getAsJsonObject("openmodularturrets:potato_cannon_turret")
                .addProperty("enabled", false);
        Files.writeString(file, written.toString());
        // A new Game goes through startup again, which reads the edited file and builds the
        // creative tabs from it.
        new Game();

        // Keeps only the tab's items whose registry id is in the mod's namespace.
        var listed = ModCreativeTabs.MAIN.method_47313().stream().map(stack -> stack.method_7909())
                .filter(item -> class_7923.field_41178.method_10221(item).method_12836().equals("openmodularturrets")).toList();
        // 76 of the mod's items remain once the disabled turret type is left out.
        assertEquals(76, listed.size());
        assertFalse(listed.contains(ModItems.TURRETS.get(TurretType.POTATO_CANNON_TURRET)));
    }

    @Test
    void unreadableFileIsReported() throws IOException {
        Files.createDirectories(file.getParent());
        // A JSON document cut off partway, which cannot be parsed.
        Files.writeString(file, "{ \"bases\": [ ");
        IllegalStateException error = assertThrows(IllegalStateException.class, () -> OMTConfig.init(Map.of()));
        assertTrue(error.getMessage().contains("is not valid"));
    }
}
