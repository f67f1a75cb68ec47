/*
 * Exercises five report screens, each reached from the drawer after sign-in, against the stub
 * server's seeded data. The helpers read list sizes, find rows by text, type searches and count
 * downloads through Robolectric's DownloadManager shadow. Each test checks the parameters of the
 * last request to a named endpoint together with what the screen shows. The tests cover request
 * parameters for chart periods, searches that are retyped before a reply arrives, limits on date
 * pickers and paged loading. The tall screen set in the qualifiers lets more list rows be laid out
 * at once.
 */
package com.example.goldmedal.stockreport.Report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.goldmedal.stockreport.support.Session;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

import stubs.server.StubServer;
import stubs.start.Host;

/** The report screens under Reports: sales by division, dispatches, pending orders, outstanding, receipts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ReportsTest {

    /**
     * Returns 0 while the list has no adapter yet, so a list that has not loaded counts as empty
     * instead of throwing.
     */
    static int count(Host host, String listId) {
        RecyclerView rv = (RecyclerView) host.byId(listId);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * Searches only the rows currently laid out as children, so a row that is outside the view is
     * not found and the call fails with an AssertionError.
     */
    static View row(Host host, String listId, String text) {
        RecyclerView rv = (RecyclerView) host.byId(listId);
        for (int i = 0; i < rv.getChildCount(); i++) if (has(rv.getChildAt(i), text)) return rv.getChildAt(i);
        throw new AssertionError("no row with " + text + " in " + listId);
    }

    /**
     * Walks the view tree depth-first and matches on a substring of any TextView, so a row matches
     * even when the text is nested in layouts or part of a longer string.
     */
    static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static String text(Host host, String id) {
        return ((TextView) host.byId(id)).getText().toString();
    }

    static void search(Host host, String id, String query) {
        ((SearchView) host.byId(id)).setQuery(query, false);
        host.settle();
    }

    /** The search box is emptied and the query typed again before the first reply comes. */
    static void typedBeforeTheReply(Host host, String id, String query) {
        // The box is emptied and the query set again within one settle, so the reply for the
        // emptied box may arrive after the query was retyped; the callers check that the list
        // still holds only the filtered rows.
        SearchView search = (SearchView) host.byId(id);
        search.setQuery("", false);
        search.setQuery(query, false);
        host.settle();
    }

    static int downloads() {
        // The count comes from the shadow of the one DownloadManager service, so it is the total
        // number of requests since the test began, not the number for one tap.
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        return shadowOf(dm).getRequestCount();
    }

    @Test
    public void divisionWiseSalesShowTheYearByDivisionInTheChartAndTheMonthOrQuarterOnRequest() throws Exception {
        Host host = Session.signIn();
        host.drawer("Division Wise Sales");
        Map<String, String> asked = StubServer.lastParams("divisionSalesReport");
        // The screen's first request asks for the yearly report type.
        assertEquals("3", asked.get("ReportType"));
        BarChart chart = (BarChart) host.byId("barchart");
        int bars = chart.getData().getDataSets().get(0).getEntries().size();
        assertTrue(bars > 1);
        // The list holds one row per bar plus one total row, so three divisions in the chart give
        // four rows.
        assertEquals(bars + 1, count(host, "rcyvwDiviWiseSales")); // the divisions and a total row
        assertTrue(text(host, "tvTotalSales").matches(" Total Sales : \\d+\\.\\d\\d"));

        host.tap(host.byId("btnMonthly"));
        host.type(host.byId("month_picker"), "June");
        host.tap(host.textInDialog("OK"));
        assertEquals("1", StubServer.lastParams("divisionSalesReport").get("ReportType"));
        // OK sends what the wheels show, turned or not: the month picked last, today's quarter
        host.tap(host.byId("btnMonthly"));
        // OK is pressed without turning the wheel, so June, picked on the previous visit, is sent
        // again.
        host.tap(host.textInDialog("OK"));
        assertEquals("3", StubServer.lastParams("divisionSalesReport").get("ReportValue"));
        host.tap(host.byId("btnQuarterly"));
        host.tap(host.textInDialog("OK"));
        assertEquals("2", StubServer.lastParams("divisionSalesReport").get("ReportType"));
        // The quarter counts from April with a zero-based month: April (3) gives (3+9)%12/3+1 = 1,
        // and January (0) gives 9/3+1 = 4.
        int quarter = (Calendar.getInstance().get(Calendar.MONTH) + 9) % 12 / 3 + 1;
        assertEquals("" + quarter, StubServer.lastParams("divisionSalesReport").get("ReportValue"));
        assertTrue(text(host, "tvCurrentSelection").startsWith("Quarterly Report - Q" + quarter));
        host.tap(host.byId("btnYearly"));
        // Switching back to yearly repeats the screen's opening request exactly.
        assertEquals(asked, StubServer.lastParams("divisionSalesReport"));
        host.tap(host.byId("rlFinacialYear"));
        host.type(host.byId("year_picker"), "2023-2024");
        host.tap(host.textInDialog("OK"));
        host.tap(host.byId("rlFinacialYear"));
        // The second OK is pressed without turning the wheel, so the year picked before stays
        // selected.
        host.tap(host.textInDialog("OK"));
        assertEquals("2023-2024", StubServer.lastParams("divisionSalesReport").get("FinYear"));
    }

    @Test
    public void dispatchedMaterialIsListedByDatesAndSearchAndTheInvoicePdfDownloads() throws Exception {
        Host host = Session.signIn();
        host.drawer("Dispatched Material");
        // The first load covers the last month and lists three invoices.
        assertEquals(3, count(host, "rvDispatchedMaterialList")); // the last month's invoices
        search(host, "searchDispatched", "VR");
        // After the two-letter query the call count is still one, the request made when the screen
        // opened.
        assertEquals(1, StubServer.calls("dispatchedMaterial"));
        search(host, "searchDispatched", "VRL");
        assertEquals(2, count(host, "rvDispatchedMaterialList"));
        typedBeforeTheReply(host, "searchDispatched", "VRL");                   // the unfiltered reply is dropped
        assertEquals(2, count(host, "rvDispatchedMaterialList"));
        // The first on-screen tvDownload only supplies the id, which is then looked up inside the
        // matched row so that this invoice's own download control is tapped.
        host.tap(row(host, "rvDispatchedMaterialList", "INV/26/10481").findViewById(host.byId("tvDownload").getId()));
        assertEquals("PDF Download Started", ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads());

        // a From date after the To date cannot be picked: the From picker ends at the To date
        host.tap(host.byId("tvFromDateValue"));
        DatePickerDialog picker = (DatePickerDialog) Host.showingDialog();
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(picker.getDatePicker().getMaxDate());
        Calendar today = Calendar.getInstance();
        // Only the day of the year is compared, because the picker's maximum may carry a time of
        // day that differs from now.
        assertEquals(today.get(Calendar.DAY_OF_YEAR), max.get(Calendar.DAY_OF_YEAR));
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void pendingOrdersFilterByDivisionTypeAndSearchAndDownloadAsPdf() throws Exception {
        Host host = Session.signIn();
        host.drawer("Pending Order");
        assertEquals(3, count(host, "rvPendingOrder"));
        host.tap(host.byId("spinDivision"));
        host.tap(host.textInDialog("Wires"));
        // Picking a division sends that division's id as the Division parameter and narrows the
        // list to one order.
        assertEquals("4", StubServer.lastParams("pendingOrders").get("Division"));
        assertEquals(1, count(host, "rvPendingOrder"));
        host.tap(host.byId("spinPendingType"));
        host.tap(host.textInDialog("Summary Wise"));
        assertEquals("2", StubServer.lastParams("pendingOrders").get("Type"));
        host.tap(host.byId("spinDivision"));
        // The division is set back to ALL before searching, so the search covers every division.
        host.tap(host.textInDialog("ALL"));
        search(host, "searchPending", "3381");
        assertEquals("3381", StubServer.lastParams("pendingOrders").get("SearchText"));
        int found = count(host, "rvPendingOrder");
        assertTrue(found >= 1);
        typedBeforeTheReply(host, "searchPending", "3381");
        assertEquals(found, count(host, "rvPendingOrder"));
        // The PDF request takes the Type chosen earlier, Summary Wise, and starts one download.
        host.tap(host.byId("rlDownloadPendingPDF"));
        assertEquals("2", StubServer.lastParams("pendingOrdersPDF").get("Type"));
        assertEquals(1, downloads());
    }

    @Test
    public void theOutstandingSummaryOpensTheInvoiceListWithItsFilters() throws Exception {
        Host host = Session.signIn();
        host.drawer("Outstanding");
        assertEquals(2, ((PieChart) host.byId("pieChart")).getData().getDataSets().get(0).getEntries().size());
        assertTrue(text(host, "tvTotalOutstanding").matches("₹ \\d+\\.\\d\\d Lacs"));
        host.tap(host.byId("rlViewOutstanding"));
        assertEquals(PaymentOutStandingActivity.class, host.top().getClass());
        // The dealer's seeded payment settings hide the pay button here; InvoiceCdSlabsTest sets
        // them so that it shows.
        assertEquals(View.GONE, host.byId("rlPay").getVisibility()); // no channel payment for this dealer
        assertEquals(8, count(host, "rvPaymentOutstanding"));
        host.tap(host.byId("spinDivision"));
        host.tap(host.textInDialog("Lights"));
        assertEquals(2, count(host, "rvPaymentOutstanding"));
        host.tap(host.byId("spinOutstanding"));
        host.tap(host.textInDialog("BELOW 30"));
        // Choosing "BELOW 30" sends 30 in the OutstangingDays parameter.
        assertEquals("30", StubServer.lastParams("outstandingReport").get("OutstangingDays"));
        assertEquals(1, count(host, "rvPaymentOutstanding"));
    }

    @Test
    public void paymentReceiptsShowTheirAdjustmentsAgainstInvoices() throws Exception {
        Host host = Session.signIn();
        host.drawer("Payment Receipt");
        assertEquals(3, count(host, "rvSalesPayment"));
        // The row is found by its amount, and the view-adjustment control is resolved inside that
        // row.
        host.tap(row(host, "rvSalesPayment", "20,000").findViewById(host.byId("rlViewAdjustment").getId()));
        assertTrue(has(Host.showingDialog().getWindow().getDecorView(), "INV/26/10377"));
        host.tap(host.inDialog("rlClose"));
        host.tap(row(host, "rvSalesPayment", "15,000").findViewById(host.byId("rlViewAdjustment").getId()));
        // A receipt with no adjustments shows a toast instead of the dialog.
        assertEquals("This payment is not adjusted against any invoice yet", ShadowToast.getTextOfLatestToast());

        // a wider range comes in pages of 5: the list asks for the next page when its last row shows
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -250);
        host.tap(host.byId("tvFrom_Date"));
        DatePickerDialog picker = (DatePickerDialog) Host.showingDialog();
        picker.getDatePicker().updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        // Ten rows means two pages of five have loaded. The last request's Index of 5 is the
        // offset of the second page, since the first page starts at 0.
        assertEquals(10, count(host, "rvSalesPayment"));
        assertEquals("5", StubServer.lastParams("salesPaymentReport").get("Index"));

        // a To date before the From date cannot be picked: the To picker starts at the From date
        host.tap(host.byId("tvTo_Date"));
        picker = (DatePickerDialog) Host.showingDialog();
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(picker.getDatePicker().getMinDate());
        // The To picker's minimum is the From date just chosen, 250 days before today.
        assertEquals(from.get(Calendar.DAY_OF_YEAR), min.get(Calendar.DAY_OF_YEAR));
    }
}
