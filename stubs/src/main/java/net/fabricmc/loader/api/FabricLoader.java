// Stand-in for the Fabric loader (FabricLoader): reads every fabric.mod.json on the class path and makes their entrypoints.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoader {
    private static FabricLoader instance;

    /** Each mod id with its entrypoint class names by key, in class path order. */
    private final Map<String, Map<String, List<String>>> mods = new LinkedHashMap<>();
    private final Map<String, Object> instances = new LinkedHashMap<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    Map<String, List<String>> entrypoints = new LinkedHashMap<>();
                    if (json.has("entrypoints")) {
                        for (Map.Entry<String, JsonElement> key : json.getAsJsonObject("entrypoints").entrySet()) {
                            List<String> classes = new ArrayList<>();
                            for (JsonElement entry : key.getValue().getAsJsonArray()) {
                                classes.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
                            }
                            entrypoints.put(key.getKey(), classes);
                        }
                    }
                    mods.put(json.get("id").getAsString(), entrypoints);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the mods' metadata", e);
        }
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) {
            instance = new FabricLoader();
        }
        return instance;
    }

    /** The ids of the mods found, in class path order. */
    public List<String> modIds() {
        return List.copyOf(mods.keySet());
    }

    public <T> List<EntrypointContainer<T>> getEntrypointContainers(String key, Class<T> type) {
        List<EntrypointContainer<T>> containers = new ArrayList<>();
        mods.forEach((id, entrypoints) -> {
            ModMetadata metadata = () -> id;
            for (String name : entrypoints.getOrDefault(key, List.of())) {
                T entrypoint = type.cast(instances.computeIfAbsent(name, FabricLoader::create));
                containers.add(new EntrypointContainer<>() {
                    @Override
                    public T getEntrypoint() {
                        return entrypoint;
                    }

                    @Override
                    public ModContainer getProvider() {
                        return () -> metadata;
                    }
                });
            }
        });
        return containers;
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        return getEntrypointContainers(key, type).stream().map(EntrypointContainer::getEntrypoint).toList();
    }

    /**
     * This stub always gives run/config under the working directory, whereas Fabric Loader gives
     * the config folder inside the game directory.
     */
    public Path getConfigDir() {
        return Path.of("run", "config").toAbsolutePath();
    }

    private static Object create(String className) {
        try {
            // Only plain class names with a no-argument constructor work here. Fabric Loader also
            // accepts Class::member references, which fail here with IllegalStateException.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }
}
