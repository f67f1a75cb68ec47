// Stand-in for the dealer backend and the e-sign service (stubs/server, see StubServer and README).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Dealer backend stand-in: ordering (by code, by catalogue, cart, summary, pending), electronics ordering, fan combos and combo schemes. */
final class OrderApi {
    private OrderApi() {
    }

    static void register(StubServer.Routes r) {
        r.api("orderDivisionAndCat", OrderApi::divisionsAndCategories);
        r.api("orderItemDetails", OrderApi::itemsByCode);
        r.api("orderCatItemDetails", OrderApi::catalogue);
        r.api("orderItemCatPriceDetails", OrderApi::variants);
        r.api("placeOrder", OrderApi::placeOrder);
        r.api("orderDetails", OrderApi::orderSummary);
        r.api("pendingOrders", OrderApi::pendingOrders);
        r.path("/api/getOrderDivisionAndCategoryDetailList", OrderApi::divisionsAndCategories);
        r.path("/api/getOrderCatItemDetailList", OrderApi::catalogue);
        r.path("/api/getOrderItemCatPriceDetailList", OrderApi::variants);
        r.path("/api/getitemDetailsByCategoryAndNameorCodeDetailList", OrderApi::electronicItems);
        r.api("getfancategory", OrderApi::fanCombo);
        r.api("fancobmoadd", OrderApi::bookFanCombo);
        r.api("comboSchemes", OrderApi::comboSchemes);
        r.api("comboDetails", OrderApi::comboDetails);
        r.api("comboCompare", OrderApi::comboCompare);
        r.api("comboPlaceOrder", OrderApi::comboPlaceOrder);
        r.api("comboTotalQuantit", OrderApi::comboTotals);
        r.path("/api/ComboTypeListGParivar", OrderApi::bookedCombos);
        r.api("comboClaim", OrderApi::comboClaim);
    }

    static Store s() {
        return StubServer.store();
    }

    // ---- catalogue ----------------------------------------------------------------------------

