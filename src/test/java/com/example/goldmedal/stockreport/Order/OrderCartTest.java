/*
 * Drives order by catalogue and the cart. addFromCatalogue opens a product's sheet within a
 * category and sets the quantity of each listed colour, leaving the sheet open so the caller can
 * add or inspect it. The first test checks the sheet's total, the cart count and the ADD button
 * colour. The second fills two divisions, edits a line in the cart, places the order for the open
 * division and follows it into the order summary, its PDF and the pending orders.
 */
package com.example.goldmedal.stockreport.Order;

import static com.example.goldmedal.stockreport.Order.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import stubs.start.Host;

/** Order by catalogue, the cart, placing an order and the order summary. */
@RunWith(RobolectricTestRunner.class)
public class OrderCartTest {

    /** In the catalogue of the category, ADD on the product and the quantity of each colour. */
    static void addFromCatalogue(Host host, String category, String product, String... colourQty) {
        host.drawer("Place Order");
        host.tap(inRow(host.byId("rvOrderHome"), category, id("imvCategory")));
        host.tap(inRow(host.byId("rvOrderByCatalogue"), product, id("tvCatalogueAdd")));
        // colourQty holds colour, quantity pairs. Each pair taps that colour's quantity, types the
        // value and confirms it in the quantity popup.
        for (int i = 0; i < colourQty.length; i += 2) {
            host.tap(inRow(sheet(host, "rvPopupItemsList"), colourQty[i], id("tvCatalogueItemQty")));
            host.type(host.byId("etPopupQty"), colourQty[i + 1]);
            host.tap(host.byId("tvQuantityChange"));
        }
    }

    @Test
    public void catalogueVariantsGoIntoTheCart() throws Exception {
        Host host = Session.signIn();
        addFromCatalogue(host, "Modular Switches", "GM1011", "White", "100", "Black", "50");
        assertEquals("GM1011", ((TextView) sheet(host, "tvPopupItemCode")).getText().toString());
        assertTrue(host.screenText().contains("Curve Series"));
        // 100 x 62 less 10% and the 100+ tier of 2%; 50 x 68 less 10%, below the tier
        assertEquals("150 ITEMS | ₹ 8,528.40", ((TextView) sheet(host, "tvTotal")).getText().toString());
        host.tap(sheet(host, "tvAddToCartPopup"));
        assertEquals("Item/s added in Cart", toast());
        // The two colours make two cart lines.
        assertEquals("2", text(host, "tvCartCount"));
        TextView add = (TextView) inRow(host.byId("rvOrderByCatalogue"), "GM1011", id("tvCatalogueAdd"));
        // A product that has lines in the cart gets a green ADD button.
        assertEquals(ContextCompat.getColor(host.top(), R.color.colorGreen), ((ColorDrawable) add.getBackground()).getColor());

        // a quantity that is not a number is refused in the dialog
        host.tap(inRow(host.byId("rvOrderByCatalogue"), "GM1012", id("tvCatalogueAdd")));
        host.tap(inRow(sheet(host, "rvPopupItemsList"), "White", id("tvCatalogueItemQty")));
        // An empty quantity is not a number, so it gets a toast instead of a change.
        host.type(host.byId("etPopupQty"), "");
        host.tap(host.byId("tvQuantityChange"));
        assertEquals("Enter valid quantity", toast());
    }

    @Test
    public void theCartIsPerDivisionAndItsOrderShowsInSummaryAndPendingOrders() throws Exception {
        Host host = Session.signIn();
        addFromCatalogue(host, "Modular Switches", "GM1011", "White", "100", "Black", "50");
        host.tap(sheet(host, "tvAddToCartPopup"));
        addFromCatalogue(host, "LED Bulbs", "GL2091", "Cool White", "20");
        host.tap(sheet(host, "tvAddToCartPopup"));

        host.tap(host.byId("toolbar_cart"));
        assertTrue(screen(host) instanceof OrderCart);
        String cart = host.screenText();
        // The tab counts show two lines in the switches division and one in the bulbs division.
        assertTrue(cart, cart.contains("(2)\n(1)"));
        // change the black switch to 20: below the 100 tier, so no promotional discount
        host.tap(inRow(host.byId("rvOrderCart"), "GM1011-BK", id("tvChangeQty")));
        host.type(host.byId("etPopupQty"), "20");
        host.tap(host.byId("tvQuantityChange"));
        // white: 6,200 - 620 - 2% = 5,468.40; black: 1,360 - 136 = 1,224; GST 18%
        assertEquals("₹ 6,692.40", text(host, "tvRowThreeTaxableAmt"));
        assertEquals("120", text(host, "tvRowThreeQty"));
        // 6,692.40 x 1.18 = 7,897.032, shown as 7,897.03; the quantity is 100 + 20.
        assertEquals("₹ 7,897.03", text(host, "tvTotalPaybleAmount"));

        host.tap(host.byId("btnPlaceOrder"));
        host.type(host.byId("etOrderSummary"), "Deliver before Friday");
        host.tap(host.byText("Confirm"));
        assertEquals("Order Placed Successfully", toast());
        // Only the open division's lines are ordered and cleared. The bulb line keeps the count at
        // 1, and the order goes out with DivisionId 1.
        assertEquals("1", text(host, "tvCartCount"));
        assertEquals("Deliver before Friday", StubServer.lastParams("placeOrder").get("remark"));
        assertEquals("1", StubServer.lastParams("placeOrder").get("DivisionId"));

        host.drawer("Order Summary");
        String summary = host.screenText();
        assertTrue(summary, summary.contains("₹ 7,897"));
        assertTrue(summary, summary.contains("Pending Approval"));
        host.tap(host.byId("imvOrderSummaryPdf"));
        // The PO number is read from the summary text so that the PDF and pending checks can match
        // it.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("PO/\\d+/\\d+").matcher(summary);
        assertTrue(summary, m.find());
        String po = m.group();
        // The download is recorded as the file URL, a space, then the file name, both built from
        // the PO number with its slashes turned into underscores.
        assertEquals("https://api.stockreport.example/files/Order_" + po.replace("/", "_") + ".pdf " + po.replace("/", "_") + ".pdf", lastDownload(host));

        host.drawer("Pending Order");
        String pending = host.screenText();
        // Pending amounts include GST and are rounded to the rupee: 5,468.40 x 1.18 = 6,452.71
        // shows as 6,453, and 1,224 x 1.18 = 1,444.32 shows as 1,444. Item names show with only
        // their first letter capital.
        assertTrue(pending, pending.contains(po + "\nAmount\n₹ 6,453\nPending Qty\n100\nItem Name\nGm1011-wh - 6a 1-way Switch (white)"));
        assertTrue(pending, pending.contains(po + "\nAmount\n₹ 1,444\nPending Qty\n20\nItem Name\nGm1011-bk - 6a 1-way Switch (black)"));
    }
}
