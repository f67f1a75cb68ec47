// Stand-in for the dealer backend and the e-sign service (stubs/server, see StubServer and README).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's state: the seed data (seed.json) plus everything the app's writes change. Seed
 * strings "today", "today-N" and "today+N" become ISO dates (yyyy-MM-dd) relative to the day the
 * seed is loaded, so date-ranged screens find data whenever they run.
 */
final class Store {
    static final String FILE_HOST = "https://api.stockreport.example";

    final JsonObject seed;
    final JsonObject config;
    final Map<String, JsonObject> dealers = new LinkedHashMap<>();
    final Map<String, JsonObject> otps = new HashMap<>();
    final List<String> outbox = Collections.synchronizedList(new ArrayList<>());
    final Random random = new Random();
    private final Map<String, Integer> counters = new HashMap<>();
    String lastOtp = "";
    String lastRequestNo = "";

    Store(String seedText) {
        JsonObject s = JsonParser.parseString(seedText).getAsJsonObject();
        seed = (JsonObject) resolveDates(s);
        config = J.obj(seed, "config");
        for (JsonObject d : J.objs(J.arr(seed, "dealers"))) {
            if (!d.has("devices")) d.add("devices", new JsonArray());
            dealers.put(J.s(d, "cin").toUpperCase(Locale.ROOT), d);
        }
    }

    /** Reads the seed: -Dstubs.seed, then stubs/server/seed.json from here or a parent, then the class path. */
    static String readSeed() throws IOException {
        List<Path> tries = new ArrayList<>();
        String prop = System.getProperty("stubs.seed");
        if (prop != null && !prop.isEmpty()) tries.add(Paths.get(prop));
        Path dir = Paths.get("").toAbsolutePath();
        for (int up = 0; dir != null && up < 4; up++, dir = dir.getParent()) {
            tries.add(dir.resolve("stubs/server/seed.json"));
            tries.add(dir.resolve("seed.json"));
        }
        for (Path p : tries) {
            if (Files.isRegularFile(p)) return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
        }
        try (InputStream in = Store.class.getResourceAsStream("/stubs/server/seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        throw new IOException("seed.json not found (set -Dstubs.seed=PATH)");
    }

    private static final Pattern TODAY = Pattern.compile("today(?:([+-])(\\d+))?");

    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) en.setValue(resolveDates(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveDates(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TODAY.matcher(e.getAsString());
            if (m.matches()) {
                long n = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
                return new JsonPrimitive(LocalDate.now().plusDays("-".equals(m.group(1)) ? -n : n).toString());
            }
        }
        return e;
    }

    LocalDate today() {
        return LocalDate.now();
    }

    JsonObject dealer(String cin) {
        return cin == null ? null : dealers.get(cin.trim().toUpperCase(Locale.ROOT));
    }

    /** The rows of a seed table (a live list: add() writes to it). */
    JsonArray table(String name) {
        JsonElement e = seed.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            seed.add(name, e);
        }
        return e.getAsJsonArray();
    }

    List<JsonObject> rows(String name) {
        return J.objs(table(name));
    }

    /** Rows of the dealer's own (field "cin") plus rows that belong to no dealer. */
    List<JsonObject> rows(String name, String cin) {
        return J.filter(rows(name), r -> !r.has("cin") || J.s(r, "cin").equalsIgnoreCase(cin));
    }

    /** Rows of the dealer's own only. */
    List<JsonObject> own(String name, String cin) {
        return J.filter(rows(name), r -> J.s(r, "cin").equalsIgnoreCase(cin));
    }

    JsonObject find(String name, String key, String value) {
        for (JsonObject r : rows(name)) {
            if (J.s(r, key).equalsIgnoreCase(value)) return r;
        }
        return null;
    }

    void add(String name, JsonObject row) {
        table(name).add(row);
    }

    /** A made-up number that grows: prefix + a number counting up from 200001. */
    String nextNo(String prefix) {
        int n = counters.getOrDefault(prefix, 200000) + 1;
        counters.put(prefix, n);
        return prefix + n;
    }

    /** Sends (prints) an OTP for the dealer; returns the request number it goes with. */
    String issueOtp(String cin, String purpose) {
        JsonObject d = dealer(cin);
        String otp = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        String reqNo = String.valueOf(100000 + random.nextInt(900000));
        otps.put(reqNo, J.o("cin", cin.toUpperCase(Locale.ROOT), "otp", otp, "purpose", purpose, "used", false));
        lastOtp = otp;
        lastRequestNo = reqNo;
        send(d == null ? cin : J.s(d, "mobile") + " / " + J.s(d, "email"),
                "OTP " + otp + " for request no " + reqNo + " (" + purpose + ", CIN " + cin + ")");
        return reqNo;
    }

    /** True when reqNo was issued to the dealer with this OTP and not yet used; then it is used. */
    boolean useOtp(String cin, String reqNo, String otp) {
        JsonObject o = otps.get(reqNo.trim());
        if (o == null || J.b(o, "used") || !J.s(o, "cin").equalsIgnoreCase(cin.trim()) || !J.s(o, "otp").equals(otp.trim())) {
            return false;
        }
        o.addProperty("used", true);
        return true;
    }

    /** The SMS / e-mail stand-in: prints the message and keeps it for tests. */
    void send(String to, String text) {
        String line = "[stub message to " + to + "] " + text;
        outbox.add(line);
        System.out.println(line);
    }

    static String fileUrl(String name) {
        return FILE_HOST + "/files/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
