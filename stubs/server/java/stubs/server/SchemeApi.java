// Stand-in for the dealer backend and the e-sign service (stubs/server, see StubServer and README).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Dealer backend stand-in: schemes and rewards: target schemes, Spin & Win, the lucky draw, the points schemes
 * (points scheme "Jalsa", Men In Blue, New Year bonanza: sales earn points, points buy gifts) and
 * the fan Dhamaka offer. All figures come from the dealer's invoices in the scheme's period.
 */
final class SchemeApi {
    private SchemeApi() {
    }

    static final String VENDOR = "/api/";

    static void register(StubServer.Routes r) {
        r.api("targetScheme", SchemeApi::targets);
        r.api("schemeGrowth", SchemeApi::targetDetails);
        r.api("directdealerspin", SchemeApi::spinState);
        r.api("directDealerSpinAmountConfirmation", SchemeApi::spin);
        r.api("wheelSpinsDetails", SchemeApi::spinHistory);
        r.api("applyCN", SchemeApi::applyCn);
        r.api("getSpinDataApi", SchemeApi::luckyState);
        r.api("setSpinDataApi", SchemeApi::luckySpin);
        r.api("ticketListApi", SchemeApi::tickets);
        r.api("winnerListApi", SchemeApi::winners);
        r.path(VENDOR + "GetGiftPointScheme", SchemeApi::pointSchemes);
        r.path(VENDOR + "GetPointSchemeHeadGParivardetails", SchemeApi::pointSchemeDetails);
        r.path(VENDOR + "PointSchemeGiftListForSelection", SchemeApi::pointSchemeGifts);
        r.path(VENDOR + "partyWisepointschemeGiftAdd", q -> chooseGifts(q, q.p("SchemeId").trim()));
        r.api("meninblueschememain", SchemeApi::menInBlueMain);
        r.api("menInBlueSumPartyList", SchemeApi::menInBlueSummary);
        r.api("meninbluePriceList", q -> giftCatalogue(q, "MIB", true));
        r.api("partyWisemeninblueGiftAdd", q -> chooseGifts(q, "MIB"));
        r.api("newYearScheme", SchemeApi::newYear);
        r.api("bonanzaPriceList", q -> giftCatalogue(q, "NY", false));
        r.api("bonanazaGiftAdd", q -> chooseGifts(q, "NY"));
        r.api("newYearDamakaOffer", SchemeApi::dhamaka);
        r.path("/api/GetNewYearDhamakaOfferPointList", SchemeApi::dhamakaPoints);
    }

    static Store s() {
        return StubServer.store();
    }

    /** The row of a per-dealer state table, made when missing. */
    static JsonObject state(String table, String cin) {
        for (JsonObject r : s().own(table, cin)) return r;
        JsonObject r = J.o("cin", cin);
        s().add(table, r);
        return r;
    }

    static int weighted(JsonArray weights) {
        int total = 0;
        for (JsonElement w : weights) total += w.getAsInt();
        int pick = s().random.nextInt(Math.max(1, total));
        for (int i = 0; i < weights.size(); i++) {
            pick -= weights.get(i).getAsInt();
            if (pick < 0) return i;
        }
        return 0;
    }

    // ---- target schemes -----------------------------------------------------------------------

    /** Quantity of the scheme's category dispatched to the dealer in the scheme's period. */
    static double achieved(String cin, JsonObject sc) {
        double qty = 0;
        for (JsonObject o : Books.orders(cin)) {
            if (!Books.within(o, "date", Books.date(sc, "from"), Books.date(sc, "to"))) continue;
            for (JsonObject l : J.objs(J.arr(o, "lines"))) {
                if (J.s(Books.item(J.s(l, "item")), "category").equals(J.s(sc, "category"))) qty += J.d(l, "qty") - J.d(l, "pendingQty");
            }
        }
        return qty;
    }

