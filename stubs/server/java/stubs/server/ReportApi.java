// Stand-in for the dealer backend and the e-sign service (stubs/server, see StubServer and README).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Dealer backend stand-in: reports, ledger, credit/debit notes, ledger e-sign requests, channel finance, TOD, POD and reward reports. */
final class ReportApi {
    private ReportApi() {
    }

    static void register(StubServer.Routes r) {
        r.api("divisionSalesReport", ReportApi::divisionSales);
        r.api("outstanding", ReportApi::outstanding);
        r.api("outstandingReport", ReportApi::outstandingReport);
        r.api("salesPaymentReportDetails", ReportApi::receiptAdjustments);
        r.api("creditNoteDetails", ReportApi::noteAdjustments);
        r.api("salesSummary", ReportApi::salesSummary);
        r.api("discoverWorld", ReportApi::discoverWorld);
        r.path("/api/getdubaitourdata", ReportApi::dubaiTour);
        r.path("/api/AddDubaiTourData", ReportApi::setDubaiTour);
        r.api("allpaymenttypedetails", ReportApi::ledgerSummary);
        r.api("allpaymenttypedetailslist", ReportApi::ledgerList);
        r.api("ledgerAmount", q -> notes(q, "credit"));
        r.api("ledgerAmountDebit", q -> notes(q, "debit"));
        r.api("ledgersignviewreport", ReportApi::signedLedgers);
        r.api("ledgersignview", ReportApi::ledgerForQuarter);
        r.api("makepayloadtosign", ReportApi::makeSignRequest);
        r.api("verifysigndocument", ReportApi::verifySigned);
        r.api("cfDetailsList", ReportApi::channelFinance);
        r.api("cfsInvoiceDetails", ReportApi::channelFinanceInvoices);
        r.api("todList", ReportApi::todList);
        r.api("todSalesInfo", ReportApi::todSales);
        r.api("submitGroupTOD", ReportApi::acceptTod);
        r.api("getinvoicepod", ReportApi::podInvoice);
        r.api("addpod", ReportApi::addPod);
    }

    static Store s() {
        return StubServer.store();
    }

    static String lakhs(double v) {
        return String.format(Locale.ROOT, "%.2f", v / 100000.0);
    }

    // ---- sales --------------------------------------------------------------------------------

    /** FinYear, ReportType (1 month, 2 quarter, 3 year), ReportValue (1 = April / Q1) -> [{totalAmt, totalAmtinlk, divisionSalesReport:[{division, amount, amountinLk}]}] */
    static Object divisionSales(Req q) {
        LocalDate fy = Books.fyStart(q.p("FinYear"));
        int type = q.i("ReportType", 3), v = Math.max(1, q.i("ReportValue", 1));
        LocalDate from = type == 1 ? fy.plusMonths(v - 1) : type == 2 ? fy.plusMonths(3L * (v - 1)) : fy;
        LocalDate to = (type == 1 ? from.plusMonths(1) : type == 2 ? from.plusMonths(3) : from.plusYears(1)).minusDays(1);
        JsonArray rows = new JsonArray();
        double total = 0;
        for (JsonObject d : Books.divisions()) {
            double amt = Books.sales(q.cin(), from, to, J.s(d, "id"));
            if (amt <= 0) continue;
            rows.add(J.o("division", J.s(d, "name"), "amount", J.money(amt), "amountinLk", lakhs(amt)));
            total += amt;
        }
        if (rows.size() == 0) return J.empty("No sales from " + from.format(Books.DMY) + " to " + to.format(Books.DMY));
        return J.ok(J.a(J.o("totalAmt", J.money(total), "totalAmtinlk", lakhs(total), "divisionSalesReport", rows)));
    }

    /**
     * FinYear ("2023-2024") -> the four reward divisions, that year against the one before, all and trade-only sales of their
     * invoices; a division without invoices in either year has no row.
     */
    static Object salesSummary(Req q) {
        LocalDate fy = Books.fyStart(q.p("FinYear"));
        JsonArray rows = new JsonArray();
        for (String[] d : new String[][]{{"WIRING DEVICES", "1"}, {"WIRES", "4"}, {"LIGHTS", "2"}, {"PIPES", "6"}}) {
            long last = Math.round(Books.sales(q.cin(), fy.minusYears(1), fy.minusDays(1), d[1]));
            long current = Math.round(Books.sales(q.cin(), fy, fy.plusYears(1).minusDays(1), d[1]));
            if (last == 0 && current == 0) continue;
            rows.add(J.o("division", d[0],
                    "lstyrsales", String.valueOf(last),
                    "curryrsales", String.valueOf(current),
                    "lstyrsalestrade", String.valueOf(Math.round(tradeSales(q.cin(), fy.minusYears(1), fy.minusDays(1), d[1]))),
                    "curryrsalestrade", String.valueOf(Math.round(tradeSales(q.cin(), fy, fy.plusYears(1).minusDays(1), d[1])))));
        }
        return J.ok(J.a(J.o("starRewardurl", J.a(J.o("url", Store.fileUrl("StarRewards_" + fy.getYear() + ".pdf"))), "summaryDetails", rows)));
    }

