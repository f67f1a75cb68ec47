/*
 * Tests the rules under the order screens. These are how CreateDataAccess groups order-home rows
 * into division sections, how a quantity below every tier is priced and asked about, and how the
 * cart screen splits saved lines by division and adds up its tax rows. line() builds one cart line
 * from item JSON with fixed amounts and no discount, so the cart figures can be worked out by
 * hand. The cart test saves such lines through Utility before opening the cart from the toolbar.
 */
package com.example.goldmedal.stockreport.Order;

import static com.example.goldmedal.stockreport.Order.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.goldmedal.stockreport.Common.CreateDataAccess;
import com.example.goldmedal.stockreport.Common.Utility;
import com.example.goldmedal.stockreport.Order.model.OrderItemData;
import com.example.goldmedal.stockreport.Order.model.OrderSectionData;
import com.example.goldmedal.stockreport.support.Session;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubs.start.Host;

/** The rules the order jobs rest on: order-home sections, price tiers and their dialog, the cart's division filter and tax table. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    @Test
    public void orderHomeSectionsFollowConsecutiveDivisions() throws Exception {
        // A new section starts whenever a row's division differs from the previous row's, so
        // LIGHTS appears twice.
        ArrayList<OrderSectionData> s = CreateDataAccess.getInstance().getOrderHomeList(new JSONArray("["
                + "{divisionnm:'',catnm:'Loose'},{divisionnm:'LIGHTS',catnm:'Bulbs'},{divisionnm:'LIGHTS',catnm:'Panels'},"
                + "{divisionnm:'FANS',catnm:'Ceiling'},{divisionnm:'LIGHTS',catnm:'Strips'}]"));
        assertEquals(3, s.size());
        assertEquals("LIGHTS", s.get(0).getDivisionHeader());
        assertEquals(3, s.get(0).getItemArrayList().size());
        // The row with an empty division lands in the first section, which takes LIGHTS as its
        // header.
        assertEquals("Loose", s.get(0).getItemArrayList().get(0).getCatnm());
        assertEquals("FANS", s.get(1).getDivisionHeader());
        assertEquals("Strips", s.get(2).getItemArrayList().get(0).getCatnm());
    }

    @Test
    public void belowTheLowestTierNoPromotionAndAnItemWithoutTiersAsksNothing() throws Exception {
        Host host = OrderByCodeTest.orderByCode("Modular Switches");
        pick(host, "autoCompleteTvOrderByCode", "bk", "GM1011-BK");
        host.type(host.byId("edt_Stock_Availability_Qty"), "50");
        // 50 is below the lowest tier of 100, so no promotion applies, yet Add still shows the
        // tier dialog.
        assertEquals("0.0%", text(host, "tvPromDiscountPercentage"));
        host.tap(host.byId("btnAddToCartItem"));
        assertTrue(host.screenText().contains("100\n2\n500\n4"));
        host.tap(host.byId("tvUpdate"));
        // the 16A switch has no tiers ("0-0"): the tiers of the switch before are not asked about
        pick(host, "autoCompleteTvOrderByCode", "1012", "GM1012-WH");
        host.type(host.byId("edt_Stock_Availability_Qty"), "5");
        host.tap(host.byId("btnAddToCartItem"));
        assertEquals("Item added succesfully in Cart", toast());
        // GM1012-WH is the first cart line, so Update kept the black switch out.
        assertEquals("GM1012-WH", Utility.getInstance().getCartItemList(host.top()).get(0).getItemcode());
    }

    /**
     * Parses one item JSON object and overwrites its amounts. woTax becomes the DLP, MRP and
     * without-tax amount, the discounts are 0, and GST is woTax times taxpercent over 100: e.g.
     * 1,000 at 12% gives 120 GST and 1,120 with tax. qty is stored on the line but does not enter
     * the amounts.
     */
    static OrderItemData line(String json, int qty, double woTax) throws Exception {
        OrderItemData it = CreateDataAccess.getInstance().getOrderByCodeItems(new JSONArray("[" + json + "]")).get(0);
        double gst = woTax * Double.parseDouble(it.getTaxpercent()) / 100;
        it.setItemQty(qty);
        it.setDLPAmount(woTax);
        it.setDiscountAmount(0.0);
        it.setPromDiscountAmount(0.0);
        it.setAppliedPromDiscount(0.0);
        it.setMRPAmount(woTax);
        it.setWOTaxAmount(woTax);
        it.setGSTAmount(gst);
        it.setWithTaxAmount(woTax + gst);
        return it;
    }

    @Test
    public void theCartOpensOnTheFirstDivisionWithLinesAndSumsItsTaxRates() throws Exception {
        Host host = Session.signIn();
        ArrayList<OrderItemData> cart = new ArrayList<>();
        // Three lights in division 2 at 12%, 5% and 12%, and one fan in division 11 at 18%.
        String light = "{itemid:'%s',itemcode:'%s',divisionId:'2',taxpercent:'%s',discount:'0',mrp:'1',dlp:'1',categorynm:'LED'}";
        cart.add(line(String.format(light, "1", "L-1", "12"), 10, 1000));
        cart.add(line(String.format(light, "2", "L-2", "5"), 4, 200));
        cart.add(line(String.format(light, "3", "L-3", "12"), 6, 500));
        cart.add(line("{itemid:'4',itemcode:'F-1',divisionId:'11',taxpercent:'18',discount:'0',mrp:'1',dlp:'1',categorynm:'Fan'}", 2, 4000));
        Utility.getInstance().saveCartItemList(host.top(), cart);
        host.tap(host.byId("toolbar_cart"));

        // The second tab, holding the three lights, is the one shown; the fan's line is on the
        // sixth tab.
        assertTrue(host.screenText().contains("(0)\n(3)\n(0)\n(0)\n(0)\n(1)"));
        // Row one is 5%: L-2's 200. Row two is 12%: L-1 and L-3, 1,000 + 500 = 1,500 over 10 + 6 =
        // 16 pieces, with 180 tax.
        assertEquals("₹ 200.00", text(host, "tvRowOneTaxableAmt"));
        assertEquals("₹ 1,500.00", text(host, "tvRowTwoTaxableAmt"));
        assertEquals("16", text(host, "tvRowTwoQty"));
        assertEquals("₹ 180.00", text(host, "tvRowTwoTotalTax"));
        // This division has no 18% or 28% lines, so those rows are hidden.
        assertEquals(View.GONE, host.byId("llRowPercent18").getVisibility());
        assertEquals(View.GONE, host.byId("llRowPercent28").getVisibility());
        assertEquals("20", text(host, "tvTotalQty"));
        // The total quantity is 10 + 4 + 6 = 20, and the payable amount is 200 + 10 + 1,500 + 180
        // = 1,890.
        assertEquals("₹ 1,890.00", text(host, "tvTotalPaybleAmount"));
        // The fan line is not listed on this tab.
        assertNull(find(host.byId("rvOrderCart"), "F-1"));

        host.tap(((com.google.android.material.tabs.TabLayout) host.byId("tablayoutCart")).getTabAt(5).view);
        assertEquals("Fan", text(host, "tvCartDivisionName"));
        // On the fan tab, 4,000 plus 18% GST gives 4,720.
        assertEquals("₹ 4,720.00", text(host, "tvTotalPaybleAmount"));
        host.tap(inRow(host.byId("rvOrderCart"), "F-1", id("tvDeleteItem")));
        host.tap(host.byText("yes"));
        // Deleting the fan and confirming with yes sets its tab to (0) and leaves the cart count
        // at the three lights.
        assertEquals("(0)", ((android.widget.TextView) ((com.google.android.material.tabs.TabLayout) host.byId("tablayoutCart"))
                .getTabAt(5).getCustomView().findViewById(id("menu_text"))).getText().toString());
        assertEquals("3", text(host, "tvCartCount"));
    }
}
