// Stand-in for the dealer backend and the e-sign service (stubs/server, see StubServer and README).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Dealer backend stand-in: online payment of outstanding invoices: Qwik Pay (Freepay: bank mandate + OTP) and PayU, payment
 * history, disputes and mandates. A PayU payment is verified as unpaid unless a test sets
 * StubServer.setPayUPaid(true).
 */
final class PaymentApi {
    private PaymentApi() {
    }

    static void register(StubServer.Routes r) {
        r.api("freepayOutstandingReport", PaymentApi::payableInvoices);
        r.api("checkOutstandingPaymentDetails", q -> newTransaction(q, "Qwik Pay"));
        r.api("payUOutStandingPayload", q -> newTransaction(q, "PayU"));
        r.api("paymentFreepayRequest", PaymentApi::debitRequest);
        r.api("confirmPaymentRequest", PaymentApi::confirm);
        r.api("resendPaymentRequestOTP", PaymentApi::resendPaymentOtp);
        r.api("freePayFailedTranstions", PaymentApi::recheck);
        r.api("cancelFreePayTranstions", PaymentApi::cancel);
        r.api("payupaymentverify", PaymentApi::verifyPayU);
        r.api("verifyFreePayOTP", PaymentApi::register);
        r.api("resendFreePayOTP", PaymentApi::resendRegistrationOtp);
        r.api("validateVendorPayment", PaymentApi::vendor);
        r.api("freePayPayment", PaymentApi::history);
        r.api("retryFreepayPaymentTransaction", PaymentApi::retry);
        r.api("invoicewiseCD", PaymentApi::cdSchedule);
        r.api("disputeType", PaymentApi::disputeTypes);
        r.api("raiseDispute", PaymentApi::raiseDispute);
        r.api("deactivateDealerBankHistory", PaymentApi::mandateRequests);
        r.api("deactivateDealerBank", PaymentApi::deactivateMandate);
    }

    static Store s() {
        return StubServer.store();
    }

    static boolean payUPaid = false;

    /** Sends a 4-digit OTP (the length the app's OTP box takes) for Qwik Pay; returns its request number. */
    static String issueOtp(String cin, String purpose) {
        Store st = s();
        JsonObject d = st.dealer(cin);
        String otp = String.format(java.util.Locale.ROOT, "%04d", st.random.nextInt(10_000));
        String reqNo = String.valueOf(100000 + st.random.nextInt(900000));
        st.otps.put(reqNo, J.o("cin", cin.toUpperCase(java.util.Locale.ROOT), "otp", otp, "purpose", purpose, "used", false));
        st.lastOtp = otp;
        st.lastRequestNo = reqNo;
        st.send(d == null ? cin : J.s(d, "mobile") + " / " + J.s(d, "email"), "OTP " + otp + " for request no " + reqNo + " (" + purpose + ", CIN " + cin + ")");
        return reqNo;
    }

    static String invoiceId(JsonObject inv) {
        return J.s(inv, "no").replaceAll("[^0-9A-Za-z]", "");
    }

    static JsonObject invoiceById(String cin, String id) {
        for (JsonObject inv : s().own("invoices", cin)) if (invoiceId(inv).equals(id.trim())) return inv;
        return null;
    }

    static JsonObject txn(Req q) {
        for (JsonObject t : s().own("payments", q.cin())) {
            if (J.s(t, "transno").equals(q.p("transactionid").trim()) || J.s(t, "transno").equals(q.p("txnid").trim())) return t;
        }
        return null;
    }

    /** Division, PayType, OutstangingDays, Index, Count: the open invoices (row 0 also carries "days", the oldest age allowed without paying overdue first). */
    static Object payableInvoices(Req q) {
        List<JsonObject> invs = ReportApi.openRows(q);
        if (invs.isEmpty()) return J.fail("You have no outstanding to pay");
        JsonObject block = ReportApi.outstandingBlock(invs, q.i("Index", 0), q.i("Count", 5000));
        JsonArray rows = block.getAsJsonArray("outstandingdata");
        if (rows.size() > 0) rows.get(0).getAsJsonObject().addProperty("days", J.i(s().seed, "payNowMinDays"));
        return J.ok(J.a(block));
    }