    static double tradeSales(String cin, LocalDate from, LocalDate to, String div) {
        double sum = 0;
        for (JsonObject inv : Books.invoices(cin)) {
            if (!J.b(inv, "project") && !J.b(inv, "debitNote") && Books.within(inv, "date", from, to) && J.s(inv, "division").equals(div)) sum += J.d(inv, "amount");
        }
        return sum;
    }

    /** FinYear -> [{details:[{currentamt, lstyramt, target, ...points}], url:[{viewinfourl, detailsworkingurl}]}] for the "Discover the World" scheme. */
    static Object discoverWorld(Req q) {
        JsonObject sc = J.obj(s().seed, "discoverWorld");
        LocalDate fy = Books.fyStart(q.p("FinYear"));
        double cur = Books.sales(q.cin(), fy, fy.plusYears(1).minusDays(1), null);
        double last = Books.sales(q.cin(), fy.minusYears(1), fy.minusDays(1), null);
        double target = Math.max(J.d(sc, "minTarget"), last * (1 + J.d(sc, "growthPercent") / 100));
        double returns = 0;
        for (JsonObject r : s().own("salesReturns", q.cin())) if (J.i(r, "level") >= 3) returns += J.d(r, "amount");
        double base = Math.max(0, cur - returns);
        long points = Math.round(base / J.d(sc, "salePerPoint"));
        long bonus = base >= target ? Math.round(points * J.d(sc, "bonusPercent") / 100) : 0;
        long growth = last > 0 && cur > last ? Math.round((cur - last) / J.d(sc, "salePerPoint")) : 0;
        JsonObject det = J.o("currentamt", J.money(cur), "lstyramt", J.money(last), "target", J.money(Math.round(target)),
                "bellowbase", J.money(Math.round(target)), "bellowamt", J.money(Math.max(0, Math.round(target - base))),
                "salereturnamt", J.money(returns), "points", String.valueOf(points), "bonus", String.valueOf(bonus),
                "growthbonus", String.valueOf(growth), "totalpoint", String.valueOf(points + bonus + growth));
        return J.ok(J.a(J.o("details", J.a(det), "url", J.a(J.o("viewinfourl", Store.fileUrl("DiscoverWorld.pdf"),
                "detailsworkingurl", Store.fileUrl("DiscoverWorld_" + q.cin() + ".pdf"))))));
    }

    /** The dealer's sale since the tour offer began. */
    static double dubaiSale(String cin) {
        return Books.sales(cin, Books.date(J.obj(s().seed, "dubaiTour"), "from"), s().today(), null);
    }

    /** The highest sales slab (the sale each tour package takes) that this year's sale reaches; 0 below the first. */
    static long dubaiSlab(double sale) {
        long slab = 0;
        for (JsonElement e : J.arr(J.obj(s().seed, "dubaiTour"), "slabs")) if (sale >= e.getAsDouble()) slab = e.getAsLong();
        return slab;
    }

    /**
     * The Dubai tour offer: [{isactive, sale, slab, pdfurl, outStanding, per, giftCount, cnAmount, isallow}]; until the
     * dealer chooses, no package is taken (giftCount 0, cnAmount 0).
     */
    static Object dubaiTour(Req q) {
        JsonObject t = J.obj(s().seed, "dubaiTour");
        double sale = dubaiSale(q.cin());
        long slab = dubaiSlab(sale);
        long oldest = 0;
        for (JsonObject inv : Books.open(q.cin())) oldest = Math.max(oldest, Books.age(inv));
        JsonObject choice = null;
        for (JsonObject c : s().own("dubaiChoices", q.cin())) choice = c;
        return J.ok(J.a(J.o("isactive", J.b(t, "active") ? "1" : "0", "sale", Math.round(sale), "slab", slab, "pdfurl", Store.fileUrl("DubaiDreamTour.pdf"),
                "outStanding", oldest, "per", J.i(t, "cnPercent"), "giftCount", choice == null ? 0 : J.i(choice, "giftCount"),
                "cnAmount", choice == null ? 0 : J.i(choice, "cnAmount"), "isallow", choice == null ? "1" : "0")));
    }

    /** GiftCount, CnAmount: the dealer's choice between trips and a credit note; made once. */
    static Object setDubaiTour(Req q) {
        if (!s().own("dubaiChoices", q.cin()).isEmpty()) return J.fail("Your choice is already saved");
        int gifts = q.i("GiftCount", 0), cn = q.i("CnAmount", 0);
        if (gifts <= 0 && cn <= 0) return J.fail("Please choose the trips or the credit note");
        double sale = dubaiSale(q.cin());
        if (gifts > 3 || gifts * dubaiSlab(sale) > sale) return J.fail("Your sale does not cover " + gifts + " tour package(s)");
        s().add("dubaiChoices", J.o("cin", q.cin(), "giftCount", gifts, "cnAmount", cn, "date", s().today().toString()));
        return J.ok(J.a(J.o("output", gifts > 0 ? gifts + " Dubai tour package(s) booked" + (cn > 0 ? " and a credit note of Rs " + cn + " will be issued" : "")
                : "Credit note of Rs " + cn + " will be issued")));
    }

