/*
 * Signs in, opens Place Order from the drawer and drives the order home and the order-by-code
 * screen, reading prices, toasts and the stored cart. orderByCode is the shared start for these
 * tests and for OrderRulesTest. It picks spinner position 0, which the home test shows leads to
 * OrderByCodeFragment, while the default Order By Catalogue leads to OrderByCatalogueFragment. The
 * item test prices one code at two quantities against its tiers, then adds, updates and removes
 * cart lines.
 */
package com.example.goldmedal.stockreport.Order;

import static com.example.goldmedal.stockreport.Order.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.start.Host;

/** Order home and order by code. */
@RunWith(RobolectricTestRunner.class)
public class OrderByCodeTest {

    static Host orderByCode(String category) throws Exception {
        Host host = Session.signIn();
        host.drawer("Place Order");
        ((Spinner) host.byId("spinner")).setSelection(0);
        // Settles after the selection so that the chosen mode applies before a category is tapped.
        host.settle();
        host.tap(inRow(host.byId("rvOrderHome"), category, id("imvCategory")));
        return host;
    }

    @Test
    public void theHomeListsCategoriesPerDivisionAndOpensTheChosenMode() throws Exception {
        Host host = Session.signIn();
        host.drawer("Place Order");
        String screen = host.screenText();
        // Each division header is followed by its categories in the list text.
        assertTrue(screen, screen.contains("WIRING DEVICES\nModular Switches\nSockets\nLIGHTS\nLED Bulbs"));
        assertEquals("Order By Catalogue", ((Spinner) host.byId("spinner")).getSelectedItem());
        host.tap(inRow(host.byId("rvOrderHome"), "Sockets", id("imvCategory")));
        assertTrue(screen(host) instanceof OrderByCatalogueFragment);
        assertEquals("Sockets", text(host, "toolbar_tvTitle"));

        host.drawer("Place Order");
        ((Spinner) host.byId("spinner")).setSelection(0);
        host.settle();
        host.tap(inRow(host.byId("rvOrderHome"), "Modular Switches", id("imvCategory")));
        assertTrue(screen(host) instanceof OrderByCodeFragment);
    }

    @Test
    public void anItemIsPricedWithItsTierAddedUpdatedAndRemoved() throws Exception {
        Host host = orderByCode("Modular Switches");
        host.tap(host.byId("btnAddToCartItem"));
        // Add with no item picked is refused.
        assertEquals("Please Select Item to proceed", toast());

        pick(host, "autoCompleteTvOrderByCode", "gm10", "GM1011-WH");
        // A freshly picked item starts at quantity 1.
        assertEquals("1", text(host, "edt_Stock_Availability_Qty"));
        assertEquals("₹ 62.00", text(host, "tvDLPRate"));
        host.type(host.byId("edt_Stock_Availability_Qty"), "600");
        // DLP 62 x 600 = 37,200; 10% off = 3,720; tier 500+ -> 4% of 33,480 = 1,339.20; GST 18%
        assertEquals("4.0%", text(host, "tvPromDiscountPercentage"));
        // Without tax, 33,480 - 1,339.20 = 32,140.80; with 18% GST, 32,140.80 x 1.18 = 37,926.144,
        // shown as 37,926.14.
        assertEquals("₹ 37,200.00", text(host, "tvDLPAmount"));
        assertEquals("₹ 1,339.20", text(host, "tvPromDiscountAmount"));
        assertEquals("₹ 32,140.80", text(host, "tvWithoutTaxAmount"));
        assertEquals("₹ 37,926.14", text(host, "tvWithTaxAmount"));
        host.tap(host.byId("btnAddToCartItem"));
        assertEquals("Item added succesfully in Cart", toast());
        assertEquals("1", text(host, "tvCartCount"));

        // below the top tier (500): the tiers are offered first; Update keeps the item out, Proceed adds it
        pick(host, "autoCompleteTvOrderByCode", "bk", "GM1011-BK");
        host.type(host.byId("edt_Stock_Availability_Qty"), "150");
        assertEquals("2.0%", text(host, "tvPromDiscountPercentage"));
        host.tap(host.byId("btnAddToCartItem"));
        // The dialog lists each tier as its minimum quantity and then its percent: 100 for 2% and
        // 500 for 4%.
        assertTrue(host.screenText(), host.screenText().contains("100\n2\n500\n4"));
        host.tap(host.byId("tvUpdate"));
        // After Update the cart still holds only the white switch.
        assertEquals(1, Utility.getInstance().getCartItemList(host.top()).size());
        host.tap(host.byId("btnAddToCartItem"));
        host.tap(host.byId("tvProceed"));
        assertEquals("2", text(host, "tvCartCount"));

        // picked again, the cart's quantity comes back; 0 takes it out
        pick(host, "autoCompleteTvOrderByCode", "wh", "GM1011-WH");
        assertEquals("600", text(host, "edt_Stock_Availability_Qty"));
        host.type(host.byId("edt_Stock_Availability_Qty"), "0");
        host.tap(host.byId("btnAddToCartItem"));
        assertEquals("Item removed succesfully from Cart", toast());
        assertEquals("1", text(host, "tvCartCount"));
        // The remaining line is the black switch, at the 150 that was added through Proceed.
        assertEquals("GM1011-BK", Utility.getInstance().getCartItemList(host.top()).get(0).getItemcode());
        assertEquals(150, Utility.getInstance().getCartItemList(host.top()).get(0).getItemQty());
    }
}
