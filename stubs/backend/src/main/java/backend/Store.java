// Stand-in for the news app's backend server, which can't be had: its in-memory store.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Records grouped by kind ("ads", "news", "members", "comments", ...), each a JSONObject with an
 * "id" (kept from the data file or assigned). Uploaded file bytes are kept by name. Not thread
 * safe: the server serialises all calls on the store.
 */
final class Store {
    private final Map<String, List<JSONObject>> kinds = new HashMap<>();
    private final Map<String, byte[]> blobs = new HashMap<>();

    static Store load(Path dataFile) throws IOException {
        Store s = new Store();
        JSONObject root = JSON.parseObject(Files.readString(dataFile));
        for (String kind : root.keySet()) {
            if (kind.startsWith("_")) continue; // comments
            JSONArray records = root.getJSONArray(kind);
            for (int i = 0; i < records.size(); i++) s.add(kind, records.getJSONObject(i));
        }
        return s;
    }

    List<JSONObject> all(String kind) {
        return kinds.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    List<JSONObject> find(String kind, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : all(kind)) if (p.test(r)) out.add(r);
        return out;
    }

    JSONObject first(String kind, Predicate<JSONObject> p) {
        for (JSONObject r : all(kind)) if (p.test(r)) return r;
        return null;
    }

    JSONObject byId(String kind, Object id) {
        return blank(id) ? null : first(kind, r -> same(r.get("id"), id));
    }

    JSONObject add(String kind, JSONObject r) {
        if (!r.containsKey("id")) {
            int max = 0;
            for (JSONObject o : all(kind)) max = Math.max(max, o.getIntValue("id"));
            r.put("id", max + 1);
        }
        all(kind).add(r);
        return r;
    }

    void putBlob(String name, byte[] data) { blobs.put(name, data); }

    byte[] blob(String name) { return blobs.get(name); }

    /** Values compared as text, so 3, "3" and 3L are the same id. */
    static boolean same(Object a, Object b) {
        return Objects.equals(a == null ? null : String.valueOf(a), b == null ? null : String.valueOf(b));
    }

    static boolean blank(Object o) {
        return o == null || String.valueOf(o).isBlank();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The page (1-based) of the list; a missing index means 1, a missing size means defSize. */
    static <T> List<T> page(List<T> list, Object pageIndex, Object pageSize, int defSize) {
        int size = blank(pageSize) ? defSize : Math.max(1, Integer.parseInt(String.valueOf(pageSize).trim()));
        int index = blank(pageIndex) ? 1 : Math.max(1, Integer.parseInt(String.valueOf(pageIndex).trim()));
        int from = Math.min(list.size(), (index - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** A copy of the record holding only the given fields that it has. */
    static JSONObject pick(JSONObject r, String... fields) {
        JSONObject o = new JSONObject(true);
        for (String f : fields) if (r.containsKey(f)) o.put(f, r.get(f));
        return o;
    }
}