    /** [{divisionid, divisionnm, catid, catnm, catimage}], grouped by division. */
    static Object divisionsAndCategories(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject d : Books.divisions()) {
            for (JsonObject c : s().rows("categories")) {
                if (J.s(c, "division").equals(J.s(d, "id"))) {
                    out.add(J.o("divisionid", J.s(d, "id"), "divisionnm", J.s(d, "name"), "catid", J.s(c, "id"), "catnm", J.s(c, "name"),
                            "catimage", Store.fileUrl(J.s(c, "image"))));
                }
            }
        }
        return J.ok(out);
    }

    /** Pending quantity of an item on the dealer's open orders: [approved (accepted orders), not yet approved]. */
    static double[] openQty(String cin, String itemId) {
        double[] q = new double[2];
        for (JsonObject o : Books.orders(cin)) {
            for (JsonObject line : J.objs(J.arr(o, "lines"))) {
                if (J.s(line, "item").equals(itemId)) q[J.s(o, "status").equals("Pending") ? 1 : 0] += J.d(line, "pendingQty");
            }
        }
        return q;
    }

    /** An item row in the shape CreateDataAccess.getOrderByCodeItems reads. */
    static JsonObject itemRow(JsonObject it, String cin) {
        JsonObject cat = s().find("categories", "id", J.s(it, "category"));
        JsonObject sub = s().find("subCategories", "id", J.s(it, "subCategory"));
        double[] open = openQty(cin, J.s(it, "id"));
        return J.o("itemid", J.s(it, "id"), "categoryId", J.s(it, "category"), "divisionId", J.s(it, "division"),
                "itemcode", J.s(it, "code"), "itemnm", J.s(it, "name"), "mrp", J.money(J.d(it, "mrp")), "dlp", J.money(J.d(it, "dlp")),
                "discount", J.money(J.d(it, "discount")), "taxtype", "GST", "taxpercent", J.money(J.d(it, "tax")),
                "pramotionaldiscount", J.s(it, "promo").isEmpty() ? "0-0" : J.s(it, "promo"),
                "categorynm", J.s(cat, "name"), "divisionnm", Books.divisionName(J.s(it, "division")),
                "cartoonQty", J.money(J.d(it, "cartonQty")), "subCategoryId", J.s(it, "subCategory"), "subcategorynm", J.s(sub, "name"),
                "colornm", J.s(it, "color"), "approveQty", J.money(open[0]), "unapproveQty", J.money(open[1]),
                "boxQty", J.money(J.d(it, "boxQty")), "unitnm", J.s(it, "unit"));
    }

    /** DivisionId, CategoryId ("0" = any) and ItemId (one id or a comma list; "" = all). */
    static Object itemsByCode(Req q) {
        String div = q.p("DivisionId").trim(), cat = q.p("CategoryId").trim(), ids = q.p("ItemId").trim();
        JsonArray out = new JsonArray();
        for (JsonObject it : s().rows("items")) {
            boolean ok = (div.isEmpty() || div.equals("0") || J.s(it, "division").equals(div))
                    && (cat.isEmpty() || cat.equals("0") || J.s(it, "category").equals(cat))
                    && (ids.isEmpty() || (',' + ids.replace(" ", "") + ',').contains(',' + J.s(it, "id") + ','));
            if (ok) out.add(itemRow(it, q.cin()));
        }
        return out.size() == 0 ? J.fail("No items found") : J.ok(out);
    }

    /** One row per catalogue product (base code): [{subcategorynm, subcategoryurl, itemnm, itemcode}], grouped by sub-category. */
    static Object catalogue(Req q) {
        String div = q.p("DivisionId").trim(), cat = q.p("CategoryId").trim();
        Map<String, List<JsonObject>> bySub = new LinkedHashMap<>();
        List<String> bases = new ArrayList<>();
        for (JsonObject it : s().rows("items")) {
            if ((div.isEmpty() || div.equals("0") || J.s(it, "division").equals(div)) && (cat.isEmpty() || cat.equals("0") || J.s(it, "category").equals(cat))
                    && !bases.contains(J.s(it, "base"))) {
                bases.add(J.s(it, "base"));
                bySub.computeIfAbsent(J.s(it, "subCategory"), k -> new ArrayList<>()).add(it);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : bySub.entrySet()) {
            JsonObject sub = s().find("subCategories", "id", e.getKey());
            for (JsonObject it : e.getValue()) {
                out.add(J.o("subcategorynm", J.s(sub, "name"), "subcategoryurl", Store.fileUrl(J.s(sub, "image")),
                        "itemnm", J.s(it, "name"), "itemcode", J.s(it, "base")));
            }
        }
        return out.size() == 0 ? J.empty("No items in this category") : J.ok(out);
    }

    /** ItemCode (catalogue code) -> every colour variant, priced. */
    static Object variants(Req q) {
        String code = q.p("ItemCode").trim();
        JsonArray out = new JsonArray();
        for (JsonObject it : s().rows("items")) {
            if (J.s(it, "base").equalsIgnoreCase(code) || J.s(it, "code").equalsIgnoreCase(code)) out.add(itemRow(it, q.cin()));
        }
        return out.size() == 0 ? J.fail("No variants found for " + code) : J.ok(out);
    }

    /** The electronics list by category with search: the item row plus images. */
    static Object electronicItems(Req q) {
        String div = q.p("DivisionId").trim(), cat = q.p("CategoryId").trim(), text = q.p("ItemSearchText");
        JsonArray out = new JsonArray();
        for (JsonObject it : s().rows("items")) {
            if ((div.isEmpty() || div.equals("0") || J.s(it, "division").equals(div)) && (cat.isEmpty() || cat.equals("0") || J.s(it, "category").equals(cat))
                    && Books.matches(text, J.s(it, "code"), J.s(it, "name"))) {
                JsonObject r = itemRow(it, q.cin());
                JsonObject e = J.o("itemid", J.s(r, "itemid"), "CategoryId", J.s(r, "categoryId"), "categorynm", J.s(r, "categorynm"),
                        "SubCategoryId", J.s(r, "subCategoryId"), "Subcategorynm", J.s(r, "subcategorynm"), "DivisionId", J.s(r, "divisionId"),
                        "divisionnm", J.s(r, "divisionnm"), "itemcode", J.s(r, "itemcode"), "ERPItemCode", "ERP-" + J.s(r, "itemcode"),
                        "mrp", J.s(r, "mrp"), "dlp", J.s(r, "dlp"), "discount", J.s(r, "discount"), "taxtype", "GST", "taxpercent", J.s(r, "taxpercent"),
                        "pramotionaldiscount", J.s(r, "pramotionaldiscount"), "ApproveQty", J.s(r, "approveQty"), "UnapproveQty", J.s(r, "unapproveQty"),
                        "CartoonQty", J.s(r, "cartoonQty"), "BoxQty", J.s(r, "boxQty"), "Unitnm", J.s(r, "unitnm"),
                        "ColorHexValue", colorHex(J.s(it, "color")), "ItemImages", J.s(it, "code") + "_1.png," + J.s(it, "code") + "_2.png",
                        "ImageBaseURL", Store.FILE_HOST + "/files/");
                out.add(e);
            }
        }
        return out.size() == 0 ? J.fail("No items found") : J.ok(out);
    }

    static String colorHex(String name) {
        switch (name.toLowerCase(Locale.ROOT)) {
            case "white": return "#FFFFFF";
            case "black": return "#212121";
            case "brown": return "#795548";
            case "red": return "#D32F2F";
            case "blue": return "#1976D2";
            case "grey": return "#9E9E9E";
            case "warm white": return "#FFE0B2";
            default: return "#E0F7FA";
        }
    }

    // ---- orders -------------------------------------------------------------------------------

    /** DivisionId, OrderDetails (JSON lines), Amount, remark. A line whose DLP is not today's rate is refused as type "Item". */
    static Object placeOrder(Req q) {
        if (s().dealer(q.cin()) == null) return J.fail("Invalid CIN");
        JsonArray lines;
        try {
            lines = JsonParser.parseString(q.p("OrderDetails")).getAsJsonArray();
        } catch (RuntimeException e) {
            return J.reply(false, "Order details are not readable", J.a(J.o("type", "Order", "message", "Order details are not readable")));
        }
        if (lines.size() == 0) return J.reply(false, "The order has no items", J.a(J.o("type", "Order", "message", "The order has no items")));
        List<String> changed = new ArrayList<>();
        JsonArray orderLines = new JsonArray();
        double total = 0;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject it = Books.item(J.s(l, "ItemId"));
            if (it == null) return J.reply(false, "Unknown item", J.a(J.o("type", "Order", "message", "Unknown item " + J.s(l, "ItemId"))));
            if (Math.abs(J.d(l, "DLP") - J.d(it, "dlp")) > 0.005 || Math.abs(J.d(l, "MRP") - J.d(it, "mrp")) > 0.005) changed.add(J.s(it, "id"));
            int qty = J.i(l, "Qty");
            double amount = J.d(l, "WithTaxAmount");
            total += amount;
            orderLines.add(J.o("item", J.s(it, "id"), "qty", qty, "pendingQty", qty, "rate", qty == 0 ? 0 : Math.round(amount / qty * 100) / 100.0));
        }
        if (!changed.isEmpty()) {
            return J.reply(false, "Rates have changed", J.a(J.o("type", "Item", "message", String.join(",", changed))));
        }
        String ponum = s().nextNo("PO/" + (s().today().getYear() % 100) + "/");
        s().add("orders", J.o("cin", q.cin(), "ponum", ponum, "date", s().today().toString(),
                "time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")), "division", q.p("DivisionId").trim(),
                "status", "Pending", "remark", q.p("remark"), "amount", Math.round(total * 100) / 100.0, "lines", orderLines));
        s().send(J.s(s().dealer(q.cin()), "email"), "Order " + ponum + " placed for Rs " + J.money(total));
        return J.ok("Order placed successfully. Order No " + ponum, J.a(J.o("ponum", ponum)));
    }

    static double orderAmount(JsonObject o) {
        if (o.has("amount")) return J.d(o, "amount");
        double sum = 0;
        for (JsonObject l : J.objs(J.arr(o, "lines"))) sum += J.d(l, "qty") * J.d(l, "rate");
        return sum;
    }

    /** FromDate, ToDate, Search -> [{ponum, podt, potime, amount, logstatus, orderurl, orderstatus}] */
    static Object orderSummary(Req q) {
        LocalDate from = q.date("FromDate", LocalDate.of(2000, 1, 1)), to = q.date("ToDate", s().today());
        JsonArray out = new JsonArray();
        for (JsonObject o : Books.orders(q.cin())) {
            if (!Books.within(o, "date", from, to) || !Books.matches(q.p("Search"), J.s(o, "ponum"), J.s(o, "status"))) continue;
            out.add(J.o("ponum", J.s(o, "ponum"), "podt", Books.dmy(o, "date"), "potime", J.s(o, "time"), "amount", J.money(orderAmount(o)),
                    "logstatus", J.s(o, "status").equals("Pending") ? "Pending Approval" : "Approved", "orderurl",
                    Store.fileUrl("Order_" + J.s(o, "ponum") + ".pdf"), "orderstatus", J.s(o, "status")));
        }
        return out.size() == 0 ? J.empty("No orders in this period") : J.ok(out);
    }

    /** Division ("0" all), SearchText, AsonDate, Index, Count, Type (1 order-wise, 2 item summary) -> [{ismore, url, pendingdata:[...]}] */
    static Object pendingOrders(Req q) {
        String div = q.p("Division").trim();
        LocalDate asOn = q.date("AsonDate", s().today());
        boolean summary = "2".equals(q.p("Type").trim());
        List<JsonObject> rows = new ArrayList<>();
        Map<String, JsonObject> byItem = new LinkedHashMap<>();
        for (JsonObject o : Books.orders(q.cin())) {
            if (!(div.isEmpty() || div.equals("0") || J.s(o, "division").equals(div)) || Books.date(o, "date").isAfter(asOn)) continue;
            for (JsonObject l : J.objs(J.arr(o, "lines"))) {
                JsonObject it = Books.item(J.s(l, "item"));
                String name = J.s(it, "code") + " - " + J.s(it, "name") + " (" + J.s(it, "color") + ")";
                if (J.d(l, "pendingQty") <= 0 || !Books.matches(q.p("SearchText"), name, J.s(o, "ponum"))) continue;
                if (summary) {
                    JsonObject r = byItem.computeIfAbsent(J.s(l, "item"), k -> J.o("itemName", name, "poNum", "", "poDt", "", "qty", 0.0, "amt", 0.0));
                    r.addProperty("qty", J.d(r, "qty") + J.d(l, "pendingQty"));
                    r.addProperty("amt", J.d(r, "amt") + Books.pendingValue(l));
                    r.addProperty("poNum", J.s(r, "poNum").isEmpty() ? J.s(o, "ponum") : J.s(r, "poNum") + ", " + J.s(o, "ponum"));
                } else {
                    rows.add(J.o("itemName", name, "poNum", J.s(o, "ponum"), "poDt", Books.dmy(o, "date"),
                            "pendingQty", J.money(J.d(l, "pendingQty")), "amount", J.money(Books.pendingValue(l))));
                }
            }
        }
        for (JsonObject r : byItem.values()) {
            rows.add(J.o("itemName", J.s(r, "itemName"), "poNum", J.s(r, "poNum"), "poDt", asOn.format(Books.DMY),
                    "pendingQty", J.money(J.d(r, "qty")), "amount", J.money(J.d(r, "amt"))));
        }
        int index = q.i("Index", 0), count = q.i("Count", 10);
        if (rows.isEmpty() && index == 0) return J.empty("No pending orders");
        String url = Store.fileUrl("PendingOrders_" + q.cin() + "_" + (summary ? "Summary" : "Itemwise") + "_" + asOn + ".pdf");
        return J.ok(J.a(J.o("ismore", index + count < rows.size(), "url", url, "pendingdata", J.list(J.page(rows, index, count)))));
    }

    // ---- fan combo booking --------------------------------------------------------------------

    static JsonObject fanBooking(String cin) {
        for (JsonObject b : s().own("fanBookings", cin)) return b;
        return null;
    }

    /** [{comboQtyBooked, isbranchactive, isactive, comboPrice, comboQty, isasiatourselect, maxcomboQty, viewScheme, msg, startdate, endsin, data:[{cat, catID, minqty, orderQty}]}] */
    static Object fanCombo(Req q) {
        JsonObject f = J.obj(s().seed, "fanCombo");
        if (f.size() == 0) return J.fail("No fan combo scheme is running");
        JsonObject b = fanBooking(q.cin());
        JsonArray cats = new JsonArray();
        for (JsonObject c : J.objs(J.arr(f, "categories"))) {
            String qty = "0";
            if (b != null) {
                String[] ids = J.s(b, "catIds").split(","), qs = J.s(b, "qty").split(",");
                for (int i = 0; i < ids.length && i < qs.length; i++) if (ids[i].equals(J.s(c, "id"))) qty = qs[i];
            }
            cats.add(J.o("cat", J.s(c, "name"), "catID", J.s(c, "id"), "minqty", J.i(c, "minPercent"), "orderQty", qty));
        }
        boolean live = !s().today().isBefore(Books.date(f, "start")) && !s().today().isAfter(Books.date(f, "end"));
        return J.ok(J.a(J.o("comboQtyBooked", b == null ? 0 : J.i(b, "combos"), "isbranchactive", 0, "isactive", live ? 0 : 1,
                "comboPrice", J.i(f, "comboPrice"), "comboQty", J.i(f, "comboQty"), "isasiatourselect", b == null ? "" : (J.b(b, "tour") ? "yes" : "no"),
                "maxcomboQty", J.i(f, "maxCombos"), "viewScheme", Store.fileUrl(J.s(f, "pdf")), "msg", live ? "" : "Fan combo booking is closed",
                "startdate", J.s(f, "start") + " 00:00", "endsin", J.s(f, "end") + " 23:59", "data", cats)));
    }

    /** noofcombo, isasiatourselect, totalReward, Catids, Qty: stores (or replaces) the dealer's booking. */
    static Object bookFanCombo(Req q) {
        JsonObject f = J.obj(s().seed, "fanCombo");
        int n = q.i("noofcombo", 0);
        if (n <= 0) return J.fail("Please enter the number of combos");
        if (n > J.i(f, "maxCombos")) return J.fail("You can book at most " + J.i(f, "maxCombos") + " combos");
        JsonObject b = fanBooking(q.cin());
        if (b == null) {
            b = J.o("cin", q.cin());
            s().add("fanBookings", b);
        }
        b.addProperty("combos", n);
        b.addProperty("tour", "1".equals(q.p("isasiatourselect").trim()));
        b.addProperty("reward", q.p("totalReward"));
        b.addProperty("catIds", q.p("Catids"));
        b.addProperty("qty", q.p("Qty"));
        b.addProperty("date", s().today().toString());
        return J.ok("Your booking of " + n + " fan combos is saved", new JsonArray());
    }

    // ---- combo schemes ------------------------------------------------------------------------

    static double comboAmount(JsonObject c) {
        double sum = 0;
        for (JsonObject l : J.objs(J.arr(c, "items"))) sum += J.d(l, "qty") * J.d(Books.item(J.s(l, "item")), "dlp");
        return Math.round(sum * (100 - J.d(c, "discount"))) / 100.0;
    }

    static int booked(String cin, String comboId) {
        int n = 0;
        for (JsonObject b : s().own("comboBookings", cin)) if (J.s(b, "combo").equals(comboId)) n += J.i(b, "qty");
        return n;
    }

    /** [{comboSchemeUrl, comboSchemeBooking, comboSchemeDetails:[{slno, comboname, amount, combogrpname, qty}]}] */
    static Object comboSchemes(Req q) {
        JsonObject scheme = J.obj(s().seed, "comboScheme");
        JsonArray rows = new JsonArray();
        for (JsonObject c : s().rows("combos")) {
            rows.add(J.o("slno", J.s(c, "id"), "comboname", J.s(c, "name"), "amount", J.money(comboAmount(c)), "combogrpname", J.s(c, "group"),
                    "qty", String.valueOf(booked(q.cin(), J.s(c, "id")))));
        }
        boolean open = !s().today().isAfter(Books.date(scheme, "bookingEnds"));
        return J.ok(J.a(J.o("comboSchemeUrl", Store.fileUrl(J.s(scheme, "pdf")), "comboSchemeBooking", open, "comboSchemeDetails", rows)));
    }

    static String itemLabel(JsonObject it) {
        return J.s(it, "code") + " - " + J.s(it, "name");
    }

    /** ComboId -> [{itemname "CODE - Name", qty, dlp, amount, remarks}] */
    static Object comboDetails(Req q) {
        JsonObject c = s().find("combos", "id", q.p("ComboId").trim());
        if (c == null) return J.fail("Combo not found");
        JsonArray out = new JsonArray();
        for (JsonObject l : J.objs(J.arr(c, "items"))) {
            JsonObject it = Books.item(J.s(l, "item"));
            out.add(J.o("itemname", itemLabel(it), "qty", J.s(l, "qty"), "dlp", J.money(J.d(it, "dlp")),
                    "amount", J.money(J.d(l, "qty") * J.d(it, "dlp")), "remarks", J.i(c, "discount") + "% extra discount on this combo"));
        }
        return J.ok(out);
    }

    /** ComboIds (one combo) -> every combo of its group side by side: [{allcombonm, combocomparedetails:[{itemid, itemnm, comboname, qty}]}] */
    static Object comboCompare(Req q) {
        JsonObject first = s().find("combos", "id", q.p("ComboIds").split(",")[0].trim());
        if (first == null) return J.fail("Combo not found");
        List<JsonObject> group = J.filter(s().rows("combos"), c -> J.s(c, "group").equals(J.s(first, "group")));
        List<String> names = new ArrayList<>(), items = new ArrayList<>();
        for (JsonObject c : group) {
            names.add(J.s(c, "name"));
            for (JsonObject l : J.objs(J.arr(c, "items"))) if (!items.contains(J.s(l, "item"))) items.add(J.s(l, "item"));
        }
        JsonArray rows = new JsonArray();
        for (String id : items) {
            for (JsonObject c : group) { // only the combos that hold the item: the app marks the others " X "
                for (JsonObject l : J.objs(J.arr(c, "items"))) {
                    if (J.s(l, "item").equals(id)) rows.add(J.o("itemid", id, "itemnm", itemLabel(Books.item(id)), "comboname", J.s(c, "name"), "qty", J.s(l, "qty")));
                }
            }
        }
        return J.ok(J.a(J.o("allcombonm", String.join(",", names), "combocomparedetails", rows)));
    }

    /** ComboId, ComboQty, ComboAmount (comma lists): books the combos. */
    static Object comboPlaceOrder(Req q) {
        String[] ids = q.p("ComboId").split(","), qtys = q.p("ComboQty").split(",");
        if (q.p("ComboId").trim().isEmpty()) return J.fail("Please add a combo");
        int n = 0;
        for (int i = 0; i < ids.length; i++) {
            JsonObject c = s().find("combos", "id", ids[i].trim());
            int qty = i < qtys.length ? parseInt(qtys[i]) : 0;
            if (c == null) return J.fail("Combo not found: " + ids[i]);
            if (qty <= 0) continue;
            int already = booked(q.cin(), J.s(c, "id"));
            if (qty > already) {
                s().add("comboBookings", J.o("cin", q.cin(), "combo", J.s(c, "id"), "qty", qty - already, "date", s().today().toString()));
                n += qty - already;
            }
        }
        return n == 0 ? J.fail("No new combo quantity to book") : J.ok("Combo order placed", new JsonArray());
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** ComboId, ComboQty (comma lists) -> [{totalqty, comboTotalQtyDetails:[{itemname, qty, range}]}] */
    static Object comboTotals(Req q) {
        String[] ids = q.p("ComboId").split(","), qtys = q.p("ComboQty").split(",");
        Map<String, Double> byItem = new LinkedHashMap<>();
        for (int i = 0; i < ids.length; i++) {
            JsonObject c = s().find("combos", "id", ids[i].trim());
            if (c == null) continue;
            int qty = i < qtys.length ? parseInt(qtys[i]) : 0;
            for (JsonObject l : J.objs(J.arr(c, "items"))) byItem.merge(J.s(l, "item"), J.d(l, "qty") * qty, Double::sum);
        }
        if (byItem.isEmpty()) return J.fail("No combos selected");
        JsonArray rows = new JsonArray();
        double total = 0;
        for (Map.Entry<String, Double> e : byItem.entrySet()) {
            JsonObject it = Books.item(e.getKey());
            JsonObject sub = s().find("subCategories", "id", J.s(it, "subCategory"));
            rows.add(J.o("itemname", itemLabel(it), "qty", J.money(e.getValue()), "range", J.s(sub, "name")));
            total += e.getValue();
        }
        return J.ok(J.a(J.o("totalqty", J.money(total), "comboTotalQtyDetails", rows)));
    }

    /** The combos the dealer booked: [{slno, comboName}] */
    static Object bookedCombos(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject c : s().rows("combos")) {
            if (booked(q.cin(), J.s(c, "id")) > 0) out.add(J.o("slno", J.s(c, "id"), "comboName", J.s(c, "name")));
        }
        return out.size() == 0 ? J.empty("No combo booked yet") : J.ok(out);
    }

    /** ComboId -> per item: booked qty, dispatched since booking, difference, pending: [{itemnm, finalqty, totalsale, difference, pending}] */
    static Object comboClaim(Req q) {
        JsonObject c = s().find("combos", "id", q.p("ComboId").trim());
        int combos = c == null ? 0 : booked(q.cin(), J.s(c, "id"));
        if (combos == 0) return J.fail("This combo is not booked");
        String since = "9999";
        for (JsonObject b : s().own("comboBookings", q.cin())) if (J.s(b, "combo").equals(J.s(c, "id")) && J.s(b, "date").compareTo(since) < 0) since = J.s(b, "date");
        JsonArray out = new JsonArray();
        for (JsonObject l : J.objs(J.arr(c, "items"))) {
            double target = J.d(l, "qty") * combos, sold = 0;
            for (JsonObject o : Books.orders(q.cin())) {
                if (J.s(o, "date").compareTo(since) < 0) continue;
                for (JsonObject ol : J.objs(J.arr(o, "lines"))) if (J.s(ol, "item").equals(J.s(l, "item"))) sold += J.d(ol, "qty") - J.d(ol, "pendingQty");
            }
            out.add(J.o("itemnm", itemLabel(Books.item(J.s(l, "item"))), "finalqty", J.money(target), "totalsale", J.money(sold),
                    "difference", J.money(target - sold), "pending", J.money(Math.max(0, target - sold))));
        }
        return J.ok(out);
    }
}
