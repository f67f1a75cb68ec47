// Stand-in for the dealer backend and the e-sign service (stubs/server, see StubServer and README).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Dealer backend stand-in: home start-up calls, dashboard cards, profile, notifications, feedback, enquiry, address and TDS. */
final class HomeApi {
    private HomeApi() {
    }

    static void register(StubServer.Routes r) {
        r.api("reasonSaleReturnRequest", HomeApi::returnReasons);
        r.api("dealerBankDetails", HomeApi::banks);
        r.api("stateMast", HomeApi::states);
        r.api("districtMaster", HomeApi::districts);
        r.api("pincodeDetails", HomeApi::pincode);
        r.path("/api/GetAadharDetailsForLedgerConfirmation", HomeApi::personalDetails);
        r.path("/api/SetAadharDetailsForLedgerConfirmation", HomeApi::setPersonalDetails);
        r.api("lastYearSales", HomeApi::lastYearSales);
        r.api("brandingImages", HomeApi::branding);
        r.api("divisionWiseYSA", HomeApi::divisionCategorySales);
        r.api("ysAreport", HomeApi::ysaReport);
        r.api("pendingOrderDivisionWise", HomeApi::pendingByDivision);
        r.api("pendingOrdersPDF", HomeApi::pendingPdf);
        r.api("dispatchedMaterial", HomeApi::dispatched);
        r.api("salesPaymentReport", HomeApi::receipts);
        r.api("aging", HomeApi::aging);
        r.api("outstandingDivisionWise", HomeApi::outstandingByDivision);
        r.api("freePayOTP", HomeApi::freepayRegister);
        r.api("schemeDetails", HomeApi::schemes);
        r.api("gettcsdata", HomeApi::tcs);
        r.api("confirmtcsdata", HomeApi::confirmTcs);
        r.api("sendNontification", HomeApi::notifications);
        r.api("sendFeedback", HomeApi::feedback);
        r.api("sendEnquiry", HomeApi::enquiry);
    }

    static Store s() {
        return StubServer.store();
    }

    static JsonObject dealer(Req q) {
        return s().dealer(q.cin());
    }

    // ---- masters ------------------------------------------------------------------------------

