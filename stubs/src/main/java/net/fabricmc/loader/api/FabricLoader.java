// Stand-in for Fabric Loader's FabricLoader: the side the game runs as, and the mods on the class path
// (each fabric.mod.json) with their entry points.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** CLIENT (single player) unless the system property fabric.side is "server". */
    public EnvType getEnvironmentType() {
        return "server".equalsIgnoreCase(System.getProperty("fabric.side")) ? EnvType.SERVER : EnvType.CLIENT;
    }

    /** The entry points of every mod under the key, created in mod order. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : modMetadata()) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all == null || !all.has(key)) continue;
            for (JsonElement entry : all.getAsJsonArray(key)) {
                String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                try {
                    // This makes a new instance on every call and takes only a class name with a
                    // no-arg constructor. Fabric Loader creates each entry point once and also
                    // accepts Class::member references.
                    entrypoints.add(type.cast(Class.forName(className).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entry point " + className, e);
                }
            }
        }
        return entrypoints;
    }

    /** Stand-in: every fabric.mod.json on the class path. */
    public List<JsonObject> modMetadata() {
        try {
            List<JsonObject> mods = new ArrayList<>();
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(new JsonParser().parse(reader).getAsJsonObject());
                }
            }
            return mods;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
