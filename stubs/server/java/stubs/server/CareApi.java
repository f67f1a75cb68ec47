// Stand-in for the dealer backend and the e-sign service (stubs/server, see StubServer and README).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Dealer backend stand-in: customer complaints, sales return requests and stock availability. */
final class CareApi {
    private CareApi() {
    }

    /**
     * Nine handlers are registered by endpoint name through api, and the item list and stock check
     * by full URL path through path.
     */
    static void register(StubServer.Routes r) {
        r.api("raiseTicketContactDetails", CareApi::customer);
        r.api("raiseTicketDetails", CareApi::raiseTicket);
        r.api("getRaiseTicketDetails", CareApi::tickets);
        r.api("salereturnrequestselects", CareApi::returns);
        r.api("salereturnrequestadd", CareApi::addReturn);
        r.api("salereturnrequestshows", CareApi::showReturn);
        r.api("salereturnrequestupdates", CareApi::updateReturn);
        r.api("salereturnrequestdeletes", CareApi::deleteReturn);
        r.api("salerequestbillingupdate", CareApi::billReturn);
        r.path("/api/getItemByDivision", CareApi::divisionItems);
        r.path("/api/AppdealerStockAvailibility", CareApi::stock);
    }

    static Store s() {
        return StubServer.store();
    }

    // ---- complaints ---------------------------------------------------------------------------

    /** ContactNo -> the end customer known under it: [{pincode, name, emailID, address, address2, address3, customerID, custUniquekey, stateID, districtID}] */
    static Object customer(Req q) {
        JsonObject c = s().find("customers", "mobile", q.p("ContactNo").trim());
        if (c == null) return J.fail("No customer registered with this number");
        // The stored customer fields are renamed to the keys the app reads: email becomes emailID,
        // id becomes customerID, key becomes custUniquekey, and state and district become stateID
        // and districtID.
        return J.ok(J.a(J.o("pincode", J.s(c, "pincode"), "name", J.s(c, "name"), "emailID", J.s(c, "email"), "address", J.s(c, "address"),
                "address2", J.s(c, "address2"), "address3", J.s(c, "address3"), "customerID", J.s(c, "id"), "custUniquekey", J.s(c, "key"),
                "stateID", J.s(c, "state"), "districtID", J.s(c, "district"))));
    }

    /** Lodges a complaint (and registers a new customer); data: [{output}] */
    static Object raiseTicket(Req q) {
        // Name and number are checked before the issue text, and trim only strips the ends, so
        // "98765 43210" fails the ten-digit pattern because of its inner space.
        if (q.p("CustName").trim().isEmpty() || !q.p("CustContactNo").trim().matches("\\d{10}")) {
            return J.fail("Please enter the customer's name and 10 digit contact number");
        }
        if (q.p("ProductIssueDesc").trim().isEmpty()) return J.fail("Please describe the issue");
        // A customer already stored under the same mobile is reused; otherwise a new one gets an
        // id made from nextNo("C") minus its first character, and the key "CK" plus the mobile.
        JsonObject c = s().find("customers", "mobile", q.p("CustContactNo").trim());
        if (c == null) {
            c = J.o("id", s().nextNo("C").substring(1), "key", "CK" + q.p("CustContactNo").trim(), "mobile", q.p("CustContactNo").trim());
            s().add("customers", c);
        }
        // Every form field is written back, blank ones included, so a second complaint under the
        // same number replaces the stored name and address.
        for (String[] f : new String[][]{{"name", "CustName"}, {"email", "EmailID"}, {"address", "CustAddress"}, {"address2", "Address2"},
                {"address3", "Address3"}, {"pincode", "Pincode"}, {"state", "StateID"}, {"district", "DistrictID"}, {"city", "City"}}) {
            c.addProperty(f[0], q.p(f[1]).trim());
        }
        String tkt = s().nextNo("TKT");
        JsonObject dist = s().find("districts", "id", q.p("DistrictID").trim());
        JsonObject state = s().find("states", "id", q.p("StateID").trim());
        // Only the non-blank parts are joined, in order, with ", ", and the pincode is added after
        // " - ": with just the address "12 Main Rd", the city "Pune" and the pincode "411001", and
        // empty district and state names, this gives "12 Main Rd, Pune - 411001".
        String address = String.join(", ", nonEmpty(q.p("CustAddress"), q.p("Address2"), q.p("Address3"), q.p("City"), J.s(dist, "name"),
                J.s(state, "name"))) + (q.p("Pincode").trim().isEmpty() ? "" : " - " + q.p("Pincode").trim());
        // The complaint starts as Open, with today's date in ISO form, so Books.within and
        // Books.dmy can read it back later.
        s().add("complaints", J.o("cin", q.cin(), "tktNo", tkt, "status", "Open", "date", s().today().toString(), "customer", J.s(c, "id"),
                "custContactNo", q.p("CustContactNo").trim(), "custName", q.p("CustName").trim(), "address", address,
                "contactPerson", q.p("ContactPersonName"), "contactPersonNo", q.p("ContactPersonContactNo"), "qrCode", q.p("ItemQRCode"),
                "product", q.p("ProductDescription"), "purchaseDate", q.p("PurchaseDt"), "issue", q.p("ProductIssueDesc")));
        s().send(q.p("CustContactNo").trim(), "Complaint " + tkt + " registered for " + q.p("ProductDescription"));
        return J.ok(J.a(J.o("output", "Your complaint has been registered. Ticket No: " + tkt)));
    }

