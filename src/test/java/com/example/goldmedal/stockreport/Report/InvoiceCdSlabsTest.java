/*
 * Drives a signed-in dealer to the pay screen and checks the cash-discount slab popup behind an
 * invoice row's info icon. The test first turns on every payment flag of the seeded dealer on the
 * stub server so that the pay button is offered. It then walks the outstanding screen through an
 * MPIN prompt to PayNowActivity. It opens the popup for a recent invoice, checks the request and
 * the first slab's figures, and closes it. Finally it confirms that an older invoice row hides the
 * icon. The helpers find views by resource name at run time, through the top activity's resources.
 */
package com.example.goldmedal.stockreport.Report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Payment.InvoicesDetailsPopup;
import com.example.goldmedal.stockreport.Payment.PayNowActivity;
import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubs.server.StubServer;
import stubs.start.Host;

/** Invoice-wise CD slabs: the info icon of an invoice row on the pay screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")                                           // a phone tall enough for the pay list
public class InvoiceCdSlabsTest {

    /** The pay-screen row of this invoice, scrolled into view, or null when the list has none. */
    static View row(Host h, String invoice) {
        // A RecyclerView only holds children for rows it has laid out, so each adapter position is
        // scrolled to and settled before the visible children are searched.
        RecyclerView rv = (RecyclerView) h.byId("rvOutstCalculation");
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            h.settle();
            for (int i = 0; i < rv.getChildCount(); i++) {
                // The invoice view holds the number followed by a line break, so matching on the
                // number plus the line break keeps one invoice from matching another whose number
                // merely begins with it.
                TextView no = rv.getChildAt(i).findViewById(
                        h.top().getResources().getIdentifier("tvInvoiceNoValue", "id", h.top().getPackageName()));
                if (no != null && no.getText().toString().startsWith(invoice + "\n")) return rv.getChildAt(i);
            }
        }
        // Reached only after every position has been scrolled through without a match.
        return null;
    }

    /**
     * Resolves the info icon by resource name inside the given row, so it finds that row's icon
     * and not the first one on screen.
     */
    static View icon(Host h, View row) {
        return row.findViewById(h.top().getResources().getIdentifier("imvInvoicePopup", "id", h.top().getPackageName()));
    }

    @Test
    public void theSlabsOfAFreshInvoiceAndNoneForAnOldOne() throws Exception {
        Host h = Session.signIn();
        Map<String, Object> pay = new HashMap<>();
        // All five flags are set to true and a minimum amount is given, so that the outstanding
        // screen shows its pay button for this dealer.
        for (String f : new String[]{"onlinePayment", "freepay", "channel", "isregistered", "isActive"}) pay.put(f, true);
        pay.put("payUMinAmt", 100);
        StubServer.setField("dealers", "cin", Session.CIN, "payment", pay);

        h.drawer("Outstanding");
        h.tap(h.byId("rlViewOutstanding"));
        // An MPIN prompt may or may not appear at this point, so it is answered only when a dialog
        // is showing.
        if (Host.dialog() != null) h.type(h.byId("etMpinInput"), Session.MPIN);
        h.tap(h.byId("rlPay"));
        assertEquals(h.screenText(), PayNowActivity.class, h.top().getClass());
        while (Host.dialog() != null) h.back();

        View fresh = row(h, "INV/26/10481");
        assertNotNull(fresh);
        assertEquals(View.VISIBLE, icon(h, fresh).getVisibility());
        h.tap(icon(h, fresh));
        // The loop keeps the last InvoicesDetailsPopup that is still showing, whatever other
        // dialogs were shown before or after it.
        InvoicesDetailsPopup popup = null;                                       // another dialog may be the latest one
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof InvoicesDetailsPopup && d.isShowing()) popup = (InvoicesDetailsPopup) d;
        assertNotNull(popup);
        // Tapping the icon must request the slabs for exactly this invoice number.
        assertEquals("INV/26/10481", StubServer.lastParams("invoicewiseCD").get("InvoiceNo"));
        View box = popup.getWindow().getDecorView();
        RecyclerView slabs = (RecyclerView) box.findViewById(id(h, "rvInvoiceCDlist"));
        assertEquals(3, slabs.getAdapter().getItemCount());
        View first = slabs.getChildAt(0);
        assertEquals("3.25", text(h, first, "tvPercentageInvoiceCD"));          // 3 % for 7 days + 0.25 % online
        // 3.25 % of 48,250 is 1,568.125, which appears as 1,568 with a thousands separator.
        assertEquals("₹ 1,568", text(h, first, "tvAmountSavedInvoiceCD"));       // 3.25 % of 48,250
        // The payable amount is the invoice minus the saving: 48,250 − 1,568 = 46,682.
        assertEquals("₹ 46,682", text(h, first, "tvPayableInvoiceCD"));
        // The close control is clicked directly on the popup's own window, and the test settles
        // before checking that the popup is dismissed.
        box.findViewById(id(h, "rlClosePaymentPopup")).performClick();
        h.settle();
        assertFalse(popup.isShowing());

        View old = row(h, "INV/26/10190");
        assertEquals(View.GONE, icon(h, old).getVisibility());                   // past every slab: no icon
    }

    static int id(Host h, String name) {
        return h.top().getResources().getIdentifier(name, "id", h.top().getPackageName());
    }

    static String text(Host h, View in, String name) {
        return ((TextView) in.findViewById(id(h, name))).getText().toString();
    }
}
