/*
 * Exercises both electronics order flows, by code and by catalogue, by mounting the order home
 * screen on the signed-in home activity through home(). The home spinner decides which screen a
 * category tap opens: the default selection leads to the by-code screen, selection 1 to the
 * by-catalogue screen. Both tests read seeded stub data for categories, items and prices.
 */
package com.example.goldmedal.stockreport.ElectronicsOrder;

import static com.example.goldmedal.stockreport.Order.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import stubs.start.Host;

/** Electronics order by code and by catalogue: nothing in the app opens them, so they are opened as their code would be. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicsOrderTest {

    /**
     * Shared by both tests; settle lets the division and category list load before any lookup.
     */
    static Host home() throws Exception {
        Host host = Session.signIn();
        ((HomeActivity) host.top()).replaceFragment(ElectronicOrderHomeFragment.newInstance(), "ELECTRONIC ORDER");
        host.settle();
        return host;
    }

    @Test
    public void byCodeAVariantGoesIntoTheCart() throws Exception {
        Host host = home();
        // A single request shows the home screen loads its divisions and categories once on
        // opening.
        assertEquals(1, StubServer.calls("/api/getOrderDivisionAndCategoryDetailList"));
        assertTrue(host.screenText().contains("WIRING DEVICES\nModular Switches\nSockets"));
        host.tap(inRow(host.byId("rvElectronicOrderHome"), "Modular Switches", id("imvCategory")));
        assertTrue(screen(host) instanceof ElectronicsOrderByCodeFragment);
        host.tap(inRow(host.byId("rvOrderByCatalogue"), "GM1021", id("tvCatalogueAdd")));
        host.tap(inRow(sheet(host, "rvPopupItemsList"), "White", id("tvCatalogueItemQty")));
        host.type(host.byId("etPopupQty"), "40");
        // tvQuantityChange applies the typed 40. The total then works out as 40 × 84 = 3,360, less
        // 268.80 for 8%, giving 3,091.20.
        host.tap(host.byId("tvQuantityChange"));
        // 40 x 84 less 8%
        assertEquals("40 ITEMS | ₹ 3,091.20", ((TextView) sheet(host, "tvTotal")).getText().toString());
        host.tap(sheet(host, "tvAddToCartPopup"));
        assertEquals("1", text(host, "tvCartCount"));
        // The cart holds the variant's code, GM1021-WH for the White row picked, not the base
        // catalogue code.
        assertEquals("GM1021-WH", Utility.getInstance().getCartItemList(host.top()).get(0).getItemcode());
    }

    @Test
    public void byCatalogueItemsShowUnderTheirSubCategories() throws Exception {
        Host host = home();
        ((Spinner) host.byId("spinner_electronic_order")).setSelection(1);
        // Selection 1 switches the home screen to catalogue mode; settle lets that take effect
        // before the category tap.
        host.settle();
        host.tap(inRow(host.byId("rvElectronicOrderHome"), "Modular Switches", id("imvCategory")));
        assertTrue(screen(host) instanceof ElectronicsOrderByCatalogueFragment);
        String list = host.screenText();
        // a header per sub-category, then each item: code and sub-category
        assertTrue(list, list.contains("Curve Series\nGM1011-WH\nCurve Series\nGM1011-BK\nCurve Series\nGM1012-WH\nCurve Series\n"
                + "Classic Series\nGM1021-WH\nClassic Series"));
    }
}
