/*
 * Stand-in (not the product's code): the publishing-server stand-in's starting data.
 * One small file, standin/data.json on the classpath (stubs/src/main/resources); each bean reads
 * its own top-level section and keeps its changes in memory while the server runs.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Data {

    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
    private static JsonObject root;

    private Data() {
    }

    private static synchronized JsonObject root() {
        if (root == null) {
            try (Reader reader = new InputStreamReader(Data.class.getResourceAsStream("/standin/data.json"), StandardCharsets.UTF_8)) {
                root = GSON.fromJson(reader, JsonObject.class);
            } catch (Exception e) {
                throw new IllegalStateException("stand-in data standin/data.json can't be read", e);
            }
        }
        return root;
    }

    /** The section's list, each element read as type (a fresh list: the caller keeps it). */
    public static <T> List<T> list(String section, Class<T> type) {
        JsonElement element = root().get(section);
        List<T> result = new ArrayList<>();
        if (element != null) {
            element.getAsJsonArray().forEach(e -> result.add(GSON.fromJson(e, type)));
        }
        return result;
    }

    /** The section as an object of type (null if absent). */
    public static <T> T object(String section, Type type) {
        JsonElement element = root().get(section);
        return element == null ? null : GSON.fromJson(element, type);
    }

    /** The section as a map of strings to strings (empty if absent). */
    public static Map<String, String> strings(String section) {
        Map<String, String> map = object(section, new TypeToken<Map<String, String>>() { }.getType());
        return map == null ? new java.util.LinkedHashMap<>() : map;
    }
}