    // ---- outstanding --------------------------------------------------------------------------

    /** Division -> [{outstandings (lakhs), due, overDue, errormsg, onlinepayment, ...flags}] */
    static Object outstanding(Req q) {
        JsonObject d = s().dealer(q.cin());
        if (d == null) return J.fail("Invalid CIN");
        String div = q.p("Division").trim();
        double due = 0, over = 0;
        for (JsonObject inv : Books.open(q.cin())) {
            if (!div.isEmpty() && !div.equals("0") && !J.s(inv, "division").equals(div)) continue;
            if (Books.overdue(inv)) over += Books.outstanding(inv);
            else due += Books.outstanding(inv);
        }
        JsonObject data = HomeApi.paymentFlags(d);
        data.addProperty("onlinepayment", J.b(data, "onlinePayment"));
        data.addProperty("outstandings", lakhs(due + over));
        data.addProperty("due", J.money(due));
        data.addProperty("overDue", J.money(over));
        return J.ok(J.a(data));
    }

    /** Cash discount for paying an invoice now: [percent, last day of that rate or null]. */
    static Object[] cashDiscount(JsonObject inv) {
        if (J.b(inv, "debitNote")) return new Object[]{0.0, null};
        long age = Books.age(inv);
        for (JsonObject slab : J.objs(J.arr(s().seed, "cdSlabs"))) {
            if (age <= J.i(slab, "uptoDays")) return new Object[]{J.d(slab, "percent"), Books.date(inv, "date").plusDays(J.i(slab, "uptoDays"))};
        }
        return new Object[]{0.0, null};
    }

    /** One open invoice in the shape the outstanding and pay-now lists read. */
    static JsonObject openRow(JsonObject inv) {
        Object[] cd = cashDiscount(inv);
        LocalDate cdDate = (LocalDate) cd[1];
        return J.o("invoiceId", J.s(inv, "no").replaceAll("[^0-9A-Za-z]", ""), "invoiceNo", J.s(inv, "no"), "invoiceDate", Books.dmy(inv, "date"),
                "invoiceAmt", String.valueOf(Math.round(J.d(inv, "amount"))), "ouststandingAmt", String.valueOf(Math.round(Books.outstanding(inv))),
                "dueDays", String.valueOf(Books.age(inv)), "divisionName", Books.divisionName(J.s(inv, "division")),
                "percent", J.money((Double) cd[0]), "cddate", cdDate == null ? "" : cdDate.format(Books.DMY),
                "duestatus", Books.overdue(inv) ? "Overdue" : "Due", "extraper", J.money(cdDate == null ? 0 : J.d(s().seed, "onlineExtraPercent")),
                "catId", J.b(inv, "debitNote") ? "2" : "1");
    }

