/*
 * Books fan combos through the drawer. The quantities entered per category are sent as two lists
 * matched by position, one of category ids and one of quantities, both comma-separated, and are
 * shown again when the screen reopens. qtyOf finds a category's quantity field by its row label in
 * the category container.
 */
package com.example.goldmedal.stockreport.Fans;

import static com.example.goldmedal.stockreport.Order.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import stubs.start.Host;

/** Fan combo booking. */
@RunWith(RobolectricTestRunner.class)
public class FanComboTest {

    /**
     * Returns the quantity view in the row labelled with category; callers cast it to TextView to
     * read it.
     */
    static View qtyOf(Host host, String category) {
        return inRow(host.byId("ll_Fan_Category_Container"), category, id("et_Fan_Row_Selected_Qty"));
    }

    @Test
    public void combosAreSplitOverTheCategoriesBookedAndShownAgain() throws Exception {
        Host host = Session.signIn();
        host.drawer("Fan Combo Booking");
        host.tap(host.byId("imv_Fan_Add"));
        assertEquals("2", text(host, "tv_Fan_Combo_Booked_QTY"));
        host.tap(host.byId("rl_Fan_Combo_Asia_Tour_Yes"));
        // Choosing the tour asks for at least 1500 units, so the dialog is dismissed and No is
        // chosen to continue.
        assertTrue(host.screenText().contains("Please Select Minimum 1500 Quantity"));
        host.tap(host.byText("Ok"));
        host.tap(host.byId("rl_Fan_Combo_Asia_Tour_No"));

        host.tap(qtyOf(host, "Ceiling Fans"));
        host.type(host.byId("et_Fan_Quantity"), "16");
        host.tap(host.byId("tv_Fan_Quantity_Ok"));
        // Entering 16 for Ceiling Fans fills Other Fans with 8 without any tap on that row.
        assertEquals("8", ((android.widget.TextView) qtyOf(host, "Other Fans")).getText().toString());
        host.tap(host.byId("btn_Fan_Combo_Submit"));
        host.tap(host.byText("Yes"));
        // Position links the two lists: id 1101 goes with 16 and id 1102 with 8.
        assertEquals("1101,1102", StubServer.lastParams("fancobmoadd").get("Catids"));
        assertEquals("16,8", StubServer.lastParams("fancobmoadd").get("Qty"));
        assertTrue(host.screenText().contains("Your booking of 2 fan combos is saved"));
        host.tap(host.byText("Ok"));

        // Reopening reads the booking back, so the count and the 16 come from saved data.
        host.drawer("Fan Combo Booking");
        assertEquals("2", text(host, "tv_Fan_Combo_Booked_QTY"));
        assertEquals("16", ((android.widget.TextView) qtyOf(host, "Ceiling Fans")).getText().toString());
    }
}
