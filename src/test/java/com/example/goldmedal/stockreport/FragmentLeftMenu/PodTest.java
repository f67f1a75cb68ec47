/*
 * Exercises the proof-of-delivery flow against the StubServer. With camera permission granted, a
 * scanned code is looked up and its details screen opens, and submitting posts an addpod request
 * whose parameters the server records. The tests check three refusals: a second scan of a
 * confirmed invoice only raises an alert, a code belonging to another dealer gets a toast, and
 * without the camera no lookup request is made. Whether the device's location permission is
 * granted decides if lat carries a position or 0.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static com.example.goldmedal.stockreport.FragmentLeftMenu.Screens.alert;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.server.StubServer;
import stubs.start.Host;

/** POD: a scanned invoice code, its details and the confirmation of receipt. */
@RunWith(RobolectricTestRunner.class)
public class PodTest {

    @Test
    public void aScannedInvoiceIsConfirmedOnce() throws Exception {
        Host h = Session.signIn();
        h.allowCamera();
        h.drawer("POD");
        // With the camera allowed, the scan goes through and the matching invoice opens its
        // details screen.
        assertTrue(h.scan("INV/26/10481"));
        assertEquals(PodDetailsActivity.class, h.top().getClass());
        assertEquals("INV/26/10481", text(h, "tv_Pod_Details_InvNo"));
        assertEquals("LR778120", text(h, "tv_Pod_Details_LrNo"));
        assertEquals("₹ 48,250", text(h, "tv_Pod_Details_Total_Amt"));

        h.tap(h.byId("btn_Pod_Details_Submit"));
        // After submitting, the app toasts the invoice number and returns to HomeActivity.
        assertEquals("Proof of delivery saved for INV/26/10481", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class, h.top().getClass());
        Map<String, String> sent = StubServer.lastParams("addpod");
        // ispodt is 1 when the receipt answer is left as it is; tapping No on the next invoice
        // turns it to 0.
        assertEquals("1", sent.get("ispodt"));
        assertEquals("0", sent.get("lat"));                                      // no location permission
        assertTrue(StubServer.table("pods").contains("INV/26/10481"));

        assertTrue(h.scan("INV/26/10481"));                                      // again: told, not reopened
        assertEquals("Proof of delivery is already given for INV/26/10481", alert());
        assertEquals(HomeActivity.class, h.top().getClass());

        h.giveLocation(19.1136, 72.8697);
        Host.Geocoding.reset();                                                  // a place the geocoder names no address for
        assertTrue(h.scan("INV/26/10422"));                                      // another one, not received
        // Answering No to the receipt question is what makes ispodt 0 in the request below.
        h.tap(h.byText("No"));
        h.tap(h.byId("btn_Pod_Details_Submit"));
        sent = StubServer.lastParams("addpod");
        assertEquals("0", sent.get("ispodt"));
        // Location is now granted, so lat carries the given latitude. The address is empty because
        // the reset geocoder knows no place there.
        assertEquals("19.1136", sent.get("lat"));
        assertEquals("", sent.get("address"));
    }

    @Test
    public void aCodeOfNoOwnInvoiceIsRefused() throws Exception {
        Host h = Session.signIn();
        h.allowCamera();
        h.drawer("POD");
        assertTrue(h.scan("INV/26/10460"));                                      // another dealer's invoice
        // The lookup finds no invoice of this dealer, so only a toast shows and no details screen
        // opens.
        assertEquals("No invoice of yours matches this code", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class, h.top().getClass());
    }

    @Test
    public void withoutTheCameraNothingIsScanned() throws Exception {
        Host h = Session.signIn();
        h.drawer("POD");
        // Without allowCamera the scan reports false, and a call count of zero on getinvoicepod
        // proves that no lookup reached the server.
        assertFalse(h.scan("INV/26/10481"));
        assertEquals(0, StubServer.calls("getinvoicepod"));
    }
}
