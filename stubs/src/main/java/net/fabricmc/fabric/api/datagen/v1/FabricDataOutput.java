// Stand-in for Fabric's data output (FabricDataOutput): writes what the providers recorded as JSON under the output folder.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import net.minecraft.class_2960;

public final class FabricDataOutput {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting()
            .registerTypeAdapter(class_2960.class, (JsonSerializer<class_2960>) (id, type, context) -> new JsonPrimitive(id.toString()))
            .create();

    private final Path folder;

    FabricDataOutput(Path folder) {
        this.folder = folder;
    }

    public void write(String kind, class_2960 id, Object value) {
        // Writes straight to data/namespace/kind/path.json with no hash cache; Minecraft's
        // providers write through a caching writer instead.
        Path file = folder.resolve("data").resolve(id.method_12836()).resolve(kind).resolve(id.method_12832() + ".json");
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(value));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
