// Stand-in for the app's HTTP server: seed data loading, paging and word search shared by the routes.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Data {
    private Data() {}

    static Path dir() {
        String p = System.getProperty("stub.data");
        return p != null ? Paths.get(p) : Paths.get("stubs", "server", "data");
    }

    public static JsonElement load(String file) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(dir().resolve(file)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed data missing: " + dir().resolve(file).toAbsolutePath(), e);
        }
    }

    public static <T> List<T> page(List<T> all, int page, int limit) {
        // always a plain ArrayList: Gson 2.8.9 on Java 17 cannot serialise JDK-private list classes
        if (limit <= 0) return new ArrayList<>(all);
        int from = (Math.max(page, 1) - 1) * limit;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    public static boolean matches(String text, String query) {
        if (query == null || query.trim().isEmpty()) return true;
        if (text == null) return false;
        String t = text.toLowerCase(Locale.ROOT);
        for (String w : query.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!t.contains(w)) return false;
        }
        return true;
    }

    /** The list shape the app's beans read: {code, count, data}. */
    public static Map<String, Object> pageResult(List<?> rows, int page, int limit) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("count", rows.size());
        m.put("data", page(rows, page, limit));
        return m;
    }
}
