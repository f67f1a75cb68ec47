/*
 * Signs in and walks the dashboard's four tabs (sales, orders, payment, scheme), checking card
 * figures against the stub server's seeded data, the parameters each card request sent, and where
 * each link or PDF button leads. Downloads are read through Robolectric's DownloadManager shadow:
 * downloads gives the shadow and lastDownload the newest request's URI. Cards are found by class
 * with Host.find, so an id shared by several cards is read from the intended one. Later steps in a
 * test depend on the tab and screen left by earlier ones.
 */
package com.example.goldmedal.stockreport.HomeTabs;

import static com.example.goldmedal.stockreport.Home.HomeSteps.text;
import static com.example.goldmedal.stockreport.Home.HomeSteps.title;
import static com.example.goldmedal.stockreport.Home.HomeSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardGroupScheme;
import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardSalesCategoryWise;
import com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardValueScheme;
import com.example.goldmedal.stockreport.Home.HomeSteps;
import com.example.goldmedal.stockreport.R;
import com.example.goldmedal.stockreport.Payment.PayNowActivity;
import com.example.goldmedal.stockreport.support.Session;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import stubs.server.StubServer;
import stubs.start.Host;

/** The dashboard's four tabs and every card on them. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTabsTest {

    static ShadowDownloadManager downloads() {
        // Taken from the application context, so requests made from any activity during a test
        // land in the same shadow.
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    static String lastDownload() {
        ShadowDownloadManager dm = downloads();
        // Requests are indexed from zero, so count - 1 is the newest; at least one download must
        // have been requested before calling this.
        return shadowOf(dm.getRequest(dm.getRequestCount() - 1)).getUri().toString();
    }

    @Test
    public void salesTabShowsSalesBrandingCategoriesAndTheYearlyAgreement() throws Exception {
        Host host = Session.signIn();
        assertEquals("₹ 617,590", text(host, "tvSalesCount"));
        assertEquals("₹ 260,700", text(host, "tvLastYearSalesCount"));
        // Growth is derived from the two figures above: (617,590 - 260,700) / 260,700 = 1.369,
        // shown as 136.9 %.
        assertEquals("136.9 %", text(host, "tvOverallGrowthCount"));
        // split gives one more piece than there are "image" matches inside the text, hence the -1;
        // three seeded images mean the pager needs at least three pages.
        assertEquals(3, StubServer.table("branding").split("image").length - 1);
        assertTrue(((androidx.viewpager.widget.ViewPager) host.byId("vwPagerBranding")).getAdapter().getCount() >= 3);

        assertNotNull(host.byText("Modular Switches"));
        assertEquals("₹ 154,050", text(host, "tvTotalSalesAmount"));
        // Found by class because tvTotalSalesAmount also appears on other cards.
        DashboardSalesCategoryWise card = Host.find(host.top().getWindow().getDecorView(), DashboardSalesCategoryWise.class);
        TabLayout divisions = Host.find(card, TabLayout.class);
        divisions.getTabAt(1).select();
        host.settle();
        // Tab 1 sends division id 2 and tab 8 sends 16, so tab positions are not division ids and
        // the id is read from the request.
        assertEquals("2", StubServer.lastParams("divisionWiseYSA").get("divisionid"));
        assertEquals("Lights", text(host, "tvSalesCategory"));
        // Only a change of total is checked here, not its new value.
        assertTrue(!"₹ 154,050".equals(text(host, "tvTotalSalesAmount")));
        // a division without sales this year shows "No data available"
        divisions.getTabAt(8).select();
        host.settle();
        assertEquals("16", StubServer.lastParams("divisionWiseYSA").get("divisionid"));
        assertNotNull(host.byText("No data available"));

        // yearly sales agreement: this year, last year, change and growth by division
        assertNotNull(host.byText("Wiring Devices"));
        assertNotNull(host.byText("241.26 %"));
        assertNotNull(host.byText("502.44 %"));

        host.tap(host.byText("Discover World"));
        assertEquals("Coming soon...", toast());
        host.tap(host.byText("Star Rewards"));
        // Opened from this card the title reads in capitals, unlike the drawer's "Star Rewards".
        assertEquals("STAR REWARDS", title(host));
    }

    @Test
    public void ordersTabShowsPendingPdfsAndLastDispatches() throws Exception {
        Host host = Session.signIn();
        host.tap(host.byText("ORDERS"));
        // The two shares fit the card total read below: 34,708 / 43,762 = 79.31 %, and the
        // remaining 9,054 is 20.69 %.
        assertNotNull(host.byText("₹ 34,708"));
        assertNotNull(host.byText("79.31 %"));
        assertNotNull(host.byText("20.69 %"));
        assertEquals("₹ 43,762", ((android.widget.TextView) Host.find(host.top().getWindow().getDecorView(),
                com.example.goldmedal.stockreport.DashboardHome.CustomView.DashboardOrderPending.class).findViewById(idOf(host, "tvTotalSalesAmount"))).getText().toString());

        host.tap(host.byId("rlPdfItemwise"));
        assertTrue(lastDownload().contains("Itemwise"));
        // The item-wise PDF request carries Type "1".
        assertEquals("1", StubServer.lastParams("pendingOrdersPDF").get("Type"));
        host.tap(host.byId("rlPdfSummarywise"));
        assertTrue(lastDownload().contains("Summary"));

        // ten last dispatches, newest first, each with its invoice PDF
        assertNotNull(host.byText("INV/26/10481"));
        assertNotNull(host.byText("INV/26/09702"));
        // The dispatch card asks for ten rows.
        assertEquals("10", StubServer.lastParams("dispatchedMaterial").get("Count"));

        host.tap(host.byId("rlPendingItemwise"));
        assertEquals("PENDING ORDER", title(host));
        // Back returns to the dashboard, where the ORDERS tab has to be picked again.
        host.back();
        host.tap(host.byText("ORDERS"));
        host.tap(host.byId("rlALlInvoices"));
        assertEquals("DISPATCHED MATERIAL", title(host));

        // nothing pending any more: the PDF is refused with the stand-in's message
        StubServer.setField("orders", "ponum", "PO/26/3381", "cin", "GM10009");
        // Both pending orders are moved to another CIN, so this dealer has none left and the tab
        // is reopened to reload.
        StubServer.setField("orders", "ponum", "PO/26/3320", "cin", "GM10009");
        host.back();
        host.tap(host.byText("ORDERS"));
        // The count is taken first so the check below proves the refused tap queued no download.
        int before = downloads().getRequestCount();
        host.tap(host.byId("rlPdfItemwise"));
        assertTrue(toast().startsWith("No pending orders as on "));
        assertEquals(before, downloads().getRequestCount());
    }

    @Test
    public void paymentTabShowsLastPaymentsAgingAndOutstanding() throws Exception {
        Host host = Session.signIn();
        host.tap(host.byText("PAYMENT"));
        // The ledger balance is due plus overdue: 147,250 + 103,390 = 250,640.
        assertEquals("₹ 250,640", text(host, "tvLedgerBalanceCount"));
        assertEquals("₹ 147,250", text(host, "tvDueCount"));
        assertEquals("₹ 103,390", text(host, "tvOverdueCount"));
        assertNotNull(host.byText("WIRING DEVICES"));
        assertNotNull(host.byText("Above 90 Days"));
        assertNotNull(host.byText("₹ 26,880"));
        // The last-payments card asks for five rows.
        assertEquals("5", StubServer.lastParams("salesPaymentReport").get("Count"));
        assertNotNull(host.byText("In Clearing"));
        // this dealer has no channel payment: no Pay button
        assertEquals(View.GONE, host.byId("rlDashBoardPay").getVisibility());

        host.tap(host.byId("rlDownloadPdf"));
        // The aging PDF's URI carries the dealer's CIN.
        assertTrue(lastDownload().contains("Aging_" + Session.CIN));
        host.tap(host.byText("All Payments"));
        assertEquals("PAYMENT RECEIPT", title(host));
    }

    @Test
    public void payOffersBothGatewaysAndPayUOpensPayNow() throws Exception {
        // This seeded dealer has a channel payment, so the Pay button shows for them.
        Host host = HomeSteps.signIn("GM10003", "Welcome@1", "4321");
        host.top().onBackPressed(); // leaves the personal details for later
        host.settle();
        // The MPIN dialog is answered only after the personal details screen is backed out of.
        HomeSteps.unlock(host, "4321");
        host.tap(host.byText("PAYMENT"));
        View pay = host.byId("rlDashBoardPay");
        assertEquals(View.VISIBLE, pay.getVisibility());
        host.tap(pay);
        assertNotNull(host.byId("ll_QuickPay"));
        ((RadioButton) host.byId("radioPayu")).setChecked(true);
        // Checking the PayU option alone moves to PayNowActivity, with "payu" passed as
        // Calledfrom.
        host.settle();
        assertEquals(PayNowActivity.class, host.top().getClass());
        assertEquals("payu", host.top().getIntent().getStringExtra("Calledfrom"));
    }

    @Test
    public void schemeTabShowsTheSevenSchemeCards() throws Exception {
        Host host = Session.signIn();
        host.tap(host.byText("SCHEME"));
        // Opening the tab makes seven schemeDetails requests.
        assertEquals(7, StubServer.calls("schemeDetails"));
        for (String s : new String[]{"Regular Scheme", "Quantity Scheme", "Value Scheme", "Group Scheme", "Sub Cat Wise Qty Scheme",
                "Itemwise Amount Scheme", "Special Scheme", "Annual Wiring Devices Scheme", "Annual Lights Scheme",
                "Wires Quantity Scheme", "Group Growth Scheme", "Value Booster", "Switches Sub-Category Scheme",
                "Fans Itemwise Amount Scheme", "Festive Special Scheme"}) {
            // The scheme name doubles as the failure message, so a missing heading is reported by
            // name.
            assertNotNull(s, host.byText(s));
        }
        View decor = host.top().getWindow().getDecorView();
        // Each heading is read inside the card found by class, since several cards share
        // tvDashboardHeading.
        assertEquals("Group Scheme", ((TextView) Host.find(decor, DashboardGroupScheme.class).findViewById(R.id.tvDashboardHeading)).getText().toString());
        assertEquals("Value Scheme", ((TextView) Host.find(decor, DashboardValueScheme.class).findViewById(R.id.tvDashboardHeading)).getText().toString());
        host.tap(host.byId("btn_Tab_Scheme_Fragment_View_Scheme"));
        assertEquals("Fan Dhamaka Scheme", title(host));
    }

    static int idOf(Host host, String name) {
        return host.top().getResources().getIdentifier(name, "id", host.top().getPackageName());
    }
}
