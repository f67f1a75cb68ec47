// Stand-in for the dealer backend and the e-sign service (stubs/server, see StubServer and README).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** JSON helpers for the backend stand-in: building replies and reading seed rows. */
final class J {
    private J() {
    }

    /** An object from key/value pairs: o("a", 1, "b", "x"). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add(String.valueOf(kv[i]), v(kv[i + 1]));
        }
        return o;
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(v(item));
        }
        return a;
    }

    static JsonArray list(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(v(item));
        }
        return a;
    }

    @SuppressWarnings("unchecked")
    static JsonElement v(Object x) {
        if (x == null) return JsonNull.INSTANCE;
        if (x instanceof JsonElement) return (JsonElement) x;
        if (x instanceof String) return new JsonPrimitive((String) x);
        if (x instanceof Number) return new JsonPrimitive((Number) x);
        if (x instanceof Boolean) return new JsonPrimitive((Boolean) x);
        if (x instanceof Collection) return list((Collection<?>) x);
        if (x instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) x).entrySet()) {
                o.add(e.getKey(), v(e.getValue()));
            }
            return o;
        }
        return new JsonPrimitive(String.valueOf(x));
    }

    /** The usual reply: [{"result":true,"message":"","data":data}]. */
    static JsonArray ok(Object data) {
        return reply(true, "", data);
    }

    static JsonArray ok(String message, Object data) {
        return reply(true, message, data);
    }

    /** A refusal with an empty data array, so callers that read "data" still find one. */
    static JsonArray fail(String message) {
        return reply(false, message, new JsonArray());
    }

    /**
     * "Nothing to show": no "data" key, so a screen that passes a ViewCommonData shows its
     * "No Data Available" overlay (VConnectivity hides it only when data is an array).
     */
    static JsonArray empty(String message) {
        return a(o("result", false, "message", message));
    }

    static JsonArray reply(boolean result, String message, Object data) {
        return a(o("result", result, "message", message, "data", data));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) Math.round(d(o, k));
    }

    static boolean b(JsonObject o, String k) {
        String s = s(o, k);
        return s.equalsIgnoreCase("true") || s.equals("1") || s.equalsIgnoreCase("yes");
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static List<JsonObject> filter(Collection<JsonObject> rows, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            if (keep.test(r)) out.add(r);
        }
        return out;
    }

    /** The rows of one page: Index is an offset (or a page number when byPage), Count the size. */
    static <T> List<T> page(List<T> rows, int index, int count) {
        if (count <= 0) return rows;
        int from = Math.max(0, Math.min(index, rows.size()));
        return rows.subList(from, Math.min(rows.size(), from + count));
    }

    /** A copy of o holding only the given keys, renamed "from:to" where a pair is given. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            String[] p = k.split(":");
            JsonElement e = o.get(p[0]);
            out.add(p.length > 1 ? p[1] : p[0], e == null ? new JsonPrimitive("") : e.deepCopy());
        }
        return out;
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(java.util.Locale.ROOT, "%.2f", v);
    }
}
