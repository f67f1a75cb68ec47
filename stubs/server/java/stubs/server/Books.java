// Stand-in for the dealer backend and the e-sign service (stubs/server, see StubServer and README).
package stubs.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Dealer backend stand-in: a dealer's books, computed from the seed tables: invoices (sales), orders, receipts and notes.
 * Seed dates are ISO (yyyy-MM-dd); the financial year starts on 1 April.
 */
final class Books {
    private Books() {
    }

    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ROOT);
    static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.ROOT);

    static Store s() {
        return StubServer.store();
    }

    static LocalDate date(JsonObject row, String key) {
        LocalDate d = Req.parseDate(J.s(row, key));
        return d == null ? s().today() : d;
    }

    static String dmy(JsonObject row, String key) {
        return date(row, key).format(DMY);
    }

    static boolean within(JsonObject row, String key, LocalDate from, LocalDate to) {
        LocalDate d = date(row, key);
        return !d.isBefore(from) && !d.isAfter(to);
    }

    static LocalDate fyStart(LocalDate d) {
        return LocalDate.of(d.getMonthValue() >= 4 ? d.getYear() : d.getYear() - 1, 4, 1);
    }

    /** "2024-2025" -> 1 April 2024; "" -> the current year's start. */
    static LocalDate fyStart(String finYear) {
        try {
            return LocalDate.of(Integer.parseInt(finYear.trim().substring(0, 4)), 4, 1);
        } catch (RuntimeException e) {
            return fyStart(s().today());
        }
    }

    static String divisionName(String id) {
        JsonObject d = s().find("divisions", "id", id);
        return d == null ? "" : J.s(d, "name");
    }

    static List<JsonObject> divisions() {
        return s().rows("divisions");
    }

    static JsonObject item(String id) {
        return s().find("items", "id", id);
    }

    /** The dealer's invoices, newest first. */
    static List<JsonObject> invoices(String cin) {
        List<JsonObject> l = new ArrayList<>(s().own("invoices", cin));
        l.sort(Comparator.comparing((JsonObject r) -> J.s(r, "date")).reversed());
        return l;
    }

    static double sales(String cin, LocalDate from, LocalDate to, String division) {
        double sum = 0;
        for (JsonObject inv : invoices(cin)) {
            if (!J.b(inv, "debitNote") && within(inv, "date", from, to) && (division == null || J.s(inv, "division").equals(division))) sum += J.d(inv, "amount");
        }
        return sum;
    }

    /** Current financial year to today. */
    static double salesThisYear(String cin, String division) {
        LocalDate t = s().today();
        return sales(cin, fyStart(t), t, division);
    }

    /** Same period of the year before (the "YSA" figure). */
    static double salesSamePeriodLastYear(String cin, String division) {
        LocalDate t = s().today().minusYears(1);
        return sales(cin, fyStart(t), t, division);
    }

    static double outstanding(JsonObject inv) {
        return Math.max(0, J.d(inv, "amount") - J.d(inv, "paid"));
    }

    static LocalDate dueDate(JsonObject inv) {
        int credit = inv.has("creditDays") ? J.i(inv, "creditDays") : 30;
        return date(inv, "date").plusDays(credit);
    }

    static boolean overdue(JsonObject inv) {
        return s().today().isAfter(dueDate(inv));
    }

    static long age(JsonObject inv) {
        return ChronoUnit.DAYS.between(date(inv, "date"), s().today());
    }

    /** Invoices (and debit notes) with something left to pay, oldest first. */
    static List<JsonObject> open(String cin) {
        List<JsonObject> l = J.filter(invoices(cin), inv -> outstanding(inv) > 0.005);
        l.sort(Comparator.comparing((JsonObject r) -> J.s(r, "date")));
        return l;
    }

    /** Amount still pending on an order line (pending qty x rate). */
    static double pendingValue(JsonObject line) {
        return J.d(line, "pendingQty") * J.d(line, "rate");
    }

    static List<JsonObject> orders(String cin) {
        List<JsonObject> l = new ArrayList<>(s().own("orders", cin));
        l.sort(Comparator.comparing((JsonObject r) -> J.s(r, "date") + J.s(r, "time")).reversed());
        return l;
    }

    static boolean matches(String search, String... fields) {
        if (search == null || search.trim().isEmpty()) return true;
        String q = search.trim().toLowerCase(Locale.ROOT);
        for (String f : fields) {
            if (f != null && f.toLowerCase(Locale.ROOT).contains(q)) return true;
        }
        return false;
    }
}
