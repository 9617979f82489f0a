// Stand-in for the game's language (class_2477): the English lang files of every mod on the class path.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;

import org.jetbrains.annotations.Nullable;

public final class class_2477 {
    private static class_2477 instance;

    private final Map<String, String> entries = new HashMap<>();

    private class_2477() {
        for (String namespace : FabricLoader.getInstance().modIds()) {
            try (InputStream in = class_2477.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
                if (in != null) {
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                            .entrySet().forEach(entry -> entries.put(entry.getKey(), entry.getValue().getAsString()));
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the lang file of " + namespace, e);
            }
        }
    }

    public static synchronized class_2477 method_10517() {
        if (instance == null) {
            instance = new class_2477();
        }
        return instance;
    }

    public String method_4679(String key, @Nullable String fallback) {
        return entries.getOrDefault(key, fallback);
    }
}
