// Stand-in for the dealer backend and the e-sign service (stubs/server, see StubServer and README).
package stubs.server;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the e-sign service MelrolixActivity calls (com.melrolix.esign.network, Retrofit,
 * JSON). A signing request is made by the dealer backend (makepayloadtosign) and lives in the
 * table "esignDocuments"; documentLink is https://www.signing-service.example/app/documents/ID.
 * Routes: GET {link}/sign-url, {link}/request-xml, {link}/status, {link} (the PDF), {link}/sign
 * (the signing page the WebView shows; it posts the OTP back), POST app/api/transactions,
 * app/send-otp, app/sign-document and /response-xml. Every service host and environment (dev,
 * dev2, uat, www) shares these paths.
 */
final class ESignApi {
    private ESignApi() {
    }

    static final String HOST = "https://www.signing-service.example";
    /** The page the app waits for after signing (MelrolixActivity checks the URL, not the page). */
    static final String DONE_URL = "https://www.manchtech.com/redirect/webview-post-esign.html";

    static void register(StubServer.Routes r) {
        r.path("/app/documents/*", ESignApi::document);
        r.path("/app/api/transactions", ESignApi::createTransaction);
        r.path("/app/send-otp", ESignApi::sendOtp);
        r.path("/app/sign-document", ESignApi::signDocument);
        r.path("/response-xml", ESignApi::responseXml);
    }

    static String documentLink(String requestId) {
        return HOST + "/app/documents/" + requestId;
    }

    static Store s() {
        return StubServer.store();
    }

    static JsonObject reply(String code, String message, Object data) {
        JsonObject o = J.o("responseCode", code, "message", message);
        if (data != null) o.add("data", J.v(data));
        return o;
    }

    /** The document a call is about: the REQUEST-ID header, else the one whose signing page was opened last. */
    static JsonObject current(Req q) {
        JsonObject d = s().find("esignDocuments", "requestId", q.header("REQUEST-ID").trim());
        if (d != null) return d;
        JsonObject last = null;
        for (JsonObject x : s().rows("esignDocuments")) if (J.b(x, "opened")) last = x;
        return last;
    }

    /** Everything under /app/documents/ID[/action]. */
    static Object document(Req q) {
        String[] parts = q.path.substring("/app/documents/".length()).split("/");
        JsonObject d = s().find("esignDocuments", "requestId", parts[0]);
        String action = parts.length > 1 ? parts[1] : "";
        if (d == null) return new StubServer.Resp(404, "application/json", reply("0", "Unknown document", null).toString().getBytes(StandardCharsets.UTF_8));
        String link = documentLink(J.s(d, "requestId"));
        switch (action) {
            case "sign-url":
                d.addProperty("opened", true);
                return reply("1", "", J.o("signURL", link + "/sign"));
            case "request-xml":
                return reply("1", "", J.o("requestXML", "<Esign ver=\"2.1\" txn=\"" + J.s(d, "requestId") + "\"/>"));
            case "status":
                return reply("1", J.s(d, "status"), J.o("status", J.s(d, "status"),
                        "documents", J.a(J.o("documentLink", link + (J.s(d, "status").equals("Signed") ? "/signed.pdf" : "")))));
            case "sign":
                return signPage(q, d);
            default:
                return new StubServer.Resp(200, "application/pdf", Placeholders.pdf(J.s(d, "title") + (action.startsWith("signed") ? " - signed" : "")));
        }
    }

    /** GET: the signing page (sends an OTP). POST otp=...: signs and redirects to the page the app waits for. */
    static Object signPage(Req q, JsonObject d) {
        String msg = "";
        if (q.method.equals("POST")) {
            if (sign(d, q.p("otp"))) {
                String done = DONE_URL + "?responseCode=1&message=" + URLEncoder.encode("Document signed successfully", StandardCharsets.UTF_8);
                StubServer.Resp r = new StubServer.Resp(302, "text/html", new byte[0]);
                return new Redirect(r, done);
            }
            msg = "<p style='color:#c62828'>Wrong OTP. Please try again.</p>";
        } else if (!J.s(d, "status").equals("Signed")) {
            otp(d);
        }
        String html = "<html><body><h3>Sign: " + J.s(d, "title") + "</h3><p>Signer: " + J.s(d, "name") + "</p>" + msg
                + "<p>Enter the OTP sent to " + J.s(d, "mobile") + "</p><form method='post'><input name='otp'/>"
                + "<button type='submit'>Sign</button></form></body></html>";
        return new StubServer.Resp(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A redirect: the stand-in's Resp plus a Location header. */
    static final class Redirect {
        final StubServer.Resp resp;
        final String location;

        Redirect(StubServer.Resp resp, String location) {
            this.resp = resp;
            this.location = location;
        }
    }

    static void otp(JsonObject d) {
        String reqNo = s().issueOtp(J.s(d, "cin"), "esign");
        d.addProperty("otpRequest", reqNo);
    }

    static boolean sign(JsonObject d, String otp) {
        if (!s().useOtp(J.s(d, "cin"), J.s(d, "otpRequest"), otp)) return false;
        d.addProperty("status", "Signed");
        s().send(J.s(d, "mobile"), "Document " + J.s(d, "title") + " signed with e-sign (request " + J.s(d, "requestId") + ")");
        return true;
    }

    /** CreateTransactionReq -> a new document to sign for that person. */
    static Object createTransaction(Req q) {
        JsonObject b = q.json();
        String id = s().nextNo("TXN");
        String mobile = J.s(b, "mobileNumber");
        String cin = "";
        for (JsonObject dl : s().dealers.values()) if (J.s(dl, "mobile").equals(mobile)) cin = J.s(dl, "cin");
        s().add("esignDocuments", J.o("requestId", id, "cin", cin, "name", (J.s(b, "firstName") + " " + J.s(b, "lastName")).trim(),
                "mobile", mobile, "email", J.s(b, "email"), "title", "Template " + J.s(b, "templateKey"), "status", "Created"));
        return reply("1", "", J.o("requestId", id, "documentLink", documentLink(id)));
    }

    static Object sendOtp(Req q) {
        JsonObject d = current(q);
        if (d == null) return reply("0", "No signing request is open", null);
        otp(d);
        return reply("1", "OTP sent to " + J.s(d, "mobile"), null);
    }

    /** SignDocRequest {otp, preAuth}: responseCode "1" when the OTP is right. */
    static Object signDocument(Req q) {
        JsonObject d = current(q);
        if (d == null) return reply("0", "No signing request is open", null);
        return sign(d, J.s(q.json(), "otp")) ? reply("1", "Document signed successfully", null) : reply("0", "Wrong OTP", null);
    }

    /** ESignPostReq {responseXML, acceptTransaction}: accepted when acceptTransaction is "Y". */
    static Object responseXml(Req q) {
        JsonObject d = current(q);
        JsonObject b = q.json();
        if (d == null) return reply("0", "No signing request is open", null);
        if (!"Y".equalsIgnoreCase(J.s(b, "acceptTransaction"))) {
            d.addProperty("status", "Rejected");
            return reply("0", "Transaction not accepted", null);
        }
        d.addProperty("status", "Signed");
        return reply("1", "Response recorded", null);
    }
}
