// Stand-in for the dealer backend and the e-sign service (stubs/server, see StubServer and README).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** Dealer backend stand-in: start-up lists, login, OTP, password, MPIN and device sessions. */
final class LoginApi {
    private LoginApi() {
    }

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss", Locale.ROOT);
    /** Wrong MPINs in a row after which the stand-in blocks the dealer until a new MPIN is set. */
    static final int MPIN_BLOCK_AFTER = 5;

    static void register(StubServer.Routes r) {
        r.api("divisionList", LoginApi::divisionList);
        r.api("subjectList", LoginApi::subjectList);
        r.api("appBanner", LoginApi::appBanner);
        r.api("analyticsDataadd", LoginApi::analytics);
        r.api("addLogToServer", LoginApi::notificationOpened);
        r.api("validateUserDealer", LoginApi::login);
        r.api("validateCIN", LoginApi::validateCin);
        r.api("verifyOTP", LoginApi::verifyOtp);
        r.api("setPassword", LoginApi::setPassword);
        r.api("mpinadds", LoginApi::mpinAdd);
        r.api("mpinchecks", LoginApi::mpinCheck);
        r.api("forgetMpin", LoginApi::forgotMpin);
        r.api("activeDevice", LoginApi::devices);
        r.api("activeDeviceLogout", LoginApi::logoutAll);
        r.api("userdataadd", LoginApi::appHit);
    }

    static Store s() {
        return StubServer.store();
    }

    // ---- start-up -----------------------------------------------------------------------------

