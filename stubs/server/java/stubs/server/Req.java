// Stand-in for the dealer backend and the e-sign service (stubs/server, see StubServer and README).
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** One request to the stand-in: method, host, path, form/query params and raw body. */
final class Req {
    final String method;
    final String host;
    final String path;
    final String body;
    final Map<String, String> headers;
    final Map<String, String> params = new LinkedHashMap<>();

    Req(String method, String host, String path, String query, String body, Map<String, String> headers) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.body = body == null ? "" : body;
        this.headers = headers;
        parseForm(query);
        String type = header("Content-Type").toLowerCase(Locale.ROOT);
        if (!type.contains("json")) parseForm(this.body);
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                params.put(k, v);
            }
        }
    }

    String header(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return "";
    }

    /** A param by name, any case; "" when absent. */
    String p(String name) {
        String v = params.get(name);
        if (v != null) return v;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return "";
    }

    boolean has(String name) {
        return !p(name).isEmpty();
    }

    int i(String name, int def) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double d(String name) {
        try {
            return Double.parseDouble(p(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    String cin() {
        return p("CIN").trim().toUpperCase(Locale.ROOT);
    }

    private static final String[] DATE_FORMATS = {"M/d/yyyy", "d/M/yyyy", "yyyy-M-d", "d-M-yyyy", "dd-MMM-yyyy", "d MMM yyyy"};

    /** A date param in any of the forms the app sends (M/d/yyyy first); def when absent or unreadable. */
    LocalDate date(String name, LocalDate def) {
        LocalDate d = parseDate(p(name));
        return d == null ? def : d;
    }

    static LocalDate parseDate(String s) {
        s = s == null ? "" : s.trim();
        if (s.isEmpty()) return null;
        if (s.length() > 10 && s.charAt(4) == '-') s = s.substring(0, 10);
        for (String f : DATE_FORMATS) {
            try {
                return LocalDate.parse(s, DateTimeFormatter.ofPattern(f, Locale.ENGLISH));
            } catch (DateTimeParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    JsonObject json() {
        try {
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    @Override
    public String toString() {
        return method + " " + host + path + " " + (params.isEmpty() ? body : params.toString());
    }
}
