/*
 * Drives the credit and debit note screen against the StubServer after a fresh sign-in: the credit
 * tab's list, adjustment popup and PDF download, a server-side search, the debit tab on the
 * ViewPager, then a change of report period and financial year. The private helpers find views by
 * text: row returns the first attached child of a RecyclerView whose subtree holds a TextView
 * containing the text, and has walks that subtree depth-first. Assertions read both the rendered
 * adapters and the parameters the stub last received for the ledgerAmount and ledgerAmountDebit
 * calls.
 */
package com.example.goldmedal.stockreport.FragmentLeftMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.goldmedal.stockreport.support.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import stubs.start.Host;

/** Credit and debit notes of a period: both tabs, search, the adjustment popup and the PDFs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CreditDebitNoteTest {

    /**
     * Resolved through Host on every call, so the test gets the list currently on screen rather
     * than an earlier reference.
     */
    private static RecyclerView list(Host host, String id) {
        return (RecyclerView) host.byId(id);
    }

    private static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) if (has(rv.getChildAt(i), text)) return rv.getChildAt(i);
        throw new AssertionError("no row with " + text);
    }

    /**
     * Depth-first; a TextView matches when its text contains the given text anywhere, so a note
     * number also matches a longer text that includes it.
     */
    private static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void bothTabsListTheYearsNotesWithSearchAdjustmentAndPdfs() throws Exception {
        Host host = Session.signIn();
        host.drawer("Credit / Debit Note");
        RecyclerView credit = list(host, "rvCreditList");
        assertEquals(2, credit.getAdapter().getItemCount());

        // The id is taken from whichever llViewAdjustment view byId finds and then looked up
        // inside the CN/26/0412 row, so the tap hits that row's button and not the first one on
        // screen.
        host.tap(row(credit, "CN/26/0412").findViewById(host.byId("llViewAdjustment").getId()));
        assertTrue(has(Host.showingDialog().getWindow().getDecorView(), "INV/26/10102"));
        host.tap(host.inDialog("rlClose"));
        host.tap(row(credit, "CN/26/0412").findViewById(host.byId("llCreditNoteDownload").getId()));
        assertEquals("PDF Download Started", ShadowToast.getTextOfLatestToast());

        ((SearchView) host.byId("searchCredit")).setQuery("Scheme", false);
        host.settle();
        // The query reaches the server as searchtxt rather than being filtered locally, and the
        // refreshed list holds one matching note.
        assertEquals("Scheme", StubServer.lastParams("ledgerAmount").get("searchtxt"));
        assertEquals(1, list(host, "rvCreditList").getAdapter().getItemCount());

        ((ViewPager) host.byId("viewpager")).setCurrentItem(1);
        host.settle();
        RecyclerView debit = list(host, "rvDebitList");
        assertEquals(1, debit.getAdapter().getItemCount());
        assertTrue(has(debit, "DN/26/00121"));

        // Quarterly plus OK refreshes both tabs with ReportType 2; the DownloadManager still holds
        // only the one request from the credit row's PDF tap.
        host.tap(host.byId("btnCDQuarterly"));
        host.tap(host.textInDialog("OK"));
        assertEquals("2", StubServer.lastParams("ledgerAmount").get("ReportType"));
        assertEquals("2", StubServer.lastParams("ledgerAmountDebit").get("ReportType"));
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());

        // a year without notes: neither list keeps the rows of the period before
        host.tap(host.byId("btnCDYearly"));
        assertEquals(1, list(host, "rvDebitList").getAdapter().getItemCount());
        host.tap(host.byId("rlCDFinancialYear"));
        // The year is typed into the picker and confirmed; the debit call then carries FinYear
        // 2021-2022, and both tabs must show zero rows.
        host.type(host.byId("year_picker"), "2021-2022");
        host.tap(host.byText("OK"));
        assertEquals("2021-2022", StubServer.lastParams("ledgerAmountDebit").get("FinYear"));
        assertEquals(0, list(host, "rvDebitList").getAdapter().getItemCount());
        ((ViewPager) host.byId("viewpager")).setCurrentItem(0);
        host.settle();
        assertEquals(0, list(host, "rvCreditList").getAdapter().getItemCount());
    }
}