    static Object returnReasons(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject r : s().rows("returnReasons")) out.add(J.o("slno", J.s(r, "id"), "reason", J.s(r, "reason")));
        return J.ok(out);
    }

    /** The dealer's active bank mandates: [{bankname, utrn, amount (payment limit)}]. */
    static Object banks(Req q) {
        if (dealer(q) == null) return J.fail("Invalid CIN");
        JsonArray out = new JsonArray();
        for (JsonObject m : s().own("mandates", q.cin())) {
            if (J.s(m, "status").equals("Active")) out.add(J.o("bankname", J.s(m, "bankname"), "utrn", J.s(m, "utrn"), "amount", J.money(J.d(m, "limit"))));
        }
        return out.size() == 0 ? J.fail("No bank mandate registered") : J.ok(out);
    }

    static Object states(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject r : s().rows("states")) out.add(J.o("slNo", J.s(r, "id"), "statenm", J.s(r, "name")));
        return J.ok(out);
    }

    static Object districts(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject r : s().rows("districts")) {
            if (J.s(r, "state").equals(q.p("Stateid").trim())) out.add(J.o("slNo", J.s(r, "id"), "distrctnm", J.s(r, "name")));
        }
        return out.size() == 0 ? J.fail("No districts for this state") : J.ok(out);
    }

    /** data: [{districtID, stateID, statenm, distrctnm, citynm}] */
    static Object pincode(Req q) {
        JsonObject p = s().find("pincodes", "pincode", q.p("Pincode").trim());
        if (p == null) return J.fail("Pincode not found. Please select the state and district.");
        JsonObject dist = s().find("districts", "id", J.s(p, "district"));
        JsonObject state = s().find("states", "id", J.s(dist, "state"));
        return J.ok(J.a(J.o("districtID", J.s(dist, "id"), "stateID", J.s(state, "id"), "statenm", J.s(state, "name"),
                "distrctnm", J.s(dist, "name"), "citynm", J.s(p, "city"))));
    }

    /** data: [{isUpdated, fullName, mobileNo, email, aadharNo, pancard}] */
    static Object personalDetails(Req q) {
        JsonObject d = dealer(q);
        if (d == null) return J.fail("Invalid CIN");
        JsonObject p = J.obj(d, "personal");
        return J.ok(J.a(J.o("isUpdated", J.b(p, "isUpdated"), "fullName", J.s(p, "fullName"), "mobileNo", J.s(p, "mobileNo"),
                "email", J.s(p, "email"), "aadharNo", J.s(p, "aadharNo"), "pancard", J.s(p, "pancard"))));
    }

    static Object setPersonalDetails(Req q) {
        JsonObject d = dealer(q);
        if (d == null) return J.fail("Invalid CIN");
        if (!q.p("MobileNo").trim().matches("\\d{10}")) return J.fail("Please enter a valid 10 digit mobile number");
        if (!q.p("AadharCardNo").trim().matches("\\d{12}")) return J.fail("Please enter a valid 12 digit Aadhaar number");
        if (!q.p("PancardNo").trim().toUpperCase().matches("[A-Z]{5}\\d{4}[A-Z]")) return J.fail("Please enter a valid PAN");
        d.add("personal", J.o("isUpdated", true, "fullName", q.p("Name").trim(), "mobileNo", q.p("MobileNo").trim(),
                "email", q.p("EmailID").trim(), "aadharNo", q.p("AadharCardNo").trim(), "pancard", q.p("PancardNo").trim().toUpperCase(),
                "nameAsPerPan", q.p("NameAsPerPancard")));
        return J.ok("Details updated successfully", new JsonArray());
    }

    // ---- dashboard: sales ---------------------------------------------------------------------

    /** data: [{lstyearsale, curyearsale}]: last full financial year and this one to date. */
    static Object lastYearSales(Req q) {
        LocalDate start = Books.fyStart(s().today());
        double last = Books.sales(q.cin(), start.minusYears(1), start.minusDays(1), null);
        return J.ok(J.a(J.o("lstyearsale", J.money(last), "curyearsale", J.money(Books.salesThisYear(q.cin(), null)))));
    }

    static Object branding(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject b : s().rows("branding", q.cin())) out.add(J.o("url", Store.fileUrl(J.s(b, "image"))));
        return J.ok(out);
    }

    /** divisionid -> this year's sales by category: [{divisionWiseSale:[{categorynm, sale}], divisionWiseSaleTotal:[{totalSale}]}] */
    static Object divisionCategorySales(Req q) {
        String div = q.p("divisionid").trim();
        LocalDate t = s().today();
        Map<String, Double> byCat = new LinkedHashMap<>();
        for (JsonObject inv : Books.invoices(q.cin())) {
            if ((div.isEmpty() || div.equals("0") || J.s(inv, "division").equals(div)) && Books.within(inv, "date", Books.fyStart(t), t)) {
                JsonObject cat = s().find("categories", "id", J.s(inv, "category"));
                byCat.merge(cat == null ? "Others" : J.s(cat, "name"), J.d(inv, "amount"), Double::sum);
            }
        }
        if (byCat.isEmpty()) return J.empty("No sales in this division this year");
        JsonArray rows = new JsonArray();
        double total = 0;
        for (Map.Entry<String, Double> e : byCat.entrySet()) {
            rows.add(J.o("categorynm", e.getKey(), "sale", J.money(e.getValue())));
            total += e.getValue();
        }
        return J.ok(J.a(J.o("divisionWiseSale", rows, "divisionWiseSaleTotal", J.a(J.o("totalSale", J.money(total))))));
    }

    /** data: [{ysadetails:[{groupnm, sale, ysa}]}]: per division, this year to date against the same period last year. */
    static Object ysaReport(Req q) {
        JsonArray rows = new JsonArray();
        for (JsonObject d : Books.divisions()) {
            double sale = Books.salesThisYear(q.cin(), J.s(d, "id"));
            double ysa = Books.salesSamePeriodLastYear(q.cin(), J.s(d, "id"));
            if (sale > 0 || ysa > 0) rows.add(J.o("groupnm", J.s(d, "name"), "sale", J.money(sale), "ysa", J.money(ysa)));
        }
        return J.ok(J.a(J.o("ysadetails", rows)));
    }

    // ---- dashboard: orders --------------------------------------------------------------------

    /** data: [{pendingdetails:[{divisionnm, pending}], pendingtotal:[{pendingtotal}]}] from the open order lines. */
    static Object pendingByDivision(Req q) {
        Map<String, Double> byDiv = new LinkedHashMap<>();
        for (JsonObject o : Books.orders(q.cin())) {
            for (JsonObject line : J.objs(J.arr(o, "lines"))) {
                if (J.d(line, "pendingQty") > 0) byDiv.merge(Books.divisionName(J.s(o, "division")), Books.pendingValue(line), Double::sum);
            }
        }
        if (byDiv.isEmpty()) return J.empty("No pending orders");
        JsonArray rows = new JsonArray();
        double total = 0;
        for (Map.Entry<String, Double> e : byDiv.entrySet()) {
            rows.add(J.o("divisionnm", e.getKey(), "pending", J.money(e.getValue())));
            total += e.getValue();
        }
        return J.ok(J.a(J.o("pendingdetails", rows, "pendingtotal", J.a(J.o("pendingtotal", J.money(total))))));
    }

    /** AsonDate, Type (1 item-wise, 2 summary) -> data: [{url}] of a PDF made for it. */
    static Object pendingPdf(Req q) {
        boolean any = false;
        for (JsonObject o : Books.orders(q.cin())) {
            for (JsonObject line : J.objs(J.arr(o, "lines"))) any |= J.d(line, "pendingQty") > 0;
        }
        if (!any) return J.fail("No pending orders as on " + q.p("AsonDate"));
        LocalDate asOn = q.date("AsonDate", s().today());
        String name = "PendingOrders_" + q.cin() + "_" + ("2".equals(q.p("Type")) ? "Summary" : "Itemwise") + "_" + asOn + ".pdf";
        return J.ok(J.a(J.o("url", Store.fileUrl(name))));
    }

    /** FromDate, ToDate, SearchText, Index, Count -> data: [{ismore, dispatchdata:[{invoiceNo, invoiceDate, amount, lrNo, division, transporterName, url}]}] */
    static Object dispatched(Req q) {
        LocalDate from = q.date("FromDate", LocalDate.of(2000, 1, 1));
        LocalDate to = q.date("ToDate", s().today());
        List<JsonObject> rows = J.filter(Books.invoices(q.cin()), inv -> !J.b(inv, "debitNote") && Books.within(inv, "date", from, to)
                && Books.matches(q.p("SearchText"), J.s(inv, "no"), J.s(inv, "lrNo"), Books.divisionName(J.s(inv, "division")), J.s(inv, "transporter")));
        int index = q.i("Index", 0), count = q.i("Count", 10);
        JsonArray out = new JsonArray();
        for (JsonObject inv : J.page(rows, index, count)) {
            out.add(J.o("invoiceNo", J.s(inv, "no"), "invoiceDate", Books.dmy(inv, "date"), "amount", J.money(J.d(inv, "amount")),
                    "lrNo", J.s(inv, "lrNo"), "division", Books.divisionName(J.s(inv, "division")), "transporterName", J.s(inv, "transporter"),
                    "url", Store.fileUrl("Invoice_" + J.s(inv, "no") + ".pdf")));
        }
        if (rows.isEmpty()) return J.empty("No dispatched material in this period");
        return J.ok(J.a(J.o("ismore", index + count < rows.size(), "dispatchdata", out)));
    }

    // ---- dashboard: payments ------------------------------------------------------------------

    /** The dealer's receipts, newest first. */
    static List<JsonObject> receiptRows(String cin) {
        List<JsonObject> l = new ArrayList<>(s().own("receipts", cin));
        l.sort(Comparator.comparing((JsonObject r) -> J.s(r, "date")).reversed());
        return l;
    }

    /** FromDate, ToDate, SearchText, Index, Count -> data: [{ismore, custrecieptdata:[{date, division, amount, status, instrumentType, slno}]}] */
    static Object receipts(Req q) {
        LocalDate from = q.date("FromDate", LocalDate.of(2000, 1, 1));
        LocalDate to = q.date("ToDate", s().today());
        List<JsonObject> rows = J.filter(receiptRows(q.cin()), r -> Books.within(r, "date", from, to)
                && Books.matches(q.p("SearchText"), Books.divisionName(J.s(r, "division")), J.s(r, "mode"), J.s(r, "status"), J.s(r, "amount")));
        if (rows.isEmpty()) return J.empty("No payments in this period");
        int index = q.i("Index", 0), count = q.i("Count", 10);
        JsonArray out = new JsonArray();
        for (JsonObject r : J.page(rows, index, count)) {
            out.add(J.o("date", Books.dmy(r, "date"), "division", Books.divisionName(J.s(r, "division")), "amount", J.money(J.d(r, "amount")),
                    "status", J.s(r, "status"), "instrumentType", J.s(r, "mode"), "slno", J.i(r, "slno")));
        }
        return J.ok(J.a(J.o("ismore", index + count < rows.size(), "custrecieptdata", out)));
    }

    static final int[][] AGE_BUCKETS = {{0, 30}, {31, 60}, {61, 90}, {91, 100000}};

    /** data: [{agingDetails:[{amount, days}], agingurls:[{url}]}]: open amounts by age of invoice. */
    static Object aging(Req q) {
        List<JsonObject> open = Books.open(q.cin());
        JsonArray rows = new JsonArray();
        for (int[] b : AGE_BUCKETS) {
            double sum = 0;
            for (JsonObject inv : open) {
                long age = Books.age(inv);
                if (age >= b[0] && age <= b[1]) sum += Books.outstanding(inv);
            }
            rows.add(J.o("amount", J.money(sum), "days", b[1] > 99999 ? "Above " + (b[0] - 1) + " Days" : b[0] + "-" + b[1] + " Days"));
        }
        return J.ok(J.a(J.o("agingDetails", rows, "agingurls", J.a(J.o("url", Store.fileUrl("Aging_" + q.cin() + "_" + s().today() + ".pdf"))))));
    }

    /** The dealer's online-payment flags, as outstandingDivisionWise and outstanding answer them. */
    static JsonObject paymentFlags(JsonObject d) {
        JsonObject p = J.obj(d, "payment");
        return J.o("onlinePayment", J.b(p, "onlinePayment"), "freepay", J.b(p, "freepay"), "channel", J.b(p, "channel"),
                "payu", J.b(p, "payu"), "fanfilter", J.b(p, "fanfilter"), "isregistered", J.b(p, "isregistered"),
                "isActive", J.b(p, "isActive"), "duesquence", J.b(p, "duesquence"), "errormsg", J.s(p, "errormsg"),
                "payUMinAmt", J.i(p, "payUMinAmt"));
    }

    /** data: [{outstandingdetails:[{divisionnm, due, overdue, outstanding}], outstandingtotal:[{duetotal, overduetotal, outstandingtotal}], flags...}] */
    static Object outstandingByDivision(Req q) {
        JsonObject d = dealer(q);
        if (d == null) return J.fail("Invalid CIN");
        Map<String, double[]> byDiv = new LinkedHashMap<>();
        for (JsonObject inv : Books.open(q.cin())) {
            double[] v = byDiv.computeIfAbsent(Books.divisionName(J.s(inv, "division")), k -> new double[2]);
            v[Books.overdue(inv) ? 1 : 0] += Books.outstanding(inv);
        }
        JsonArray rows = new JsonArray();
        double due = 0, over = 0;
        for (Map.Entry<String, double[]> e : byDiv.entrySet()) {
            double[] v = e.getValue();
            rows.add(J.o("divisionnm", e.getKey(), "due", J.money(v[0]), "overdue", J.money(v[1]), "outstanding", J.money(v[0] + v[1])));
            due += v[0];
            over += v[1];
        }
        JsonObject data = paymentFlags(d);
        data.add("outstandingdetails", rows);
        data.add("outstandingtotal", J.a(J.o("duetotal", J.money(due), "overduetotal", J.money(over), "outstandingtotal", J.money(due + over))));
        return J.ok(J.a(data));
    }

    /** data: [{isRegistered, mobile, email}]; an unregistered dealer is sent a registration OTP. */
    static Object freepayRegister(Req q) {
        JsonObject d = dealer(q);
        if (d == null) return J.fail("Invalid CIN");
        JsonObject p = J.obj(d, "payment");
        boolean reg = J.b(p, "isregistered");
        if (!reg) PaymentApi.issueOtp(J.s(d, "cin"), "freepay");
        return J.ok(reg ? "" : "OTP sent for Qwik Pay registration", J.a(J.o("isRegistered", reg, "mobile", J.s(d, "mobile"), "email", J.s(d, "email"))));
    }

    // ---- dashboard: schemes -------------------------------------------------------------------

    /** Type 1..7 -> data: [{schemename, netsale, curslab, nextslab}]: this year's sales in the scheme's divisions against its slabs. */
    static Object schemes(Req q) {
        String type = q.p("Type").trim();
        LocalDate t = s().today();
        JsonArray out = new JsonArray();
        for (JsonObject sc : s().rows("dashboardSchemes", q.cin())) {
            if (!J.s(sc, "type").equals(type)) continue;
            LocalDate from = Req.parseDate(J.s(sc, "from")), to = Req.parseDate(J.s(sc, "to"));
            if (from == null) from = Books.fyStart(t);
            if (to == null || to.isAfter(t)) to = t;
            double net = 0;
            for (com.google.gson.JsonElement div : J.arr(sc, "divisions")) net += Books.sales(q.cin(), from, to, div.getAsString());
            String cur = "-", next = "-";
            for (com.google.gson.JsonElement slab : J.arr(sc, "slabs")) {
                double v = slab.getAsDouble();
                if (v <= net) cur = J.money(v);
                else if (next.equals("-")) next = J.money(v);
            }
            out.add(J.o("schemename", J.s(sc, "name"), "netsale", J.money(net), "curslab", cur, "nextslab", next));
        }
        return out.size() == 0 ? J.empty("No scheme of this type") : J.ok(out);
    }

    // ---- TDS ----------------------------------------------------------------------------------

    /** data: [{emailid, companypan, companynm, filled}] */
    static Object tcs(Req q) {
        JsonObject d = dealer(q);
        if (d == null) return J.fail("Invalid CIN");
        JsonObject t = J.obj(d, "tcs");
        return J.ok(J.a(J.o("emailid", J.s(t, "emailid").isEmpty() ? J.s(d, "email") : J.s(t, "emailid"),
                "companypan", J.s(t, "companypan"), "companynm", J.s(d, "firmname"), "filled", J.b(t, "filled"))));
    }

    static Object confirmTcs(Req q) {
        JsonObject d = dealer(q);
        if (d == null) return J.fail("Invalid CIN");
        if (!q.p("pan").trim().toUpperCase().matches("[A-Z]{5}\\d{4}[A-Z]")) return J.fail("Please enter a valid PAN");
        d.add("tcs", J.o("filled", true, "companypan", q.p("pan").trim().toUpperCase(), "designation", q.p("designation"),
                "emailid", q.p("emailid"), "turnover", q.p("turnover")));
        return J.ok("TDS details updated successfully", new JsonArray());
    }

    // ---- notifications, feedback, enquiry -----------------------------------------------------

    /** data: [{title, body, date}], newest first. */
    static Object notifications(Req q) {
        List<JsonObject> rows = new ArrayList<>(s().rows("notifications", q.cin()));
        rows.sort(Comparator.comparing((JsonObject r) -> J.s(r, "date")).reversed());
        if (rows.isEmpty()) return J.empty("No notifications");
        JsonArray out = new JsonArray();
        for (JsonObject n : rows) out.add(J.o("title", J.s(n, "title"), "body", J.s(n, "body"), "date", Books.dmy(n, "date")));
        return J.ok(out);
    }

    static Object feedback(Req q) {
        int rating = q.i("Rating", 0);
        if (rating < 1 || rating > 5) return J.fail("Please give a rating");
        s().add("feedback", J.o("cin", q.cin(), "rating", rating, "text", q.p("FeedbackText"), "time", LocalDateTime.now().toString()));
        return J.ok(new JsonArray());
    }

    static Object enquiry(Req q) {
        JsonObject subject = s().find("subjects", "id", q.p("Subject").trim());
        if (subject == null) return J.fail("Please select a subject");
        if (q.p("EquiryText").trim().isEmpty()) return J.fail("Please enter your enquiry");
        String no = s().nextNo("ENQ");
        s().add("enquiries", J.o("cin", q.cin(), "no", no, "subject", J.s(subject, "name"), "email", q.p("Email"), "text", q.p("EquiryText"),
                "time", LocalDateTime.now().toString()));
        s().send(q.p("Email"), "Enquiry " + no + " received: " + J.s(subject, "name"));
        return J.ok(new JsonArray());
    }
}
