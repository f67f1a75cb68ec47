/*
 * Checks the stock availability screen's submit button. It first demands an item, then a non-zero
 * quantity, and only then asks the server about the picked item. The reply's status shows in green
 * for Available and in red for No Stock. Items are chosen with pick, using a search word and the
 * full label of the suggestion to take.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static com.example.goldmedal.stockreport.Order.Shop.*;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import stubs.start.Host;

/** Stock availability. */
@RunWith(RobolectricTestRunner.class)
public class StockAvailabilityTest {

    @Test
    public void anItemOfADivisionIsCheckedForTheQuantity() throws Exception {
        Host host = Session.signIn();
        host.drawer("Stock Availability");
        // The division label starts as WIRING DEVICES before anything is picked.
        assertEquals("WIRING DEVICES", text(host, "tvDivisionCategory"));
        host.tap(host.byId("btn_Stock_Availability_Submit"));
        // With no item picked, the check stops at a toast before the quantity is looked at.
        assertEquals("Please select item to check stock availability", toast());

        pick(host, "autoCompleteTextView", "1-way", "GM1011-WH - 6A 1-Way Switch (White)");
        host.type(host.byId("edt_Stock_Availability_Qty"), "0");
        host.tap(host.byId("btn_Stock_Availability_Submit"));
        // A zero quantity is refused as an error on the field itself, not as a toast, and no
        // request is sent.
        assertEquals("Quantity cannot be zero", String.valueOf(((EditText) host.byId("edt_Stock_Availability_Qty")).getError()));
        host.type(host.byId("edt_Stock_Availability_Qty"), "500");
        host.tap(host.byId("btn_Stock_Availability_Submit"));
        // The request carries the picked switch's item id, 5001, rather than its code or label.
        assertEquals("5001", StubServer.lastParams("/api/AppdealerStockAvailibility").get("ItemId"));
        assertEquals("Available", text(host, "txtStatus"));
        int green = ContextCompat.getColor(host.top(), R.color.colorGreen);
        // The colour is compared with the resolved resource value, so a change in the colour's
        // shade does not break the test.
        assertEquals(green, ((TextView) host.byId("txtAvailStatus")).getCurrentTextColor());

        pick(host, "autoCompleteTextView", "2-way", "GM1021-WH - 2-Way Switch (White)");
        host.type(host.byId("edt_Stock_Availability_Qty"), "10");
        host.tap(host.byId("btn_Stock_Availability_Submit"));
        // The second item comes back as No Stock for a quantity of 10, and its status text turns
        // red.
        assertEquals("No Stock", text(host, "txtStatus"));
        assertEquals(ContextCompat.getColor(host.top(), R.color.colorRed), ((TextView) host.byId("txtAvailStatus")).getCurrentTextColor());
    }
}