    /** The dealer's open invoices for a division ("0" all) at most OutstangingDays old (2500 = all), oldest first. */
    static List<JsonObject> openRows(Req q) {
        String div = q.p("Division").trim();
        int days = q.i("OutstangingDays", 2500);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject inv : Books.open(q.cin())) {
            if ((div.isEmpty() || div.equals("0") || J.s(inv, "division").equals(div)) && Books.age(inv) <= days) out.add(inv);
        }
        return out;
    }

    /** [{ismore, totaloutstanding:[{invoiceAmt, ouststandingAmt}], totaldueoverdue:[{due, overDue}], outstandingdata:[...]}] */
    static JsonObject outstandingBlock(List<JsonObject> invs, int index, int count) {
        double invAmt = 0, out = 0, due = 0, over = 0;
        JsonArray rows = new JsonArray();
        for (JsonObject inv : invs) {
            invAmt += J.d(inv, "amount");
            out += Books.outstanding(inv);
            if (Books.overdue(inv)) over += Books.outstanding(inv);
            else due += Books.outstanding(inv);
        }
        for (JsonObject inv : J.page(invs, index, count)) rows.add(openRow(inv));
        return J.o("ismore", index + count < invs.size(), "totaloutstanding", J.a(J.o("invoiceAmt", String.valueOf(Math.round(invAmt)),
                "ouststandingAmt", String.valueOf(Math.round(out)))), "totaldueoverdue", J.a(J.o("due", String.valueOf(Math.round(due)),
                "overDue", String.valueOf(Math.round(over)))), "outstandingdata", rows);
    }

    static Object outstandingReport(Req q) {
        List<JsonObject> invs = openRows(q);
        int index = q.i("Index", 0);
        if (invs.isEmpty() && index == 0) return J.empty("No outstanding invoices");
        return J.ok(J.a(outstandingBlock(invs, index, q.i("Count", 10))));
    }

    /** SlNo of a receipt -> the invoices it was adjusted against: [{invoice, adjustedAmount, invoiceDate}] */
    static Object receiptAdjustments(Req q) {
        for (JsonObject r : s().own("receipts", q.cin())) {
            if (J.s(r, "slno").equals(q.p("SlNo").trim())) {
                JsonArray out = adjustments(J.arr(r, "adjustments"));
                return out.size() == 0 ? J.fail("This payment is not adjusted against any invoice yet") : J.ok(out);
            }
        }
        return J.fail("Payment not found");
    }

    static JsonArray adjustments(JsonArray adj) {
        JsonArray out = new JsonArray();
        for (JsonObject a : J.objs(adj)) {
            JsonObject inv = s().find("invoices", "no", J.s(a, "invoice"));
            out.add(J.o("invoice", J.s(a, "invoice"), "adjustedAmount", J.money(J.d(a, "amount")), "invoiceDate", inv == null ? "" : Books.dmy(inv, "date")));
        }
        return out;
    }

    /** SlNo, Type of a credit note -> the invoice it was given against. */
    static Object noteAdjustments(Req q) {
        for (JsonObject n : s().own("notes", q.cin())) {
            if (J.s(n, "slno").equals(q.p("SlNo").trim()) && !J.s(n, "invoice").isEmpty()) {
                return J.ok(adjustments(J.a(J.o("invoice", J.s(n, "invoice"), "amount", J.d(n, "amount")))));
            }
        }
        return J.fail("No adjustment for this note");
    }

    // ---- ledger -------------------------------------------------------------------------------

    /** Every ledger entry of the dealer: invoices, debit notes, receipts and credit notes, as [date, doctype, no, amount (+ debit / - credit)]. */
    static List<JsonObject> ledger(String cin) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject inv : Books.invoices(cin)) {
            l.add(J.o("date", J.s(inv, "date"), "doctype", J.b(inv, "debitNote") ? "Debit Note" : "Invoice", "no", J.s(inv, "no"), "amount", J.d(inv, "amount")));
        }
        for (JsonObject r : s().own("receipts", cin)) {
            l.add(J.o("date", J.s(r, "date"), "doctype", "Payment", "no", "RCPT/" + J.s(r, "slno"), "amount", -J.d(r, "amount")));
        }
        for (JsonObject n : s().own("notes", cin)) {
            if (J.s(n, "type").equals("credit")) l.add(J.o("date", J.s(n, "date"), "doctype", "Credit Note", "no", J.s(n, "no"), "amount", -J.d(n, "amount")));
        }
        l.sort(Comparator.comparing((JsonObject r) -> J.s(r, "date")));
        return l;
    }

    static double balance(String cin, LocalDate upto) {
        double b = 0;
        for (JsonObject e : ledger(cin)) if (!Books.date(e, "date").isAfter(upto)) b += J.d(e, "amount");
        return b;
    }

    /** sdate, edate -> [{noofinvoice, sumofinvoice, noofdebitnote, sumofdebitnote, noofpayment, sumofpayment, noofcreditnote, sumofcreditnote, ledgerbalance}] */
    static Object ledgerSummary(Req q) {
        LocalDate from = q.date("sdate", Books.fyStart(s().today())), to = q.date("edate", s().today());
        Map<String, double[]> by = new LinkedHashMap<>();
        for (String t : new String[]{"Invoice", "Debit Note", "Payment", "Credit Note"}) by.put(t, new double[2]);
        for (JsonObject e : ledger(q.cin())) {
            if (!Books.within(e, "date", from, to)) continue;
            double[] v = by.get(J.s(e, "doctype"));
            v[0]++;
            v[1] += Math.abs(J.d(e, "amount"));
        }
        return J.ok(J.a(J.o("noofinvoice", J.money(by.get("Invoice")[0]), "sumofinvoice", J.money(by.get("Invoice")[1]),
                "noofdebitnote", J.money(by.get("Debit Note")[0]), "sumofdebitnote", J.money(by.get("Debit Note")[1]),
                "noofpayment", J.money(by.get("Payment")[0]), "sumofpayment", J.money(by.get("Payment")[1]),
                "noofcreditnote", J.money(by.get("Credit Note")[0]), "sumofcreditnote", J.money(by.get("Credit Note")[1]),
                "ledgerbalance", J.money(balance(q.cin(), to)))));
    }

    /** sdate, edate, Index, Count -> [{ismore, dispatchdata:[{invoiceno, date, amount, doctype, url}]}], newest first. */
    static Object ledgerList(Req q) {
        LocalDate from = q.date("sdate", Books.fyStart(s().today())), to = q.date("edate", s().today());
        List<JsonObject> rows = J.filter(ledger(q.cin()), e -> Books.within(e, "date", from, to));
        java.util.Collections.reverse(rows);
        int index = q.i("Index", 0), count = q.i("Count", 10);
        if (rows.isEmpty() && index == 0) return J.empty("No ledger entries in this period");
        JsonArray out = new JsonArray();
        for (JsonObject e : J.page(rows, index, count)) {
            out.add(J.o("invoiceno", J.s(e, "no"), "date", Books.dmy(e, "date"), "amount", J.money(Math.abs(J.d(e, "amount"))),
                    "doctype", J.s(e, "doctype"), "url", Store.fileUrl(J.s(e, "doctype").replace(" ", "") + "_" + J.s(e, "no") + ".pdf")));
        }
        return J.ok(J.a(J.o("ismore", index + count < rows.size(), "dispatchdata", out)));
    }

    /** Credit or debit notes of a period (FinYear, ReportType, ReportValue as in divisionSalesReport), searched by searchtxt. */
    static Object notes(Req q, String type) {
        LocalDate fy = Books.fyStart(q.p("FinYear"));
        int rt = q.i("ReportType", 3), v = Math.max(1, q.i("ReportValue", 1));
        LocalDate from = rt == 1 ? fy.plusMonths(v - 1) : rt == 2 ? fy.plusMonths(3L * (v - 1)) : fy;
        LocalDate to = (rt == 1 ? from.plusMonths(1) : rt == 2 ? from.plusMonths(3) : from.plusYears(1)).minusDays(1);
        JsonArray out = new JsonArray();
        for (JsonObject n : s().own("notes", q.cin())) {
            if (!J.s(n, "type").equals(type) || !Books.within(n, "date", from, to) || !Books.matches(q.p("searchtxt"), J.s(n, "no"), J.s(n, "desc"))) continue;
            JsonObject row = J.o("referenceno", J.s(n, "no"), "date", Books.dmy(n, "date"), "amount", J.money(J.d(n, "amount")),
                    "ledgerdec", J.s(n, "desc"), "url", Store.fileUrl("Breakup_" + J.s(n, "no") + ".pdf"));
            if (type.equals("credit")) {
                row.addProperty("type", J.s(n, "kind"));
                row.addProperty("slno", J.i(n, "slno"));
                row.addProperty("download", Store.fileUrl("CreditNote_" + J.s(n, "no") + ".pdf"));
            }
            out.add(row);
        }
        return out.size() == 0 ? J.empty("No " + type + " notes in this period") : J.ok(out);
    }

    // ---- ledger confirmation (e-sign) ---------------------------------------------------------

    static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("M/d/yyyy", Locale.ROOT);

    static LocalDate quarterStart(LocalDate d) {
        return LocalDate.of(d.getYear(), ((d.getMonthValue() - 1) / 3) * 3 + 1, 1);
    }

    /** "Q1".."Q4" of the financial year (April-June = Q1). */
    static String fyQuarter(LocalDate start) {
        return "Q" + (((start.getMonthValue() + 8) / 3) % 4 + 1);
    }

    /** FromDate, ToDate ("" = every quarter) -> [{status:[{isactive}], signdata:[{amount, link, quater, year}]}] of signed ledgers. */
    static Object signedLedgers(Req q) {
        LocalDate from = q.date("FromDate", LocalDate.of(2000, 1, 1)), to = q.date("ToDate", s().today());
        JsonArray rows = new JsonArray();
        for (JsonObject l : s().own("ledgerSigns", q.cin())) {
            if (!J.b(l, "signed") || Books.date(l, "from").isBefore(from) || Books.date(l, "to").isAfter(to)) continue;
            LocalDate st = Books.date(l, "from");
            rows.add(J.o("amount", J.money(J.d(l, "amount")), "link", Store.fileUrl("SignedLedger_" + J.s(l, "requestId") + ".pdf"),
                    "quater", fyQuarter(st), "year", Books.fyStart(st).getYear() + "-" + (Books.fyStart(st).getYear() + 1)));
        }
        boolean active = J.b(J.obj(s().seed, "ledgerConfirmation"), "active");
        return J.ok(J.a(J.o("status", J.a(J.o("isactive", active)), "signdata", rows)));
    }

    static JsonObject signRow(String cin, LocalDate from, LocalDate to) {
        for (JsonObject l : s().own("ledgerSigns", cin)) {
            if (J.s(l, "from").equals(from.toString()) && J.s(l, "to").equals(to.toString())) return l;
        }
        return null;
    }

    /** FromDate, ToDate (a quarter) -> [{link, amount (closing balance), isExists (already signed)}] */
    static Object ledgerForQuarter(Req q) {
        LocalDate from = q.date("FromDate", null), to = q.date("ToDate", null);
        if (from == null || to == null) return J.fail("Please select a quarter");
        JsonObject l = signRow(q.cin(), from, to);
        return J.ok(J.a(J.o("link", Store.fileUrl("Ledger_" + q.cin() + "_" + from + "_" + to + ".pdf"), "amount", J.money(balance(q.cin(), to)),
                "isExists", l != null && J.b(l, "signed"))));
    }

    /** FromDate, ToDate -> a signing request at the e-sign stand-in: [{requestId, hashToken, documentLink}] */
    static Object makeSignRequest(Req q) {
        LocalDate from = q.date("FromDate", null), to = q.date("ToDate", null);
        JsonObject d = s().dealer(q.cin());
        if (d == null || from == null || to == null) return J.fail("Please select a quarter");
        JsonObject l = signRow(q.cin(), from, to);
        if (l != null && J.b(l, "signed")) return J.fail("The ledger for this quarter is already signed");
        String requestId = s().nextNo("REQ");
        String token = Long.toHexString(s().random.nextLong()) + Long.toHexString(s().random.nextLong());
        if (l == null) {
            l = J.o("cin", q.cin(), "from", from.toString(), "to", to.toString());
            s().add("ledgerSigns", l);
        }
        l.addProperty("requestId", requestId);
        l.addProperty("amount", balance(q.cin(), to));
        l.addProperty("signed", false);
        s().add("esignDocuments", J.o("requestId", requestId, "token", token, "cin", q.cin(), "name", J.s(d, "usernm"), "mobile", J.s(d, "mobile"),
                "title", "Ledger " + from.format(Books.DMY) + " - " + to.format(Books.DMY), "status", "Created"));
        return J.ok(J.a(J.o("requestId", requestId, "hashToken", token, "documentLink", ESignApi.documentLink(requestId))));
    }

    /** RequestId, StatusCode, StatusMessage: accepted once the e-sign stand-in holds the document as signed. */
    static Object verifySigned(Req q) {
        JsonObject doc = s().find("esignDocuments", "requestId", q.p("RequestId").trim());
        if (doc == null) return J.fail("Unknown signing request");
        if (!J.s(doc, "status").equals("Signed")) return J.fail("The document is not signed yet");
        for (JsonObject l : s().own("ledgerSigns", q.cin())) {
            if (J.s(l, "requestId").equals(J.s(doc, "requestId"))) {
                l.addProperty("signed", true);
                l.addProperty("signedOn", s().today().toString());
            }
        }
        return J.ok("Ledger confirmed", new JsonArray());
    }

    // ---- channel finance ----------------------------------------------------------------------

    /** Index, Count -> [{ismore, totalCFDetailsListdata:[...limits], cfDetailsListdata:[...transactions]}] */
    static Object channelFinance(Req q) {
        JsonObject cf = null;
        for (JsonObject c : s().own("channelFinance", q.cin())) cf = c;
        if (cf == null) return J.fail("Channel finance is not set up for you");
        double balance = 0, within = 0, beyond = 0;
        int cure = J.i(cf, "cureDays");
        JsonArray rows = new JsonArray();
        List<JsonObject> txs = J.objs(J.arr(cf, "transactions"));
        txs.sort(Comparator.comparing((JsonObject t) -> J.s(t, "date")).reversed());
        for (JsonObject t : txs) {
            double bal = J.d(t, "amount") - J.d(t, "repaid");
            long over = ChronoUnit.DAYS.between(Books.date(t, "dueDate"), s().today());
            double w = bal > 0 && over > 0 && over <= cure ? bal : 0, b = bal > 0 && over > cure ? bal : 0;
            balance += bal;
            within += w;
            beyond += b;
            t.addProperty("_w", w);
            t.addProperty("_b", b);
            t.addProperty("_over", over);
        }
        int index = q.i("Index", 0), count = q.i("Count", 5);
        for (JsonObject t : J.page(txs, index, count)) {
            long over = J.i(t, "_over");
            rows.add(J.o("transactionID", J.s(t, "id"), "transactionDate", Books.date(t, "date").format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
                    "tranAmount", J.money(J.d(t, "amount")), "balanceOutstanding", J.money(J.d(t, "amount") - J.d(t, "repaid")),
                    "dueDate", Books.dmy(t, "dueDate"), "overdueWithinCureINR", J.money(J.d(t, "_w")),
                    "overdueWithinCureNoOfDays", J.d(t, "_w") > 0 ? String.valueOf(over) : "0",
                    "overdueBeyondCureINR", J.money(J.d(t, "_b")), "overdueBeyondCureNoOfDays", J.d(t, "_b") > 0 ? String.valueOf(over) : "0"));
        }
        for (JsonObject t : txs) {
            t.remove("_w");
            t.remove("_b");
            t.remove("_over");
        }
        double limit = J.d(cf, "sanctionLimit");
        JsonObject total = J.o("availableLimits", J.money(Math.max(0, limit - balance)), "balanceOSwiththebank", J.money(balance),
                "dealerssanctionlimits", J.money(limit), "overdueWithinCureINR", J.money(within), "overdueBeyondCureINR", J.money(beyond),
                "isFreeze", beyond > 0);
        return J.ok(J.a(J.o("ismore", index + count < txs.size(), "totalCFDetailsListdata", J.a(total), "cfDetailsListdata", rows)));
    }

    /** Date (MM-dd-yyyy), Amount of a finance transaction -> the invoices it paid: [{invoiceId, invoiceNo, division, amount}] */
    static Object channelFinanceInvoices(Req q) {
        LocalDate d;
        try {
            d = LocalDate.parse(q.p("Date").trim(), DateTimeFormatter.ofPattern("M-d-yyyy"));
        } catch (RuntimeException e) {
            return J.fail("Unreadable date " + q.p("Date"));
        }
        for (JsonObject cf : s().own("channelFinance", q.cin())) {
            for (JsonObject t : J.objs(J.arr(cf, "transactions"))) {
                if (Books.date(t, "date").equals(d) && Math.abs(J.d(t, "amount") - q.d("Amount")) < 0.5) {
                    JsonArray out = new JsonArray();
                    for (JsonElement no : J.arr(t, "invoices")) {
                        JsonObject inv = s().find("invoices", "no", no.getAsString());
                        if (inv != null) out.add(J.o("invoiceId", J.s(inv, "no").replaceAll("[^0-9A-Za-z]", ""), "invoiceNo", J.s(inv, "no"),
                                "division", Books.divisionName(J.s(inv, "division")), "amount", (int) Math.round(J.d(inv, "amount"))));
                    }
                    return out.size() == 0 ? J.fail("No invoices for this transaction") : J.ok(out);
                }
            }
        }
        return J.fail("Transaction not found");
    }

    // ---- TOD (turnover discount agreement) ----------------------------------------------------

    static final String[] MONTHS = {"apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec", "jan", "feb", "mar"};

    static JsonObject todRow(String cin, JsonObject g, JsonObject acc) {
        LocalDate fy = Books.fyStart(s().today());
        double yearly = J.d(g, "yearlyTarget"), pct = J.d(g, "earnPercent");
        JsonObject r = J.o("groupName", J.s(g, "name"), "groupId", J.s(g, "id"), "isAccept", acc != null);
        double[] month = new double[12], trade = new double[12];
        for (JsonObject inv : Books.invoices(cin)) {
            LocalDate d = Books.date(inv, "date");
            if (J.b(inv, "debitNote") || d.isBefore(fy) || !d.isBefore(fy.plusYears(1))) continue;
            boolean in = false;
            for (JsonElement div : J.arr(g, "divisions")) in |= div.getAsString().equals(J.s(inv, "division"));
            if (!in) continue;
            int m = (int) ChronoUnit.MONTHS.between(fy.withDayOfMonth(1), d.withDayOfMonth(1));
            month[m] += J.d(inv, "amount");
            if (!J.b(inv, "project")) trade[m] += J.d(inv, "amount");
        }
        double yearSale = 0, yearTrade = 0, yearEarned = 0;
        for (int m = 0; m < 12; m++) {
            double target = yearly / 12, earned = month[m] >= target ? month[m] * pct / 100 : 0;
            r.addProperty(MONTHS[m] + "amt", J.money(Math.round(target)));
            r.addProperty(MONTHS[m] + "amts", J.money(month[m]));
            r.addProperty(MONTHS[m] + "tradesale", J.money(trade[m]));
            r.addProperty(MONTHS[m] + "projectsale", J.money(month[m] - trade[m]));
            r.addProperty(MONTHS[m] + "earnedamt", J.money(Math.round(earned)));
        }
        for (int qtr = 0; qtr < 4; qtr++) {
            double sale = 0, tr = 0;
            for (int m = qtr * 3; m < qtr * 3 + 3; m++) {
                sale += month[m];
                tr += trade[m];
            }
            double target = yearly / 4, earned = sale >= target ? sale * pct / 100 : 0;
            r.addProperty("q" + (qtr + 1) + "amt", J.money(Math.round(target)));
            r.addProperty("q" + (qtr + 1) + "amts", J.money(sale));
            r.addProperty("q" + (qtr + 1) + "tradesale", J.money(tr));
            r.addProperty("q" + (qtr + 1) + "projectsale", J.money(sale - tr));
            r.addProperty("q" + (qtr + 1) + "earnedamt", J.money(Math.round(earned)));
            yearSale += sale;
            yearTrade += tr;
            yearEarned += earned;
        }
        r.addProperty("yearlyTargetAmt", J.money(yearly));
        r.addProperty("yearlySalesAmt", J.money(yearSale));
        r.addProperty("yearlytradeSale", J.money(yearTrade));
        r.addProperty("yearlyprojectSale", J.money(yearSale - yearTrade));
        r.addProperty("yearlyEarnedAmt", J.money(Math.round(yearEarned)));
        r.addProperty("todgroupnm", J.s(g, "name"));
        return r;
    }

    static JsonObject todAcceptance(String cin, String group) {
        for (JsonObject a : s().own("todAcceptances", cin)) if (J.s(a, "group").equals(group)) return a;
        return null;
    }

    /** [{groupName, groupId, targets/sales/earned by month and quarter, isAccept, termAccept, showTerm, terms}] */
    static Object todList(Req q) {
        JsonObject tod = J.obj(s().seed, "tod");
        JsonArray out = new JsonArray();
        boolean any = !s().own("todAcceptances", q.cin()).isEmpty();
        for (JsonObject g : J.objs(J.arr(tod, "groups"))) {
            JsonObject r = todRow(q.cin(), g, todAcceptance(q.cin(), J.s(g, "id")));
            if (out.size() == 0) {
                r.addProperty("termAccept", any);
                r.addProperty("showTerm", !any);
                r.addProperty("terms", J.s(tod, "terms"));
            }
            out.add(r);
        }
        return out.size() == 0 ? J.empty("No TOD agreement this year") : J.ok(out);
    }

    /** [{yearlyTargetAmt, yearlySalesAmt, yearlytradeSale, yearlyprojectSale, yearlyEarnedAmt, todgroupnm}] of the accepted groups. */
    static Object todSales(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject g : J.objs(J.arr(J.obj(s().seed, "tod"), "groups"))) {
            if (todAcceptance(q.cin(), J.s(g, "id")) == null) continue;
            JsonObject r = todRow(q.cin(), g, null);
            out.add(J.pick(r, "yearlyTargetAmt", "yearlySalesAmt", "yearlytradeSale", "yearlyprojectSale", "yearlyEarnedAmt", "todgroupnm"));
        }
        return out.size() == 0 ? J.empty("No TOD group accepted yet") : J.ok(out);
    }

    /** groupid: the dealer accepts that group's TOD agreement. */
    static Object acceptTod(Req q) {
        String id = q.p("groupid").trim();
        boolean known = false;
        for (JsonObject g : J.objs(J.arr(J.obj(s().seed, "tod"), "groups"))) known |= J.s(g, "id").equals(id);
        if (!known) return J.fail("Unknown TOD group");
        if (todAcceptance(q.cin(), id) != null) return J.fail("This agreement is already accepted");
        s().add("todAcceptances", J.o("cin", q.cin(), "group", id, "date", s().today().toString()));
        return J.ok("TOD agreement accepted", new JsonArray());
    }

    // ---- proof of delivery --------------------------------------------------------------------

    /** The invoice a scanned POD code names: its number, or "POD-" + number. */
    static JsonObject podTarget(Req q) {
        String key = q.p("Uniquekey").trim().replaceFirst("^POD-", "");
        for (JsonObject inv : s().own("invoices", q.cin())) {
            if (J.s(inv, "no").equalsIgnoreCase(key) || J.s(inv, "no").replaceAll("[^0-9A-Za-z]", "").equalsIgnoreCase(key)) return inv;
        }
        return null;
    }

    /** Uniquekey -> [{name, invoiceNo, lrNO, orderNo, invoicedate, transporter, date (dd/MM/yyyy), finalAmount}] */
    static Object podInvoice(Req q) {
        JsonObject inv = podTarget(q);
        if (inv == null) return J.fail("No invoice of yours matches this code");
        for (JsonObject p : s().own("pods", q.cin())) {
            if (J.s(p, "invoice").equals(J.s(inv, "no"))) return J.a(J.o("result", true, "message", "Proof of delivery is already given for " + J.s(inv, "no")));
        }
        JsonObject d = s().dealer(q.cin());
        String order = "";
        for (JsonObject o : Books.orders(q.cin())) if (J.s(o, "division").equals(J.s(inv, "division")) && J.s(o, "date").compareTo(J.s(inv, "date")) <= 0 && order.isEmpty()) order = J.s(o, "ponum");
        return J.ok(J.a(J.o("name", J.s(d, "firmname"), "invoiceNo", J.s(inv, "no"), "lrNO", J.s(inv, "lrNo"), "orderNo", order,
                "invoicedate", Books.dmy(inv, "date"), "transporter", J.s(inv, "transporter"), "date", Books.dmy(inv, "date"),
                "finalAmount", J.money(J.d(inv, "amount")))));
    }

    /** Uniquekey, podat, ispodt, lat, lan, address, Ip: records the proof of delivery. */
    static Object addPod(Req q) {
        JsonObject inv = podTarget(q);
        if (inv == null) return J.fail("No invoice of yours matches this code");
        LocalDate at = q.date("podat", null);
        if (at == null) return J.fail("Please select the date of receipt");
        if (at.isBefore(Books.date(inv, "date")) || at.isAfter(s().today())) return J.fail("The date of receipt must be between the invoice date and today");
        s().add("pods", J.o("cin", q.cin(), "invoice", J.s(inv, "no"), "date", at.toString(), "received", "1".equals(q.p("ispodt").trim()),
                "lat", q.p("lat"), "lng", q.p("lan"), "address", q.p("address"), "ip", q.p("Ip")));
        return J.ok(J.a(J.o("isResult", "Proof of delivery saved for " + J.s(inv, "no"))));
    }
}