    /**
     * Drops null and blank parts, trims the rest and keeps their order.
     */
    static List<String> nonEmpty(String... parts) {
        List<String> out = new ArrayList<>();
        for (String p : parts) if (p != null && !p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    /** FromDate, ToDate, Search -> [{tktNo, tktStatus, tktdt, custContactNo, fullAddress}], newest first. */
    static Object tickets(Req q) {
        // Unless FromDate and ToDate narrow it, the range runs from 1 January 2000 to today.
        LocalDate from = q.date("FromDate", LocalDate.of(2000, 1, 1)), to = q.date("ToDate", s().today());
        // Only the dealer's own complaints are searched. Both range ends count, and a row whose
        // date cannot be read is treated as dated today. A blank search matches everything;
        // otherwise the text is matched, case-insensitively, against the ticket number, contact
        // number, name or status.
        List<JsonObject> rows = J.filter(s().own("complaints", q.cin()), c -> Books.within(c, "date", from, to)
                && Books.matches(q.p("Search"), J.s(c, "tktNo"), J.s(c, "custContactNo"), J.s(c, "custName"), J.s(c, "status")));
        // The sort key is the date followed by the ticket number, so tickets from the same day are
        // ordered by their ticket number strings, all newest first.
        rows.sort(Comparator.comparing((JsonObject c) -> J.s(c, "date") + J.s(c, "tktNo")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject c : rows) {
            out.add(J.o("tktNo", J.s(c, "tktNo"), "tktStatus", J.s(c, "status"), "tktdt", Books.dmy(c, "date"),
                    "custContactNo", J.s(c, "custContactNo"), "fullAddress", J.s(c, "address")));
        }
        return out.size() == 0 ? J.empty("No complaints in this period") : J.ok(out);
    }

    // ---- sales returns ------------------------------------------------------------------------

    static final String[] LEVELS = {"", "Pending Approval", "Approved - Bill Pending", "Bill Submitted", "Credit Note Issued"};

    /**
     * An unknown id gives an empty reason text, which checkForm uses to reject the ReasonId.
     */
    static String reason(String id) {
        return J.s(s().find("returnReasons", "id", id), "reason");
    }

    static JsonObject request(Req q) {
        // Only the caller's own requests are searched, by trimmed slno. The first match wins, and
        // null makes each handler answer "Request not found".
        for (JsonObject r : s().own("salesReturns", q.cin())) if (J.s(r, "slno").equals(q.p("slno").trim())) return r;
        return null;
    }

    /** [{slno, requestno, requestdt, rtype, divisionnm, qty, qtytype, level, levelid, amount}] */
    static Object returns(Req q) {
        List<JsonObject> rows = new ArrayList<>(s().own("salesReturns", q.cin()));
        rows.sort(Comparator.comparing((JsonObject r) -> J.s(r, "date") + J.s(r, "requestno")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            int level = J.i(r, "level");
            // The level number is clamped to the last LEVELS entry: level 7 shows "Credit Note
            // Issued", and level 2 shows "Approved - Bill Pending". levelid keeps the raw number.
            out.add(J.o("slno", J.s(r, "slno"), "requestno", J.s(r, "requestno"), "requestdt", Books.dmy(r, "date"), "rtype", reason(J.s(r, "reason")),
                    "divisionnm", Books.divisionName(J.s(r, "division")), "qty", J.s(r, "qty"), "qtytype", J.s(r, "qtyType"),
                    "level", LEVELS[Math.min(level, LEVELS.length - 1)], "levelid", String.valueOf(level), "amount", J.money(J.d(r, "amount"))));
        }
        return out.size() == 0 ? J.empty("No sales return requests") : J.ok(out);
    }

    /**
     * Returns the first failing check's message, or "" when all pass. The checks run in this
     * order: division, reason, invoice, quantity, quantity type. The invoice is looked up among
     * all invoices, not only the dealer's own.
     */
    static String checkForm(Req q) {
        if (Books.divisionName(q.p("DivisionId").trim()).isEmpty()) return "Please select a division";
        if (reason(q.p("ReasonId").trim()).isEmpty()) return "Please select a reason";
        if (s().find("invoices", "no", q.p("InvoiceNo").trim()) == null) return "Invoice " + q.p("InvoiceNo").trim() + " not found";
        if (q.d("Qty") <= 0) return "Please enter the quantity";
        // A quantity type of the literal word Select, in any letter case, counts as unselected.
        if (q.p("QtyType").trim().isEmpty() || q.p("QtyType").equalsIgnoreCase("Select")) return "Please select the quantity type";
        return "";
    }

    /**
     * Shared by addReturn and updateReturn: it overwrites every form field of the row. Qty is
     * stored as the result of J.money, and Amount as a number.
     */
    static void fill(JsonObject r, Req q) {
        r.addProperty("division", q.p("DivisionId").trim());
        r.addProperty("reason", q.p("ReasonId").trim());
        r.addProperty("invoice", q.p("InvoiceNo").trim());
        r.addProperty("qty", J.money(q.d("Qty")));
        r.addProperty("qtyType", q.p("QtyType").trim());
        r.addProperty("amount", q.d("Amount"));
        r.addProperty("remark", q.p("Remark").trim());
    }

    static Object addReturn(Req q) {
        String err = checkForm(q);
        if (!err.isEmpty()) return J.fail(err);
        String no = s().nextNo("SR");
        // The serial number is the request number without its first two characters. Every request
        // starts at level 1, Pending Approval.
        JsonObject r = J.o("cin", q.cin(), "slno", no.substring(2), "requestno", no, "date", s().today().toString(), "level", 1);
        fill(r, q);
        s().add("salesReturns", r);
        return J.ok("Sales return request " + no + " submitted", new JsonArray());
    }

    /** slno -> [{requestno, requestdt, level, divisionid, reasonid, qtytype, invoiceno, qty, amount, remark, billno, billdt}] */
    static Object showReturn(Req q) {
        JsonObject r = request(q);
        if (r == null) return J.fail("Request not found");
        return J.ok(J.a(J.o("slno", J.s(r, "slno"), "requestno", J.s(r, "requestno"), "requestdt", Books.dmy(r, "date"),
                "level", LEVELS[Math.min(J.i(r, "level"), LEVELS.length - 1)], "levelid", J.s(r, "level"), "divisionid", J.s(r, "division"),
                "reasonid", J.s(r, "reason"), "qtytype", J.s(r, "qtyType"), "invoiceno", J.s(r, "invoice"), "qty", J.s(r, "qty"),
                "amount", J.money(J.d(r, "amount")), "remark", J.s(r, "remark"), "billno", J.s(r, "billNo"),
                "billdt", r.has("billDate") ? Books.dmy(r, "billDate") : "")));
    }

    static Object updateReturn(Req q) {
        JsonObject r = request(q);
        if (r == null) return J.fail("Request not found");
        // Edits are allowed only at level 1. The level is checked before the form, so a locked
        // request reports that instead of form errors.
        if (J.i(r, "level") != 1) return J.fail("This request can no longer be edited");
        String err = checkForm(q);
        if (!err.isEmpty()) return J.fail(err);
        fill(r, q);
        return J.ok("Request " + J.s(r, "requestno") + " updated", new JsonArray());
    }

    static Object deleteReturn(Req q) {
        JsonObject r = request(q);
        if (r == null) return J.fail("Request not found");
        // Deletion, like editing, is limited to level 1 requests.
        if (J.i(r, "level") != 1) return J.fail("This request can no longer be deleted");
        s().table("salesReturns").remove(r);
        return J.ok("Request " + J.s(r, "requestno") + " deleted", new JsonArray());
    }

    /** slno, BillNo, BillDate: the dealer's return bill for an approved request. */
    static Object billReturn(Req q) {
        JsonObject r = request(q);
        if (r == null) return J.fail("Request not found");
        // Billing details are accepted only at level 2. Saving them moves the request to level 3,
        // Bill Submitted, so a second bill for the same request is refused.
        if (J.i(r, "level") != 2) return J.fail("Billing details can be given only after approval");
        LocalDate d = q.date("BillDate", null);
        // A null date from q.date is rejected together with a blank bill number.
        if (q.p("BillNo").trim().isEmpty() || d == null) return J.fail("Please enter the bill number and date");
        r.addProperty("billNo", q.p("BillNo").trim());
        // The bill date is stored in ISO form; showReturn reformats it with Books.dmy.
        r.addProperty("billDate", d.toString());
        r.addProperty("level", 3);
        return J.ok("Billing details saved", new JsonArray());
    }

    // ---- stock availability -------------------------------------------------------------------

    /** DivisionId -> [{slno, itemnmnm, qty (carton pack), previnvoice (last invoice date of the division)}] */
    static Object divisionItems(Req q) {
        String div = q.p("DivisionId").trim();
        String last = "";
        // Searches every dealer's invoices for the division. ISO date strings sort in date order,
        // so compareTo against the starting "" keeps the latest one.
        for (JsonObject inv : s().rows("invoices")) if (J.s(inv, "division").equals(div) && J.s(inv, "date").compareTo(last) > 0) last = J.s(inv, "date");
        JsonArray out = new JsonArray();
        for (JsonObject it : s().rows("items")) {
            // Division "0" lists every item, whatever its division.
            if (div.equals("0") || J.s(it, "division").equals(div)) {
                out.add(J.o("slno", J.s(it, "id"), "itemnmnm", J.s(it, "code") + " - " + J.s(it, "name") + " (" + J.s(it, "color") + ")",
                        "qty", J.money(J.d(it, "cartonQty")), "previnvoice", last.isEmpty() ? "" : LocalDate.parse(last).format(Books.DMY)));
            }
        }
        // With no items, the answer is a one-element array holding result true and the message,
        // rather than an empty list.
        return out.size() == 0 ? J.a(J.o("result", true, "message", "No items in this division")) : J.ok(out);
    }

    /** ItemId, Qty -> [{stock}]: "Available", "Only N available" or "No Stock". */
    static Object stock(Req q) {
        JsonObject it = Books.item(q.p("ItemId").trim());
        if (it == null) return J.fail("Item not found");
        double want = q.d("Qty"), have = J.d(it, "stock");
        // Stock of 0 or less gives "No Stock". Otherwise, with stock 5, Qty 5 gives "Available",
        // since equal counts, while Qty 8 gives the "Only ... available" text built from the stock
        // and the item's unit.
        String text = have <= 0 ? "No Stock" : want <= have ? "Available" : "Only " + J.money(have) + " " + J.s(it, "unit") + " available";
        return J.ok(J.a(J.o("stock", text)));
    }
}
