// Stand-in for the dealer backend and the e-sign service (stubs/server, see StubServer and README).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Dealer backend stand-in: documents the app lists and opens: price lists, catalogues, policies, technical specifications,
 * active schemes, scheme documents, Dhan Barse / Qwik Pay documents and videos.
 * Seed table "library" holds every document (field "kind"), table "videos" every video.
 */
final class ContentApi {
    private ContentApi() {
    }

    static void register(StubServer.Routes r) {
        r.api("activeScheme", ContentApi::activeSchemes);
        r.api("catalogue", q -> priceListShape(q, "catalogue"));
        r.api("priceList", q -> priceListShape(q, "priceList"));
        r.api("policy", ContentApi::policies);
        r.api("technicalSpecification", ContentApi::techSpecs);
        r.api("document", ContentApi::documents);
        r.api("dhanbarseQwikpayPriceList", ContentApi::dhanBarseQwikPay);
        r.api("dhanbarseQwikpayVideo", ContentApi::dhanBarseQwikPayVideos);
        r.api("youtubeVideo", ContentApi::videos);
        r.api("subcatimgdivwise", ContentApi::subCategorySpecs);
    }

    static Store s() {
        return StubServer.store();
    }

    /** Documents of a kind still in force today (no "to", or "to" not past), newest first. */
    static List<JsonObject> live(String kind, String cin) {
        String today = s().today().toString();
        List<JsonObject> rows = J.filter(s().rows("library", cin), d -> J.s(d, "kind").equals(kind)
                && (J.s(d, "to").isEmpty() || J.s(d, "to").compareTo(today) >= 0) && J.s(d, "from").compareTo(today) <= 0);
        rows.sort(Comparator.comparing((JsonObject d) -> J.s(d, "from")).reversed());
        return rows;
    }

    static String from(JsonObject d) {
        return Books.dmy(d, "from");
    }

    static String to(JsonObject d) {
        return J.s(d, "to").isEmpty() ? "" : Books.dmy(d, "to");
    }

    /** The document's file address; none when the document has no file yet. */
    static String pdf(JsonObject d) {
        return J.s(d, "file").isEmpty() ? "" : Store.fileUrl(J.s(d, "file"));
    }

    static String img(JsonObject d) {
        return Store.fileUrl(J.s(d, "image").isEmpty() ? J.s(d, "file").replaceAll("\\.pdf$", ".png") : J.s(d, "image"));
    }

    static Object paged(Req q, List<JsonObject> rows, String listKey, java.util.function.Function<JsonObject, JsonObject> shape) {
        int index = q.i("Index", 0), count = q.i("Count", 10);
        if (rows.isEmpty() && index == 0) return J.empty("No documents available");
        JsonArray out = new JsonArray();
        for (JsonObject d : J.page(rows, index, count)) out.add(shape.apply(d));
        return J.ok(J.a(J.o("ismore", index + count < rows.size(), listKey, out)));
    }

    /** Index, Count -> [{ismore, activeschemedata:[{schemeType, schemeName, fromDate, toDate, link, imgurl}]}] */
    static Object activeSchemes(Req q) {
        return paged(q, live("activeScheme", q.cin()), "activeschemedata", d -> J.o("schemeType", J.s(d, "type"), "schemeName", J.s(d, "title"),
                "fromDate", from(d), "toDate", to(d), "link", pdf(d), "imgurl", img(d)));
    }

    /** Index, Count -> [{ismore, pricelistdata:[{brandName, rangeName, fromDate, toDate, fileURL, imgurl}]}] */
    static Object priceListShape(Req q, String kind) {
        return paged(q, live(kind, q.cin()), "pricelistdata", d -> J.o("brandName", J.s(d, "title"), "rangeName", J.s(d, "subtitle"),
                "fromDate", from(d), "toDate", to(d), "fileURL", pdf(d), "imgurl", img(d)));
    }

