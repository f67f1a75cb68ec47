/*
 * Checks the channel finance screen: its limits, its paged transaction list and one transaction's
 * invoices. It also checks that the drawer entry shows a toast instead when the cfdisplay config
 * flag is off. The list loads another page of five each time it is scrolled to its end, and the
 * stub server's call count shows how many page requests were made.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static com.example.goldmedal.stockreport.FragmentLeftMenu.Screens.rows;
import static com.example.goldmedal.stockreport.FragmentLeftMenu.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.example.goldmedal.stockreport.Login.SplashActivity;
import com.example.goldmedal.stockreport.support.Session;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import stubs.start.Host;

/** Channel finance: limits, transactions and the invoices a transaction paid. */
@RunWith(RobolectricTestRunner.class)
public class ChannelFinanceTest {

    @Test
    public void showsLimitsTransactionsAndTheInvoicesOfOne() throws Exception {
        Host h = Session.signIn();
        h.drawer("Channel Finance");
        assertEquals("₹ 500,000", text(h, "tvSanctionedLimit"));
        assertEquals("₹ 131,300", text(h, "tvBalanceOS"));      // 90,300 + 41,000 + 0 repaid in full
        // Available is sanctioned less outstanding: 500,000 − 131,300 = 368,700.
        assertEquals("₹ 368,700", text(h, "tvAvailableLimit"));
        assertEquals("₹ 41,000", text(h, "tvOverDueWithinCure"));
        assertEquals("No", text(h, "tvAccountFreezed"));
        assertEquals(5, rows(h, "rvCFList"));                     // a page of 5, of 12
        // 12 rows at 5 a page load as 5, 10, then 12. The third scroll finds nothing new, and the
        // three calls checked below are the three loaded pages, so that scroll sends no request.
        for (int shown : new int[]{10, 12, 12}) {                 // scrolled to its end: the next page, until none is left
            h.scrollToEnd(h.byId("rvCFList"));
            assertEquals(shown, rows(h, "rvCFList"));
        }
        assertEquals(3, StubServer.calls("cfDetailsList"));
        ((RecyclerView) h.byId("rvCFList")).scrollToPosition(0);
        // Back at the top, so the button byText finds belongs to the newest transaction.
        h.settle();

        h.tap(h.byText("View Invoices"));                         // the newest: two invoices
        assertEquals(2, rows(h, "rvCfInvoiceList"));
        assertEquals("₹ 110,300", text(h, "tvDialogCfInvoiceDetailsAmount"));
        assertEquals("INV/26/10377", text(h, "tvCFInvoiceNo"));
    }

    @Test
    public void hiddenWhileTheConfigSaysSo() throws Exception {
        Session.signIn();
        // The flag changes after sign-in, and a new host relaunches from the splash screen so the
        // app reads it on start.
        StubServer.setConfig("cfdisplay", false);
        Host h = new Host();
        h.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        h.settle();
        // endVideo ends the splash video so the home screen and its drawer can be reached.
        h.endVideo();
        h.drawer("Channel Finance");
        assertEquals("Coming soon...", ShadowToast.getTextOfLatestToast());
        // No list request shows the screen was never opened.
        assertEquals(0, StubServer.calls("cfDetailsList"));
    }
}