    /** OrderDetails (JSON lines with InvoiceId, EnteredAmount, ...): a new transaction, cash discount as the stand-in computes it. */
    static Object newTransaction(Req q, String type) {
        JsonObject d = s().dealer(q.cin());
        if (d == null) return J.fail("Invalid CIN");
        JsonArray lines;
        try {
            lines = JsonParser.parseString(q.p("OrderDetails")).getAsJsonArray();
        } catch (RuntimeException e) {
            return J.fail("Payment details are not readable");
        }
        JsonArray invoices = new JsonArray();
        double entered = 0, saved = 0;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject inv = invoiceById(q.cin(), J.s(l, "InvoiceId"));
            if (inv == null) return J.fail("Invoice " + J.s(l, "InvoiceId") + " not found");
            double amt = Math.round(J.d(l, "EnteredAmount"));
            if (amt <= 0) continue;
            if (amt > Books.outstanding(inv) + 0.5) return J.fail("Amount for " + J.s(inv, "no") + " is more than its outstanding");
            boolean full = amt >= Books.outstanding(inv) - 0.5;
            double per = full ? (Double) ReportApi.cashDiscount(inv)[0] : 0;
            if (per > 0 && type.equals("Qwik Pay")) per += J.d(s().seed, "onlineExtraPercent");
            double save = Math.round(amt * per / 100);
            invoices.add(J.o("invoiceId", invoiceId(inv), "invoiceNo", J.s(inv, "no"), "enteredAmount", J.money(amt), "savedAmount", J.money(save),
                    "discountedAmount", J.money(amt - save), "outstandingAmount", J.money(Math.round(Books.outstanding(inv))), "per", J.money(per)));
            entered += amt;
            saved += save;
        }
        if (invoices.size() == 0) return J.fail("Please enter the amount to pay");
        String transno = s().nextNo(type.equals("PayU") ? "PU" : "QP");
        JsonObject t = J.o("cin", q.cin(), "transno", transno, "type", type, "status", "Initiated", "date", LocalDateTime.now().toString(),
                "total", entered, "saved", saved, "paid", entered - saved, "invoices", invoices);
        s().add("payments", t);
        if (type.equals("PayU")) {
            return J.ok(J.a(J.o("payload", J.a(J.o("txnid", transno, "amount", J.money(entered - saved), "productinfo", "Outstanding payment " + q.cin(),
                    "phone", J.s(d, "mobile"), "firstname", J.s(d, "usernm"), "email", J.s(d, "email"))))));
        }
        return J.ok(J.a(J.o("grandtotal", J.money(entered), "withdiscountamounttotal", J.money(entered - saved), "savedamounttotal", J.money(saved),
                "transno", transno, "invoices", invoices)));
    }

    /** transactionid, payBankCode (mandate UTRN): checks the mandate and sends the debit OTP; data: [{mobile, email}] */
    static Object debitRequest(Req q) {
        JsonObject t = txn(q), d = s().dealer(q.cin());
        if (t == null || d == null) return J.fail("Transaction not found");
        if (!J.s(t, "status").equals("Initiated") && !J.s(t, "status").equals("OTP Sent")) return J.fail("This transaction is " + J.s(t, "status"));
        JsonObject m = null;
        for (JsonObject x : s().own("mandates", q.cin())) if (J.s(x, "utrn").equals(q.p("payBankCode").trim()) && J.s(x, "status").equals("Active")) m = x;
        if (m == null) return J.fail("Please select a registered bank");
        if (J.d(t, "paid") > J.d(m, "limit")) return J.fail("Amount is above the mandate limit of Rs " + J.money(J.d(m, "limit")));
        t.addProperty("bank", J.s(m, "bankname"));
        t.addProperty("utrn", J.s(m, "utrn"));
        t.addProperty("status", "OTP Sent");
        t.addProperty("otpRequest", issueOtp(q.cin(), "payment " + J.s(t, "transno")));
        return J.ok(J.a(J.o("mobile", J.s(d, "mobile"), "email", J.s(d, "email"))));
    }

    /** transactionid, otp: debits the bank, adjusts the invoices and issues the receipt. */
    static Object confirm(Req q) {
        JsonObject t = txn(q);
        if (t == null) return J.fail("Transaction not found");
        if (!J.s(t, "status").equals("OTP Sent")) return J.fail("This transaction is " + J.s(t, "status"));
        if (!s().useOtp(q.cin(), J.s(t, "otpRequest"), q.p("otp"))) return J.fail("Invalid OTP");
        apply(t);
        return J.ok("Payment of Rs " + J.money(J.d(t, "paid")) + " successful", new JsonArray());
    }

    /** Marks a transaction paid: invoices settled, a receipt and (for the saving) a credit note. */
    static void apply(JsonObject t) {
        String cin = J.s(t, "cin");
        JsonArray adj = new JsonArray();
        for (JsonObject l : J.objs(J.arr(t, "invoices"))) {
            JsonObject inv = s().find("invoices", "no", J.s(l, "invoiceNo"));
            inv.addProperty("paid", J.d(inv, "paid") + J.d(l, "enteredAmount"));
            adj.add(J.o("invoice", J.s(l, "invoiceNo"), "amount", J.d(l, "discountedAmount")));
        }
        int slno = 0;
        for (JsonObject r : s().rows("receipts")) slno = Math.max(slno, J.i(r, "slno"));
        JsonObject first = s().find("invoices", "no", J.s(J.objs(J.arr(t, "invoices")).get(0), "invoiceNo"));
        s().add("receipts", J.o("cin", cin, "slno", slno + 1, "date", s().today().toString(), "division", J.s(first, "division"),
                "amount", J.d(t, "paid"), "mode", J.s(t, "type"), "status", "Cleared", "adjustments", adj, "transno", J.s(t, "transno")));
        if (J.d(t, "saved") > 0) {
            int n = 0;
            for (JsonObject x : s().rows("notes")) n = Math.max(n, J.i(x, "slno"));
            s().add("notes", J.o("cin", cin, "type", "credit", "slno", n + 1, "no", s().nextNo("CN/" + (s().today().getYear() % 100) + "/"),
                    "date", s().today().toString(), "amount", J.d(t, "saved"), "desc", "Cash discount on " + J.s(t, "transno"), "kind", "CD",
                    "invoice", J.s(J.objs(J.arr(t, "invoices")).get(0), "invoiceNo")));
        }
        t.addProperty("status", "Success");
        t.addProperty("receipt", String.valueOf(slno + 1));
        s().send(J.s(s().dealer(cin), "mobile"), "Payment " + J.s(t, "transno") + " of Rs " + J.money(J.d(t, "paid")) + " received. Thank you.");
    }

    static Object resendPaymentOtp(Req q) {
        JsonObject t = txn(q);
        if (t == null || !J.s(t, "status").equals("OTP Sent")) return J.fail("No OTP is pending for this transaction");
        t.addProperty("otpRequest", issueOtp(q.cin(), "payment " + J.s(t, "transno")));
        return J.ok("OTP sent again", new JsonArray());
    }

    /** transactionid: true once the transaction went through. */
    static Object recheck(Req q) {
        JsonObject t = txn(q);
        if (t == null) return J.fail("Transaction not found");
        return J.s(t, "status").equals("Success") ? J.ok("Payment successful", new JsonArray()) : J.fail("Payment is " + J.s(t, "status"));
    }

    static Object cancel(Req q) {
        JsonObject t = txn(q);
        if (t == null) return J.fail("Transaction not found");
        if (J.s(t, "status").equals("Success")) return J.fail("This transaction is already paid");
        t.addProperty("status", "Cancelled");
        t.addProperty("reason", q.p("reasonoffailed").trim());
        return J.ok("Transaction cancelled", new JsonArray());
    }

    /** txnid: asks the PayU stand-in's outcome (unpaid unless a test set it). */
    static Object verifyPayU(Req q) {
        JsonObject t = txn(q);
        if (t == null) return J.fail("Transaction not found");
        if (J.s(t, "status").equals("Initiated")) {
            if (payUPaid) apply(t);
            else {
                t.addProperty("status", "Failed");
                t.addProperty("reason", "Not paid at PayU");
            }
        }
        return J.s(t, "status").equals("Success") ? J.ok("Payment successful", new JsonArray()) : J.fail("Payment not received");
    }

    /** otp: the Qwik Pay registration OTP sent by freePayOTP. */
    static Object register(Req q) {
        JsonObject d = s().dealer(q.cin());
        if (d == null) return J.fail("Invalid CIN");
        String req = null;
        for (java.util.Map.Entry<String, JsonObject> e : s().otps.entrySet()) {
            JsonObject o = e.getValue();
            if (J.s(o, "cin").equalsIgnoreCase(q.cin()) && J.s(o, "purpose").equals("freepay") && !J.b(o, "used")) req = e.getKey();
        }
        if (req == null || !s().useOtp(q.cin(), req, q.p("otp"))) return J.fail("Invalid OTP");
        J.obj(d, "payment").addProperty("isregistered", true);
        return J.ok("Registered for Qwik Pay", new JsonArray());
    }

    static Object resendRegistrationOtp(Req q) {
        JsonObject d = s().dealer(q.cin());
        if (d == null) return J.fail("Invalid CIN");
        if (J.b(J.obj(d, "payment"), "isregistered")) return J.fail("You are already registered");
        issueOtp(J.s(d, "cin"), "freepay");
        return J.ok("OTP sent again", new JsonArray());
    }

    static Object vendor(Req q) {
        return J.fail("No vendor is registered as " + q.p("CIN"));
    }

    static int statusFlag(String status) {
        switch (status) {
            case "Success": return 2;
            case "Failed": case "Cancelled": return 3;
            case "OTP Sent": return 4;
            default: return 1;
        }
    }

    /** fromdate, todate -> the dealer's online payments, newest first. */
    static Object history(Req q) {
        LocalDate from = q.date("fromdate", LocalDate.of(2000, 1, 1)), to = q.date("todate", s().today());
        List<JsonObject> rows = J.filter(s().own("payments", q.cin()), t -> Books.within(t, "date", from, to));
        rows.sort(Comparator.comparing((JsonObject t) -> J.s(t, "date")).reversed());
        if (rows.isEmpty()) return J.empty("No payments in this period");
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonObject t : rows) {
            String st = J.s(t, "status");
            out.add(J.o("slno", String.valueOf(++i), "receipt", J.s(t, "receipt"), "voucherdt", Books.dmy(t, "date"), "discoumtamt", J.money(J.d(t, "paid")),
                    "status", st, "totalamt", J.money(J.d(t, "total")), "savedamt", J.money(J.d(t, "saved")), "statusflag", String.valueOf(statusFlag(st)),
                    "transactionid", J.s(t, "transno"), "freepaytransactionid", st.equals("Success") ? "FP" + J.s(t, "transno").substring(2) : "",
                    "paymenttype", J.s(t, "type"), "paymentmode", J.s(t, "bank").isEmpty() ? J.s(t, "type") : J.s(t, "bank"),
                    "retry", J.s(t, "type").equals("Qwik Pay") && (st.equals("Failed") || st.equals("Cancelled"))));
        }
        return J.ok(out);
    }

    /** transactionid of a failed Qwik Pay payment: a fresh transaction for what is still open of its invoices. */
    static Object retry(Req q) {
        JsonObject t = txn(q);
        if (t == null) return J.fail("Transaction not found");
        if (J.s(t, "status").equals("Success")) return J.fail("This transaction is already paid");
        JsonArray lines = new JsonArray();
        for (JsonObject l : J.objs(J.arr(t, "invoices"))) {
            JsonObject inv = s().find("invoices", "no", J.s(l, "invoiceNo"));
            double amt = Math.min(J.d(l, "enteredAmount"), Books.outstanding(inv));
            if (amt > 0) lines.add(J.o("InvoiceId", invoiceId(inv), "EnteredAmount", amt));
        }
        q.params.put("OrderDetails", lines.toString());
        return newTransaction(q, J.s(t, "type"));
    }

    /** InvoiceNo -> its cash discount schedule: [{duedate, percentage, duedays}] */
    static Object cdSchedule(Req q) {
        JsonObject inv = s().find("invoices", "no", q.p("InvoiceNo").trim());
        if (inv == null) return J.fail("Invoice not found");
        JsonArray out = new JsonArray();
        for (JsonObject slab : J.objs(J.arr(s().seed, "cdSlabs"))) {
            out.add(J.o("duedate", Books.date(inv, "date").plusDays(J.i(slab, "uptoDays")).format(Books.DMY), "percentage", J.money(J.d(slab, "percent")),
                    "duedays", String.valueOf(J.i(slab, "uptoDays"))));
        }
        return out.size() == 0 ? J.fail("No cash discount") : J.ok(out);
    }

    static Object disputeTypes(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject r : s().rows("disputeTypes")) out.add(J.o("reason", J.s(r, "reason"), "disputeid", J.s(r, "id")));
        return J.ok(out);
    }

    /** disputeid, details, transactionid -> [{disputeno}] */
    static Object raiseDispute(Req q) {
        JsonObject t = txn(q);
        if (t == null) return J.fail("Transaction not found");
        if (s().find("disputeTypes", "id", q.p("disputeid").trim()) == null) return J.fail("Please select a reason");
        if (q.p("details").trim().isEmpty()) return J.fail("Please describe the issue");
        String no = s().nextNo("DSP");
        s().add("disputes", J.o("cin", q.cin(), "no", no, "transno", J.s(t, "transno"), "type", q.p("disputeid").trim(), "details", q.p("details").trim(),
                "date", s().today().toString(), "status", "Open"));
        return J.ok(J.a(J.o("disputeno", no)));
    }

    /** [{banknm, utrn, date, status, remark}] of the mandate deactivation requests. */
    static Object mandateRequests(Req q) {
        List<JsonObject> rows = new ArrayList<>(s().own("mandateRequests", q.cin()));
        rows.sort(Comparator.comparing((JsonObject r) -> J.s(r, "date")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            out.add(J.o("banknm", J.s(r, "bankname"), "utrn", J.s(r, "utrn"), "date", Books.dmy(r, "date"), "status", J.s(r, "status"), "remark", J.s(r, "remark")));
        }
        return out.size() == 0 ? J.empty("No deactivation requests") : J.ok(out);
    }

    /** UTRN, Remarks: asks to deactivate a mandate; it leaves the bank list at once. */
    static Object deactivateMandate(Req q) {
        JsonObject m = null;
        for (JsonObject x : s().own("mandates", q.cin())) if (J.s(x, "utrn").equals(q.p("UTRN").trim())) m = x;
        if (m == null) return J.fail("Please select a bank");
        if (!J.s(m, "status").equals("Active")) return J.fail("This mandate is already " + J.s(m, "status"));
        if (q.p("Remarks").trim().isEmpty()) return J.fail("Please enter the reason");
        m.addProperty("status", "Deactivation Requested");
        s().add("mandateRequests", J.o("cin", q.cin(), "bankname", J.s(m, "bankname"), "utrn", J.s(m, "utrn"), "date", s().today().toString(),
                "status", "Pending", "remark", q.p("Remarks").trim()));
        return J.ok("Your request to deactivate the " + J.s(m, "bankname") + " mandate is submitted", new JsonArray());
    }
}