    /** [{division, scheme, targetQty, growth, schemeId, category, qty}], grouped by division. */
    static Object targets(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject d : Books.divisions()) {
            for (JsonObject sc : s().rows("targetSchemes", q.cin())) {
                if (!J.s(sc, "division").equals(J.s(d, "id"))) continue;
                double base = J.d(sc, "baseQty"), qty = achieved(q.cin(), sc);
                double firstGrowth = J.d(J.objs(J.arr(sc, "slabs")).get(0), "growth");
                out.add(J.o("division", J.s(d, "name"), "scheme", J.s(sc, "name"), "targetQty", J.money(Math.ceil(base * (1 + firstGrowth / 100))),
                        "growth", J.money(base > 0 ? Math.round((qty - base) / base * 10000) / 100.0 : 0), "schemeId", J.s(sc, "id"),
                        "category", J.s(s().find("categories", "id", J.s(sc, "category")), "name"), "qty", J.money(qty)));
            }
        }
        return out.size() == 0 ? J.empty("No target schemes") : J.ok(out);
    }

    /** SchemeId -> [{head:[{fromDate, toDate, baseQty, item}], child:[{growthPercet, amount}]}] */
    static Object targetDetails(Req q) {
        JsonObject sc = s().find("targetSchemes", "id", q.p("SchemeId").trim());
        if (sc == null) return J.fail("Scheme not found");
        JsonArray child = new JsonArray();
        for (JsonObject sl : J.objs(J.arr(sc, "slabs"))) child.add(J.o("growthPercet", J.money(J.d(sl, "growth")), "amount", J.money(J.d(sl, "amount"))));
        return J.ok(J.a(J.o("head", J.a(J.o("fromDate", Books.dmy(sc, "from"), "toDate", Books.dmy(sc, "to"), "baseQty", J.money(J.d(sc, "baseQty")),
                "item", J.s(s().find("categories", "id", J.s(sc, "category")), "name"))), "child", child)));
    }

    // ---- Spin & Win ---------------------------------------------------------------------------

    static JsonObject spinRow(String cin) {
        JsonObject cfg = J.obj(s().seed, "spinWin");
        JsonObject st = state("spinState", cin);
        if (!st.has("next")) st.addProperty("next", J.arr(cfg, "prizes").get(weighted(J.arr(cfg, "weights"))).getAsInt());
        int earned = (int) Math.min(J.i(cfg, "maxSpins"), Math.floor(Books.sales(cin, Books.date(cfg, "from"), s().today(), null) / J.d(cfg, "salePerSpin")));
        List<JsonObject> done = s().own("spins", cin);
        int won = 0;
        for (JsonObject sp : done) won += J.i(sp, "amount");
        return J.o("remSpin", String.valueOf(Math.max(0, earned - done.size())), "noOfSpin", String.valueOf(earned), "winAmt", String.valueOf(won),
                "slNo", String.valueOf(done.size() + 1), "nxtDrwAmt", J.s(st, "next"), "active", J.b(cfg, "active"), "applyCN", J.b(st, "applied"));
    }

    /** [{remSpin, noOfSpin, winAmt, slNo, nxtDrwAmt, active, applyCN}]: spins are earned by the sales since the offer began. */
    static Object spinState(Req q) {
        if (s().dealer(q.cin()) == null) return J.fail("Invalid CIN");
        return J.ok(J.a(spinRow(q.cin())));
    }

    /** Uses one spin: wins the prize drawn in advance, draws the next; data: [{nxtDrwAmt (won now), slNo}] */
    static Object spin(Req q) {
        JsonObject row = spinRow(q.cin());
        if (J.i(row, "remSpin") <= 0) return J.fail("You have no spins left");
        if (J.b(row, "applyCN")) return J.fail("Your winnings are already converted to a credit note");
        int amount = J.i(row, "nxtDrwAmt");
        s().add("spins", J.o("cin", q.cin(), "date", s().today().toString(), "amount", amount));
        JsonObject cfg = J.obj(s().seed, "spinWin");
        state("spinState", q.cin()).addProperty("next", J.arr(cfg, "prizes").get(weighted(J.arr(cfg, "weights"))).getAsInt());
        return J.ok(J.a(J.o("nxtDrwAmt", String.valueOf(amount), "slNo", J.s(row, "slNo"))));
    }

    /** [{date, amount}] of the dealer's Spin & Win spins, then of their lucky-draw wins (the gift's value). */
    static Object spinHistory(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject sp : s().own("spins", q.cin())) out.add(J.o("date", Books.dmy(sp, "date"), "amount", J.s(sp, "amount")));
        JsonObject cfg = J.obj(s().seed, "luckyDraw");
        for (JsonObject t : s().own("luckyTickets", q.cin())) {
            if (!J.s(t, "gift").equals(J.arr(cfg, "gifts").get(0).getAsString())) {
                out.add(J.o("date", Books.dmy(t, "date"), "amount", String.valueOf(giftValue(cfg, J.s(t, "gift")))));
            }
        }
        return out.size() == 0 ? J.empty("No spins yet") : J.ok(out);
    }

    /** Amount: turns the Spin & Win winnings into a credit note, once. */
    static Object applyCn(Req q) {
        JsonObject row = spinRow(q.cin());
        JsonObject st = state("spinState", q.cin());
        if (J.b(st, "applied")) return J.fail("Credit note already applied");
        if (J.i(row, "winAmt") <= 0) return J.fail("Nothing won yet");
        if (q.i("Amount", -1) != J.i(row, "winAmt")) return J.fail("Amount does not match your winnings of Rs " + J.s(row, "winAmt"));
        st.addProperty("applied", true);
        int n = 0;
        for (JsonObject x : s().rows("notes")) n = Math.max(n, J.i(x, "slno"));
        s().add("notes", J.o("cin", q.cin(), "type", "credit", "slno", n + 1, "no", s().nextNo("CN/" + (s().today().getYear() % 100) + "/"),
                "date", s().today().toString(), "amount", J.i(row, "winAmt"), "desc", "Spin and Win prize", "kind", "Scheme"));
        return J.ok("Credit note of Rs " + J.s(row, "winAmt") + " applied", new JsonArray());
    }

    // ---- lucky draw ---------------------------------------------------------------------------

    static JsonObject luckyRow(String cin) {
        JsonObject cfg = J.obj(s().seed, "luckyDraw");
        JsonObject st = state("luckyState", cin);
        if (!st.has("resultid")) {
            int idx = weighted(J.arr(cfg, "weights"));
            st.addProperty("resultid", idx);
            st.addProperty("giftid", String.valueOf(idx + 1));
            st.addProperty("randomno", String.valueOf(100000 + s().random.nextInt(900000)));
        }
        int chances = (int) Math.floor(Books.sales(cin, Books.date(cfg, "from"), s().today(), null) / J.d(cfg, "salePerChance"));
        List<JsonObject> used = s().own("luckyTickets", cin);
        List<String> won = new ArrayList<>();
        long value = 0;
        for (JsonObject t : used) {
            if (J.s(t, "gift").equals(J.arr(cfg, "gifts").get(0).getAsString())) continue;
            won.add(J.s(t, "gift"));
            value += giftValue(cfg, J.s(t, "gift"));
        }
        return J.o("remaining", String.valueOf(Math.max(0, chances - used.size())), "totalChance", String.valueOf(chances),
                "giftid", J.s(st, "giftid"), "resultid", J.s(st, "resultid"), "randomno", J.s(st, "randomno"), "winAmt", String.valueOf(value),
                "alreadywongift", won.isEmpty() ? "No gift won yet" : String.join(", ", won), "androidactive", J.b(cfg, "active"));
    }

    /** The value of a lucky-draw gift. */
    static long giftValue(JsonObject cfg, String gift) {
        for (int i = 0; i < J.arr(cfg, "gifts").size(); i++) {
            if (J.arr(cfg, "gifts").get(i).getAsString().equals(gift)) return J.arr(cfg, "values").get(i).getAsLong();
        }
        return 0;
    }

    /** [{remaining, totalChance, giftid, resultid (wheel slot of the next spin), randomno, winAmt (value of the gifts won), alreadywongift, androidactive}] */
    static Object luckyState(Req q) {
        if (s().dealer(q.cin()) == null) return J.fail("Invalid CIN");
        return J.ok(J.a(luckyRow(q.cin())));
    }

    /** GiftId, RandomNo (of the draw made in advance): uses a chance and records its ticket; data: [{giftid}] */
    static Object luckySpin(Req q) {
        JsonObject row = luckyRow(q.cin());
        if (J.i(row, "remaining") <= 0) return J.fail("You have no chances left");
        if (!J.s(row, "giftid").equals(q.p("GiftId").trim()) || !J.s(row, "randomno").equals(q.p("RandomNo").trim())) {
            return J.fail("This draw is no longer valid. Please reopen the lucky draw.");
        }
        JsonObject cfg = J.obj(s().seed, "luckyDraw");
        String gift = J.arr(cfg, "gifts").get(J.i(row, "resultid")).getAsString();
        s().add("luckyTickets", J.o("cin", q.cin(), "ticketno", s().nextNo("LD"), "date", s().today().toString(), "gift", gift));
        JsonObject st = state("luckyState", q.cin());
        st.remove("resultid");
        luckyRow(q.cin());
        return J.ok(J.a(J.o("giftid", J.s(row, "giftid"), "gift", gift)));
    }

    /** [{ticketno, useddate, gift}] */
    static Object tickets(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject t : s().own("luckyTickets", q.cin())) out.add(J.o("ticketno", J.s(t, "ticketno"), "useddate", Books.dmy(t, "date"), "gift", J.s(t, "gift")));
        return out.size() == 0 ? J.empty("No tickets used yet") : J.ok(out);
    }

    /** [{name, contactPerson, state, gift, date, image}]: the seeded winners and every dealer's gift wins. */
    static Object winners(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject w : s().rows("luckyWinners")) {
            out.add(J.o("name", J.s(w, "name"), "contactPerson", J.s(w, "contactPerson"), "state", J.s(w, "state"), "gift", J.s(w, "gift"),
                    "date", Books.dmy(w, "date"), "image", Store.fileUrl(J.s(w, "image"))));
        }
        String nothing = J.arr(J.obj(s().seed, "luckyDraw"), "gifts").get(0).getAsString();
        for (JsonObject t : s().rows("luckyTickets")) {
            if (J.s(t, "gift").equals(nothing)) continue;
            JsonObject d = s().dealer(J.s(t, "cin"));
            JsonObject st = s().find("states", "id", J.s(d, "stateId"));
            out.add(J.o("name", J.s(d, "firmname"), "contactPerson", J.s(d, "usernm"), "state", J.s(st, "name"), "gift", J.s(t, "gift"),
                    "date", Books.dmy(t, "date"), "image", Store.fileUrl("winner_" + J.s(t, "ticketno") + ".png")));
        }
        return out.size() == 0 ? J.empty("No winners yet") : J.ok(out);
    }

    // ---- points schemes -----------------------------------------------------------------------

    static JsonObject pointScheme(String id) {
        return s().find("pointSchemes", "id", id);
    }

    /** Per division of the scheme: [division name, sale, bonus sale, points, bonus points, sale per point]. */
    static List<Object[]> earned(String cin, JsonObject sc) {
        List<Object[]> rows = new ArrayList<>();
        LocalDate from = Books.date(sc, "from"), to = Books.date(sc, "to");
        if (to.isAfter(s().today())) to = s().today();
        LocalDate bonusFrom = sc.has("bonusFrom") ? Books.date(sc, "bonusFrom") : to.plusDays(1);
        for (JsonObject dv : J.objs(J.arr(sc, "divisions"))) {
            double sale = Books.sales(cin, from, to, J.s(dv, "id"));
            double bonusSale = bonusFrom.isAfter(to) ? 0 : Books.sales(cin, bonusFrom, to, J.s(dv, "id"));
            long pts = (long) Math.floor(sale / J.d(dv, "salePerPoint"));
            long bonus = (long) Math.floor(bonusSale / J.d(dv, "salePerPoint") * J.d(dv, "bonusPercent") / 100);
            rows.add(new Object[]{Books.divisionName(J.s(dv, "id")), sale, bonusSale, pts, bonus, J.d(dv, "salePerPoint")});
        }
        return rows;
    }

    static long totalPoints(String cin, JsonObject sc) {
        long t = 0;
        for (Object[] r : earned(cin, sc)) t += (Long) r[3] + (Long) r[4];
        return t;
    }

    /** [current slab, next slab] for a points total (either may be null). */
    static JsonObject[] slabs(JsonObject sc, long points) {
        JsonObject cur = null, next = null;
        for (JsonObject sl : J.objs(J.arr(sc, "slabs"))) {
            if (J.d(sl, "points") <= points) cur = sl;
            else if (next == null) next = sl;
        }
        return new JsonObject[]{cur, next};
    }

    static JsonObject selection(String cin, String scheme) {
        for (JsonObject x : s().own("giftSelections", cin)) if (J.s(x, "scheme").equals(scheme)) return x;
        return null;
    }

    static boolean selectionOpen(JsonObject sc) {
        return !s().today().isAfter(Books.date(sc, "selectionEnds"));
    }

    static String address(String cin, String scheme) {
        JsonObject sel = selection(cin, scheme);
        return sel != null ? J.s(sel, "address") : J.s(s().dealer(cin), "branchadd");
    }

    /** Points scheme list: [{slno, schemeName, isGiftSelected, showSubmitButton}] */
    static Object pointSchemes(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject sc : s().rows("pointSchemes")) {
            if (!J.s(sc, "kind").equals("jalsa")) continue;
            out.add(J.o("slno", J.s(sc, "id"), "schemeName", J.s(sc, "name"), "isGiftSelected", J.b(sc, "giftSelection") ? 1 : 0,
                    "showSubmitButton", selectionOpen(sc) && selection(q.cin(), J.s(sc, "id")) == null));
        }
        return out.size() == 0 ? J.empty("No points scheme is running") : J.ok(out);
    }

    /** SchemeId -> [{gift, nextGift, giftPoint, nextGiftPoint, finalPoint, pdfLink, giftImg, nextGiftImg, details:[...]}] */
    static Object pointSchemeDetails(Req q) {
        JsonObject sc = pointScheme(q.p("SchemeId").trim());
        if (sc == null) return J.fail("Scheme not found");
        JsonArray det = new JsonArray();
        long total = 0;
        for (Object[] r : earned(q.cin(), sc)) {
            long t = (Long) r[3] + (Long) r[4];
            total += t;
            det.add(J.o("division", r[0], "totalsale", J.money((Double) r[1]), "bonustotalSale", J.money((Double) r[2]), "point", String.valueOf(r[3]),
                    "bonusPoint", String.valueOf(r[4]), "totalPoint", String.valueOf(t)));
        }
        JsonObject[] sl = slabs(sc, total);
        return J.ok(J.a(J.o("gift", sl[0] == null ? "no gift" : J.s(sl[0], "gift"), "nextGift", sl[1] == null ? "" : J.s(sl[1], "gift"),
                "giftPoint", sl[0] == null ? "0" : J.s(sl[0], "points"), "nextGiftPoint", sl[1] == null ? "" : J.s(sl[1], "points"),
                "finalPoint", (double) total, "pdfLink", Store.fileUrl(J.s(sc, "pdf")),
                "giftImg", sl[0] == null ? "" : Store.fileUrl(J.s(sl[0], "image")), "nextGiftImg", sl[1] == null ? "" : Store.fileUrl(J.s(sl[1], "image")),
                "details", det)));
    }

    static JsonObject chosen(JsonObject sel, String giftId) {
        if (sel == null) return null;
        for (JsonObject i : J.objs(J.arr(sel, "items"))) if (J.s(i, "priceid").equals(giftId)) return i;
        return null;
    }

    /** SchemeId -> every gift: [{slno, groupID, points, gift, address, giftImg, isSelected, isCNselectecd, cnValue, selectedQty}] */
    static Object pointSchemeGifts(Req q) {
        JsonObject sc = pointScheme(q.p("SchemeId").trim());
        if (sc == null) return J.fail("Scheme not found");
        JsonObject sel = selection(q.cin(), J.s(sc, "id"));
        JsonArray out = new JsonArray();
        for (JsonObject g : J.objs(J.arr(sc, "gifts"))) {
            JsonObject c = chosen(sel, J.s(g, "slno"));
            out.add(J.o("slno", J.s(g, "slno"), "groupID", J.s(g, "group"), "points", J.s(g, "points"), "gift", J.s(g, "gift"),
                    "address", address(q.cin(), J.s(sc, "id")), "giftImg", Store.fileUrl(J.s(g, "image")), "isSelected", c == null ? "0" : "1",
                    "isCNselectecd", c != null && J.i(c, "iscn") == 1 ? "1" : "0", "cnValue", J.d(g, "cnValue"), "selectedQty", c == null ? 0 : J.i(c, "qty")));
        }
        return J.ok(out);
    }

    /** Points, address, PriceDetails [{priceid, qty, iscn}]: the dealer's gifts for a scheme, within the points earned. */
    static Object chooseGifts(Req q, String schemeId) {
        JsonObject sc = pointScheme(schemeId);
        if (sc == null) return J.fail("Scheme not found");
        if (!selectionOpen(sc)) return J.fail("Gift selection is closed");
        JsonArray items;
        try {
            items = JsonParser.parseString(q.p("PriceDetails")).getAsJsonArray();
        } catch (RuntimeException e) {
            return J.fail("Gift details are not readable");
        }
        long used = 0;
        JsonArray keep = new JsonArray();
        for (JsonObject i : J.objs(items)) {
            JsonObject g = null;
            for (JsonObject x : J.objs(J.arr(sc, "gifts"))) if (J.s(x, "slno").equals(J.s(i, "priceid"))) g = x;
            if (g == null) return J.fail("Unknown gift " + J.s(i, "priceid"));
            if (J.i(i, "qty") <= 0) continue;
            used += (long) J.d(g, "points") * J.i(i, "qty");
            keep.add(J.o("priceid", J.s(i, "priceid"), "qty", J.i(i, "qty"), "iscn", J.i(i, "iscn")));
        }
        long total = totalPoints(q.cin(), sc);
        if (used > total) return J.fail("Selected gifts need " + used + " points; you have " + total);
        if (q.p("address").trim().isEmpty()) return J.fail("Please enter the delivery address");
        JsonObject sel = selection(q.cin(), schemeId);
        if (sel == null) {
            sel = J.o("cin", q.cin(), "scheme", schemeId);
            s().add("giftSelections", sel);
        }
        sel.add("items", keep);
        sel.addProperty("address", q.p("address").trim());
        sel.addProperty("date", s().today().toString());
        return J.ok("Your gift selection is saved (" + used + " of " + total + " points)", J.a(J.o("output", "Saved")));
    }

    /** Gift catalogue for Men In Blue (withCn) or the New Year bonanza: [{priceId, price, qty, dealerPoint, productPoint, priceimg[, iscn, cn]}] */
    static Object giftCatalogue(Req q, String schemeId, boolean withCn) {
        JsonObject sc = pointScheme(schemeId);
        if (sc == null) return J.fail("Scheme not found");
        JsonObject sel = selection(q.cin(), schemeId);
        long total = totalPoints(q.cin(), sc);
        JsonArray out = new JsonArray();
        for (JsonObject g : J.objs(J.arr(sc, "gifts"))) {
            JsonObject c = chosen(sel, J.s(g, "slno"));
            JsonObject row = J.o("priceId", J.s(g, "slno"), "price", J.s(g, "gift"), "qty", String.valueOf(c == null ? 0 : J.i(c, "qty")),
                    "dealerPoint", String.valueOf(total), "productPoint", J.s(g, "points"), "priceimg", Store.fileUrl(J.s(g, "image")));
            if (withCn) {
                row.addProperty("iscn", c == null ? 0 : J.i(c, "iscn"));
                row.addProperty("cn", J.i(g, "cnValue"));
            }
            out.add(row);
        }
        return J.ok(out);
    }

    static long usedPoints(String cin, JsonObject sc) {
        JsonObject sel = selection(cin, J.s(sc, "id"));
        long used = 0;
        if (sel == null) return 0;
        for (JsonObject i : J.objs(J.arr(sel, "items"))) {
            for (JsonObject g : J.objs(J.arr(sc, "gifts"))) if (J.s(g, "slno").equals(J.s(i, "priceid"))) used += (long) J.d(g, "points") * J.i(i, "qty");
        }
        return used;
    }

    /** [{pendingPoints, address, branch, totalPoint, ausPoint, isselection, isEditable}] */
    static Object menInBlueMain(Req q) {
        JsonObject sc = pointScheme("MIB");
        if (sc == null) return J.fail("Scheme not found");
        long total = totalPoints(q.cin(), sc), bonus = 0;
        for (Object[] r : earned(q.cin(), sc)) bonus += (Long) r[4];
        return J.ok(J.a(J.o("pendingPoints", String.valueOf(total - usedPoints(q.cin(), sc)), "address", address(q.cin(), "MIB"),
                "branch", J.s(s().dealer(q.cin()), "branchnm"), "totalPoint", String.valueOf(total), "ausPoint", String.valueOf(bonus),
                "isselection", selectionOpen(sc), "isEditable", selectionOpen(sc) && selection(q.cin(), "MIB") == null)));
    }

    /** [{partyList:[{name, currentPrice, nextPrice, ...}], detailList:[{partyid, division, slab, sale, point, partyName, perpoint}]}] */
    static Object menInBlueSummary(Req q) {
        JsonObject sc = pointScheme("MIB");
        JsonObject d = s().dealer(q.cin());
        if (sc == null || d == null) return J.fail("Scheme not found");
        long total = totalPoints(q.cin(), sc);
        double sale = 0;
        JsonArray det = new JsonArray();
        for (Object[] r : earned(q.cin(), sc)) {
            sale += (Double) r[1];
            det.add(J.o("partyid", q.cin(), "division", r[0], "slab", "1 point per Rs " + J.money((Double) r[5]), "sale", J.money((Double) r[1]),
                    "point", String.valueOf((Long) r[3] + (Long) r[4]), "partyName", J.s(d, "firmname"), "perpoint", J.money((Double) r[5])));
        }
        JsonObject[] sl = slabs(sc, total);
        JsonObject party = J.o("name", J.s(d, "firmname"), "currentPrice", sl[0] == null ? "No gift yet" : J.s(sl[0], "gift"),
                "nextPrice", sl[1] == null ? "" : J.s(sl[1], "gift"), "curPricePoints", sl[0] == null ? "0" : J.s(sl[0], "points"),
                "nextPricePoints", sl[1] == null ? "" : J.s(sl[1], "points"), "meninbluefile", Store.fileUrl(J.s(sc, "pdf")), "totalsale", J.money(sale),
                "totalPoints", String.valueOf(total), "currentPriceImg", sl[0] == null ? "" : Store.fileUrl(J.s(sl[0], "image")),
                "nextPriceImg", sl[1] == null ? "" : Store.fileUrl(J.s(sl[1], "image")));
        return J.ok(J.a(J.o("partyList", J.a(party), "detailList", det)));
    }

    /** [{totalSale, totalEarnedPoint, address, isselection, isEditable, current/next slab, fileview, division:[{division, sales, earnedPoint, onePointPerSale}]}] */
    static Object newYear(Req q) {
        JsonObject sc = pointScheme("NY");
        if (sc == null) return J.fail("Scheme not found");
        long total = totalPoints(q.cin(), sc);
        double sale = 0;
        JsonArray divs = new JsonArray();
        for (Object[] r : earned(q.cin(), sc)) {
            sale += (Double) r[1];
            divs.add(J.o("division", r[0], "sales", J.money((Double) r[1]), "earnedPoint", String.valueOf((Long) r[3] + (Long) r[4]),
                    "onePointPerSale", J.money((Double) r[5])));
        }
        JsonObject[] sl = slabs(sc, total);
        return J.ok(J.a(J.o("totalSale", J.money(sale), "totalEarnedPoint", String.valueOf(total), "address", address(q.cin(), "NY"),
                "isselection", selectionOpen(sc), "isEditable", selectionOpen(sc) && selection(q.cin(), "NY") == null,
                "currentSlabimg", sl[0] == null ? "" : Store.fileUrl(J.s(sl[0], "image")), "currentSlabPrice", sl[0] == null ? "No gift yet" : J.s(sl[0], "gift"),
                "currentSlabpoint", sl[0] == null ? "0" : J.s(sl[0], "points"), "nextSlabimg", sl[1] == null ? "" : Store.fileUrl(J.s(sl[1], "image")),
                "nextSlabPrice", sl[1] == null ? "" : J.s(sl[1], "gift"), "nextSlabpoint", sl[1] == null ? "" : J.s(sl[1], "points"),
                "fileview", Store.fileUrl(J.s(sc, "pdf")), "division", divs)));
    }

    // ---- fan Dhamaka --------------------------------------------------------------------------

    /** The dealer's fan invoice lines in the offer period: [invoice, line]. */
    static List<JsonObject[]> fanLines(String cin, JsonObject offer) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject inv : Books.invoices(cin)) {
            if (!J.s(inv, "division").equals(J.s(offer, "division")) || !Books.within(inv, "date", Books.date(offer, "from"), Books.date(offer, "to"))) continue;
            for (JsonObject l : J.objs(J.arr(inv, "lines"))) out.add(new JsonObject[]{inv, l});
        }
        return out;
    }

    /** [{divisionName, sale, point, bonus, totalPoint, pdfLink, rewarding, reward, nextReward, nextRewardImage}] */
    static Object dhamaka(Req q) {
        JsonObject offer = J.obj(s().seed, "dhamaka");
        if (offer.size() == 0) return J.fail("The offer is not running");
        double sale = 0;
        long points = 0;
        for (JsonObject[] il : fanLines(q.cin(), offer)) {
            sale += J.d(il[1], "qty") * J.d(Books.item(J.s(il[1], "item")), "dlp");
            points += J.i(il[1], "qty") * J.i(offer, "pointsPerUnit");
        }
        long bonus = sale >= J.d(offer, "bonusAboveSale") ? Math.round(points * J.d(offer, "bonusPercent") / 100) : 0;
        long total = points + bonus;
        JsonObject[] sl = slabs(offer, total);
        return J.ok(J.a(J.o("divisionName", Books.divisionName(J.s(offer, "division")), "sale", J.money(sale), "point", String.valueOf(points),
                "bonus", String.valueOf(bonus), "totalPoint", String.valueOf(total), "pdfLink", Store.fileUrl(J.s(offer, "pdf")),
                "rewarding", sl[0] == null ? "" : Store.fileUrl(J.s(sl[0], "image")), "reward", sl[0] == null ? "" : J.s(sl[0], "gift"),
                "nextReward", sl[1] == null ? "" : J.s(sl[1], "gift"), "nextRewardImage", sl[1] == null ? "" : Store.fileUrl(J.s(sl[1], "image")))));
    }

    /** [{itemName, invoiceNo, quantity, point}] */
    static Object dhamakaPoints(Req q) {
        JsonObject offer = J.obj(s().seed, "dhamaka");
        JsonArray out = new JsonArray();
        for (JsonObject[] il : fanLines(q.cin(), offer)) {
            JsonObject it = Books.item(J.s(il[1], "item"));
            out.add(J.o("itemName", J.s(it, "code") + " - " + J.s(it, "name"), "invoiceNo", J.s(il[0], "no"), "quantity", J.s(il[1], "qty"),
                    "point", String.valueOf(J.i(il[1], "qty") * J.i(offer, "pointsPerUnit"))));
        }
        return out.size() == 0 ? J.empty("No fan purchases in the offer period") : J.ok(out);
    }
}