    /** [{policyName, fromDate, todate, pdf, imgurl}] */
    static Object policies(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject d : live("policy", q.cin())) out.add(J.o("policyName", J.s(d, "title"), "fromDate", from(d), "todate", to(d), "pdf", pdf(d), "imgurl", img(d)));
        return out.size() == 0 ? J.empty("No policies available") : J.ok(out);
    }

    /** [{code, name, url, imgurl}] */
    static Object techSpecs(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject d : live("techSpec", q.cin())) out.add(J.o("code", J.s(d, "subtitle"), "name", J.s(d, "title"), "url", pdf(d), "imgurl", img(d)));
        return out.size() == 0 ? J.empty("No technical specifications available") : J.ok(out);
    }

    /** Index, Count -> [{result, isMore, data:[{schemename, fromdt, todate, url, appurl}]}] (isMore beside data). */
    static Object documents(Req q) {
        List<JsonObject> rows = live("document", q.cin());
        int index = q.i("Index", 0), count = q.i("Count", 10);
        if (rows.isEmpty() && index == 0) return J.empty("No documents available");
        JsonArray out = new JsonArray();
        for (JsonObject d : J.page(rows, index, count)) {
            out.add(J.o("schemename", J.s(d, "title"), "fromdt", from(d), "todate", to(d), "url", pdf(d), "appurl", img(d)));
        }
        return J.a(J.o("result", true, "message", "", "isMore", index + count < rows.size(), "data", out));
    }

    /** Index, Type (1 Dhan Barse, 2 Qwik Pay), Count -> [{ismore, pricelistdata:[{policyType, policyName, fromDate, toDate, fileURL, imgurl}]}] */
    static Object dhanBarseQwikPay(Req q) {
        String kind = "2".equals(q.p("Type").trim()) ? "qwikPay" : "dhanBarse";
        return paged(q, live(kind, q.cin()), "pricelistdata", d -> J.o("policyType", J.s(d, "type"), "policyName", J.s(d, "title"),
                "fromDate", from(d), "toDate", to(d), "fileURL", pdf(d), "imgurl", img(d)));
    }

    static JsonObject video(JsonObject v) {
        String[] hms = J.s(v, "duration").split(":");
        return J.o("details", J.s(v, "details"), "hour", hms.length > 2 ? hms[0] : "0", "minute", hms.length > 1 ? hms[hms.length - 2] : "0",
                "second", hms[hms.length - 1], "subject", J.s(v, "subject"), "videolink", J.s(v, "videoId"), "images", Store.fileUrl(J.s(v, "image")));
    }

    /** Type (1 Dhan Barse, 2 Qwik Pay) -> [{details, hour, minute, second, subject, videolink, images}] */
    static Object dhanBarseQwikPayVideos(Req q) {
        String cat = "2".equals(q.p("Type").trim()) ? "qwikpay" : "dhanbarse";
        JsonArray out = new JsonArray();
        for (JsonObject v : s().rows("videos")) if (J.s(v, "category").equals(cat)) out.add(video(v));
        return out.size() == 0 ? J.empty("No videos") : J.ok(out);
    }

    /** FinYear -> [{events[], advertisement[], product[], technical[]}] of the videos published that year. */
    static Object videos(Req q) {
        LocalDate fy = Books.fyStart(q.p("FinYear"));
        JsonObject data = new JsonObject();
        int n = 0;
        for (String cat : new String[]{"events", "advertisement", "product", "technical"}) {
            JsonArray a = new JsonArray();
            for (JsonObject v : s().rows("videos")) {
                if (J.s(v, "category").equals(cat) && Books.within(v, "date", fy, fy.plusYears(1).minusDays(1))) a.add(video(v));
            }
            n += a.size();
            data.add(cat, a);
        }
        return n == 0 ? J.empty("No videos for " + q.p("FinYear")) : J.ok(J.a(data));
    }

    /** [{division, subCat, urlimg, urlpdf}] for every sub-category, grouped by division. */
    static Object subCategorySpecs(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject d : Books.divisions()) {
            List<JsonObject> subs = new ArrayList<>();
            for (JsonObject c : s().rows("categories")) {
                if (!J.s(c, "division").equals(J.s(d, "id"))) continue;
                for (JsonObject sc : s().rows("subCategories")) if (J.s(sc, "category").equals(J.s(c, "id"))) subs.add(sc);
            }
            for (JsonObject sc : subs) {
                out.add(J.o("division", J.s(d, "name"), "subCat", J.s(sc, "name"), "urlimg", Store.fileUrl(J.s(sc, "image")),
                        "urlpdf", Store.fileUrl("TechSpec_" + J.s(sc, "name") + ".pdf")));
            }
        }
        return J.ok(out);
    }
}
