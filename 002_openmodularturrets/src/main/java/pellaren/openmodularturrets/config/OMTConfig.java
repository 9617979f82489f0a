package pellaren.openmodularturrets.config;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.fabricmc.loader.api.FabricLoader;

import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.core.settings.TurretStats;
import pellaren.openmodularturrets.core.turret.TurretType;

/**
 * Holds the loaded settings. The file is JSON in the loader's config folder; a missing file is
 * written with the defaults, and add-on turret types missing from it are added with their default
 * stats. Until {@link #init} runs, {@link #get()} gives the built-in defaults.
 */
public final class OMTConfig {
    private static final String FILE_NAME = OMT.MOD_ID + ".json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Volatile, so a reload on one thread is seen by readers on other threads without locking.
     */
    private static volatile ConfigData current = new ConfigData();

    /**
     * Only holds static members and is never instantiated.
     */
    private OMTConfig() {
    }

    /** The current settings; a reload replaces the instance, so read it again on each use. */
    public static ConfigData get() {
        return current;
    }

    /** Loads the settings file, writing it first when it is missing. */
    public static void init(Map<TurretType, TurretStats> addonDefaultStats) {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        // An existing file must parse, or init throws and the current settings stay.
        ConfigData loaded = Files.exists(file) ? read(file) : new ConfigData();
        // Turret types missing from the file get their defaults: built-ins from a fresh section,
        // add-ons from the stats their definitions declare.
        Map<String, ConfigData.TurretSetting> defaults = new ConfigData.Turrets().types;
        // An add-on entry replaces a built-in default under the same id.
        addonDefaultStats.forEach((type, stats) -> defaults.put(type.getId(), new ConfigData.TurretSetting(stats)));
        // A missing file is always written, even when no type was added.
        boolean changed = !Files.exists(file);
        for (Map.Entry<String, ConfigData.TurretSetting> entry : defaults.entrySet()) {
            // putIfAbsent keeps entries the file already has; only a newly added type marks the
            // file for rewriting.
            changed |= loaded.turrets.types.putIfAbsent(entry.getKey(), entry.getValue()) == null;
        }
        if (changed) {
            // Rewritten whole, so the file also gains any field it lacked, with its default.
            write(file, loaded);
        }
        // Set last, so a failed read or write leaves the previous settings in place.
        current = loaded;
    }

    private static ConfigData read(Path file) {
        try (Reader reader = Files.newBufferedReader(file)) {
            ConfigData data = GSON.fromJson(reader, ConfigData.class);
            // Gson gives null for an empty file rather than throwing.
            if (data == null) {
                throw new IllegalStateException("The config file " + file + " is empty");
            }
            return data;
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the config file " + file, e);
        } catch (JsonParseException e) {
            throw new IllegalStateException("The config file " + file + " is not valid: " + e.getMessage(), e);
        }
    }

    private static void write(Path file, ConfigData data) {
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot write the config file " + file, e);
        }
    }
}