    /** data: [{slno, divisionnm}] */
    static Object divisionList(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject d : s().rows("divisions")) out.add(J.o("slno", J.s(d, "id"), "divisionnm", J.s(d, "name")));
        return J.ok(out);
    }

    /** data: [{slno, subjectnm}] */
    static Object subjectList(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject d : s().rows("subjects")) out.add(J.o("slno", J.s(d, "id"), "subjectnm", J.s(d, "name")));
        return J.ok(out);
    }

    /** data: [{url}]: the newest banner that is live today, or result false when none is. */
    static Object appBanner(Req q) {
        String today = s().today().toString();
        JsonObject best = null;
        for (JsonObject b : s().rows("banners", q.cin())) {
            if (J.s(b, "from").compareTo(today) <= 0 && J.s(b, "to").compareTo(today) >= 0
                    && (best == null || J.s(b, "from").compareTo(J.s(best, "from")) > 0)) best = b;
        }
        return best == null ? J.fail("No banner") : J.ok(J.a(J.o("url", Store.fileUrl(J.s(best, "image")))));
    }

    /** Stores the screen log the app uploads (comma-joined parallel lists). */
    static Object analytics(Req q) {
        String[] times = q.p("DateTime").split(",", -1);
        String[] names = q.p("ScreenName").split(",", -1);
        String[] ids = q.p("ScreenId").split(",", -1);
        for (int i = 0; i < names.length && !q.p("ScreenName").isEmpty(); i++) {
            s().add("analytics", J.o("cin", q.cin(), "deviceId", q.p("DeviceId"), "time", i < times.length ? times[i] : "",
                    "screen", names[i], "screenId", i < ids.length ? ids[i] : "", "os", q.p("OSVersion"), "model", q.p("DeviceModel")));
        }
        return J.ok("Saved " + names.length + " screen logs", new JsonArray());
    }

    /** Records that a push notification was opened. */
    static Object notificationOpened(Req q) {
        s().add("notificationLog", J.o("cin", q.cin(), "deviceId", q.p("DeviceId"), "notificationId", q.p("NotificationId"),
                "time", LocalDateTime.now().format(STAMP)));
        return J.ok(new JsonArray());
    }

    // ---- login / OTP / password ---------------------------------------------------------------

    static final String[] LOGIN_KEYS = {"usercat", "userlogid", "usernm", "uniquekey", "email", "firmname", "gstno", "mobile",
            "exname", "branchnm", "exmobile", "exhead", "exheadmobile", "branchadd", "branchphone", "branchemail"};

    /** CIN + Password. data is an object (CreateDataAccess.loginData reads it so). */
    static Object login(Req q) {
        JsonObject d = s().dealer(q.cin());
        if (d == null) return J.fail("Invalid CIN or Password");
        if (J.s(d, "password").isEmpty()) return J.fail("Password is not set for this CIN. Please use New User to set it.");
        if (!J.s(d, "password").equals(q.p("Password"))) return J.fail("Invalid CIN or Password");
        d.addProperty("mpinFails", 0);
        JsonObject data = new JsonObject();
        for (String k : LOGIN_KEYS) data.addProperty(k, k.equals("userlogid") ? J.s(d, "cin") : J.s(d, k));
        return J.a(J.o("result", true, "message", "", "data", data));
    }

    /** Sends an OTP and request number to the dealer's mobile and e-mail; data: [{email, mobile}]. */
    static Object validateCin(Req q) {
        JsonObject d = s().dealer(q.cin());
        if (d == null) return J.fail("CIN is not registered. Please contact your branch.");
        s().issueOtp(J.s(d, "cin"), "password");
        return J.ok(J.a(J.o("email", J.s(d, "email"), "mobile", J.s(d, "mobile"))));
    }

    /** CIN, ReqNo, OTP: message "" when right. The OTP's purpose is then open for one change. */
    static Object verifyOtp(Req q) {
        JsonObject d = s().dealer(q.cin());
        JsonObject otp = s().otps.get(q.p("ReqNo").trim());
        if (d == null || !s().useOtp(q.cin(), q.p("ReqNo"), q.p("OTP"))) return J.fail("Invalid Request No or OTP");
        d.addProperty("verified_" + J.s(otp, "purpose"), true);
        return J.ok(new JsonArray());
    }

    /** OldPassword "" is allowed only after a verified OTP; otherwise it must match. */
    static Object setPassword(Req q) {
        JsonObject d = s().dealer(q.cin());
        if (d == null) return J.fail("Invalid CIN");
        String old = q.p("OldPassword");
        if (!old.isEmpty() && !old.equals(J.s(d, "password"))) return J.fail("Old password is wrong");
        if (old.isEmpty() && !J.b(d, "verified_password")) return J.fail("Please verify the OTP first");
        String pw = q.p("NewPassword");
        if (pw.length() < 8) return J.fail("Password must be at least 8 characters");
        d.addProperty("password", pw);
        d.addProperty("verified_password", false);
        s().send(J.s(d, "email"), "Your password was changed (CIN " + J.s(d, "cin") + ")");
        return J.ok(new JsonArray());
    }

    // ---- MPIN and devices ---------------------------------------------------------------------

    /** oldmpin "" right after login, "000000" after a verified forgot-MPIN OTP, else the current MPIN. */
    static Object mpinAdd(Req q) {
        JsonObject d = s().dealer(q.cin());
        if (d == null) return J.fail("Invalid CIN");
        String old = q.p("oldmpin");
        String mpin = q.p("newmpin");
        if (!mpin.matches("\\d{4}")) return J.fail("MPIN must be 4 digits");
        if (old.equals("000000")) {
            if (!J.b(d, "verified_mpin")) return J.fail("Please verify the OTP first");
            d.addProperty("verified_mpin", false);
        } else if (!old.isEmpty() && !old.equals(J.s(d, "mpin"))) {
            return J.fail("Old MPIN is wrong");
        }
        d.addProperty("mpin", mpin);
        d.addProperty("mpinFails", 0);
        touchDevice(d, q.p("deviceId"), "ANDROID", "Android", true);
        return J.ok(old.isEmpty() ? "MPIN set" : "MPIN changed", new JsonArray());
    }

    /** result = MPIN right; data: [{isBlock, isForcedLogout}] (both always present). */
    static Object mpinCheck(Req q) {
        JsonObject d = s().dealer(q.cin());
        if (d == null) return J.a(J.o("result", false, "message", "Invalid CIN", "data", J.a(J.o("isBlock", true, "isForcedLogout", true))));
        JsonObject dev = device(d, q.p("deviceId"));
        boolean forced = dev != null && J.b(dev, "forced");
        boolean right = J.s(d, "mpin").equals(q.p("newmpin")) && !J.s(d, "mpin").isEmpty();
        int fails = right ? 0 : J.i(d, "mpinFails") + 1;
        d.addProperty("mpinFails", fails);
        boolean block = fails >= MPIN_BLOCK_AFTER;
        if (!forced) touchDevice(d, q.p("deviceId"), "ANDROID", "Android", false);
        return J.a(J.o("result", right, "message", right ? "" : "Wrong MPIN",
                "data", J.a(J.o("isBlock", block, "isForcedLogout", forced))));
    }

    /** Sends an OTP for a new MPIN; data: [{email, mobile}]. */
    static Object forgotMpin(Req q) {
        JsonObject d = s().dealer(q.cin());
        if (d == null) return J.fail("Invalid CIN");
        s().issueOtp(J.s(d, "cin"), "mpin");
        return J.ok(J.a(J.o("email", J.s(d, "email"), "mobile", J.s(d, "mobile"))));
    }

    /** data: [{deviceId, deviceType, lastAcccessTime, modalType}] of the sessions still open. */
    static Object devices(Req q) {
        JsonObject d = s().dealer(q.cin());
        if (d == null) return J.fail("Invalid CIN");
        JsonArray out = new JsonArray();
        for (JsonObject dev : J.objs(J.arr(d, "devices"))) {
            if (!J.b(dev, "forced")) {
                out.add(J.o("deviceId", J.s(dev, "deviceId"), "deviceType", J.s(dev, "deviceType"),
                        "lastAcccessTime", J.s(dev, "lastAccess"), "modalType", J.s(dev, "modalType")));
            }
        }
        return J.ok(out);
    }

    /** Ends every session of the dealer: each device's next MPIN check answers isForcedLogout. */
    static Object logoutAll(Req q) {
        JsonObject d = s().dealer(q.cin());
        if (d == null) return J.fail("Invalid CIN");
        int n = 0;
        for (JsonObject dev : J.objs(J.arr(d, "devices"))) {
            if (!J.b(dev, "forced")) n++;
            dev.addProperty("forced", true);
        }
        return J.ok("Logged out from " + n + " devices", new JsonArray());
    }

    /** "location Update": records the app hit, device and position. */
    static Object appHit(Req q) {
        JsonObject d = s().dealer(q.cin());
        if (d == null) return J.fail("Invalid CIN");
        JsonObject dev = device(d, q.p("deviceid"));
        if (dev == null || !J.b(dev, "forced")) {
            dev = touchDevice(d, q.p("deviceid"), q.p("DeviceType"), q.p("ModalType"), false);
            dev.addProperty("appVersion", q.p("AppVersion"));
            dev.addProperty("lat", q.p("Lat"));
            dev.addProperty("lng", q.p("lng"));
        }
        s().add("appHits", J.o("cin", q.cin(), "deviceId", q.p("deviceid"), "time", q.p("Apphittime"), "lat", q.p("Lat"), "lng", q.p("lng")));
        return J.ok(new JsonArray());
    }

    static JsonObject device(JsonObject dealer, String id) {
        for (JsonObject dev : J.objs(J.arr(dealer, "devices"))) {
            if (J.s(dev, "deviceId").equals(id)) return dev;
        }
        return null;
    }

    /** Opens (signIn) or refreshes the session of a device. */
    static JsonObject touchDevice(JsonObject dealer, String id, String type, String model, boolean signIn) {
        JsonObject dev = device(dealer, id);
        if (dev == null) {
            dev = J.o("deviceId", id, "deviceType", type.isEmpty() ? "ANDROID" : type, "modalType", model.isEmpty() ? "Android" : model);
            dealer.getAsJsonArray("devices").add(dev);
        }
        if (signIn) dev.addProperty("forced", false);
        dev.addProperty("lastAccess", LocalDateTime.now().format(STAMP));
        return dev;
    }
}
