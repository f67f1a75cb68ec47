/*
 * Opens two screens directly that have no entry in the app's menus, and checks what each one loads
 * and shows. The ledger fragment is swapped into HomeActivity by tag. Its requests are checked for
 * the current financial year and for the first page of entries, and its second tab is checked for
 * switching the visible panel. The PDF viewer is launched with a file URL in its "filename" extra.
 * The test checks that the viewer wraps the URL for the docs viewer and that the back arrow
 * returns to Home.
 */
package com.example.goldmedal.stockreport.Report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.Home.HomeActivity;
import com.example.goldmedal.stockreport.support.Session;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import stubs.server.StubServer;
import stubs.start.Host;

/** The ledger screen and the PDF web view: nothing in the app opens them, so they are opened as their code would be. */
@RunWith(RobolectricTestRunner.class)
public class LedgerAndPdfViewTest {

    @Test
    public void ledgerSummaryAndEntriesOfTheLastListedYear() throws Exception {
        Host h = Session.signIn();
        ((HomeActivity) h.top()).replaceFragment(LedgerFragment.newInstance(), "LEDGER");
        h.settle();
        Calendar today = Calendar.getInstance();
        // The financial year starts in April, so from January through March the start year is the
        // previous calendar year; a run in February of some year expects the year before it.
        int year = today.get(Calendar.MONTH) >= Calendar.APRIL ? today.get(Calendar.YEAR) : today.get(Calendar.YEAR) - 1;
        // The same start date goes to the server as month/day/year but appears on screen as
        // day/month/year.
        assertEquals("4/1/" + year, StubServer.lastParams("allpaymenttypedetails").get("sdate")); // the current financial year
        assertEquals("1/4/" + year, ((TextView) h.byId("tvFromDateValueLedger")).getText().toString());
        assertTrue(((TextView) h.byId("tvTotalInvoice")).getText().toString().startsWith("₹ "));
        assertTrue(((TextView) h.byId("tvLedgerBalance")).getText().toString().startsWith("₹ "));
        RecyclerView list = (RecyclerView) h.byId("rvLedgerList");
        // The first page holds ten entries, and it is requested with Index "0".
        assertEquals(10, list.getAdapter().getItemCount());                      // the first page
        assertEquals("0", StubServer.lastParams("allpaymenttypedetailslist").get("Index"));

        ((TabLayout) h.byId("tablayoutLedger")).getTabAt(1).select();
        h.settle();
        // Selecting the second tab shows the activity panel and hides the entries list.
        assertEquals(View.VISIBLE, h.byId("rlLedgerActivity").getVisibility());
        assertEquals(View.GONE, h.byId("rlLedgerListContent").getVisibility());
    }

    @Test
    public void pdfViewerShowsTheFileInTheDocsViewer() throws Exception {
        Host h = Session.signIn();
        String file = "https://api.stockreport.example/files/Ledger.pdf";
        h.launch(PDFWebViewActivity.class, new Intent().putExtra("filename", file));
        h.settle();
        assertEquals("PDF Viewer", ((TextView) h.byId("tvHeading")).getText().toString());
        WebView web = (WebView) h.byId("webView");
        // The file URL is percent-encoded as the url parameter of the embedded docs viewer, with
        // ":" becoming %3A and "/" becoming %2F.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Fapi.stockreport.example%2Ffiles%2FLedger.pdf",
                shadowOf(web).getLastLoadedUrl());
        // The back arrow ends the viewer and returns to the Home activity that launched it.
        h.tap(h.byId("rlBackArrow"));
        assertEquals(HomeActivity.class, h.top().getClass());
    }
}
